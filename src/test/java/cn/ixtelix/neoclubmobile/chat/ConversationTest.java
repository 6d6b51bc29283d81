package cn.ixtelix.neoclubmobile.chat;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.ConversationCache;
import cn.ixtelix.neoclubmobile.content.cache.MessageCache;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.model.AccountModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.chat.ChatSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    @Test
    public void userMessageArrivesInListWithBadgeAndNotification() {
        signIn("Ann");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        int me = AccountManager.getUserId(context());
        AccountModel mentor = mentor(1);
        int from = mentor.getUser().getId();
        String conv = userConversation(from, me);
        send(from, conv, "你好");

        assertNotNull(UserCache.findById(context(), from));
        assertEquals("你好", ConversationCache.findById(context(), conv).getMessage());
        assertEquals(1, ConversationCache.getNotice(conv));
        assertEquals(1, MessageCache.size(conv));
        NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());

        click(main, R.id.tv_chat);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_conversation);
        View row = row(list, 0);
        assertEquals(mentor.getUser().getName(), ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.txt_tip)).getText().toString());
    }
}
