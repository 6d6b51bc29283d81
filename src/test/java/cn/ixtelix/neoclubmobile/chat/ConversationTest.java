/*
 * Robolectric tests of how messages from the local IM server reach the app: the conversation and
 * message caches, unread notices, system notifications, the chat tab badge and the conversation
 * list. Senders are seeded mentors signed in through ChatSteps, and each send is idled until it
 * arrives. One test deletes a user conversation from the list and checks the navigation of the
 * chat tab's title bar. Another opens a team's group chat from its detail screen and checks that
 * notices stop while the chat is open. The last checks that messages from an unknown sender or an
 * unknown conversation type leave no trace.
 */
package cn.ixtelix.neoclubmobile.chat;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMLocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.ConversationCache;
import cn.ixtelix.neoclubmobile.content.cache.MessageCache;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.model.AccountModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.TeamService;
import cn.ixtelix.neoclubmobile.ui.activity.chat.ChatActivity;
import cn.ixtelix.neoclubmobile.ui.activity.chat.FriendsActivity;
import cn.ixtelix.neoclubmobile.ui.activity.chat.NotifyActivity;
import cn.ixtelix.neoclubmobile.ui.activity.image.QRCodeScanActivity;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;
import cn.ixtelix.neoclubmobile.ui.activity.search.SearchActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.chat.ChatSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    /**
     * Counts the notifications held by the shadowed NotificationManager, so tests can compare
     * counts before and after a change.
     */
    private static int notifications() {
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void userMessageArrivesInListThatOpensAndDeletes() throws Exception {
        signIn("Ann");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        int me = AccountManager.getUserId(context());
        AccountModel mentor = mentor(1);
        int from = mentor.getUser().getId();
        // The conversation holds the mentor and this user as members, with type 0 for a user
        // conversation.
        String conv = userConversation(from, me);
        send(from, conv, "你好");
        // After the text arrives, the mentor also sends this user a friend request through the
        // REST client, and idling lets that reach the app.
        RestClient.createRelationService().addFriend(token(mentor), me, "");
        idle();

        // A message from a sender the app has not seen caches that user, the conversation with its
        // latest text, one unread notice and one message.
        assertNotNull(UserCache.findById(context(), from));
        assertEquals("你好", ConversationCache.findById(context(), conv).getMessage());
        assertEquals(1, ConversationCache.getNotice(conv));
        assertEquals(1, MessageCache.size(conv));
        // One notification each for the message and the friend request, and the chat tab badge
        // shows the same total of 2.
        assertEquals(2, notifications());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_chat).findViewById(R.id.tab_tip)).getText().toString());

        click(main, R.id.tv_chat);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_conversation);
        // row lays the list out at a fixed size, so the row at the cache's index for this
        // conversation can be found and read.
        View row = row(list, ConversationCache.indexOf(context(), conv));
        assertEquals(mentor.getUser().getName(), ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.txt_tip)).getText().toString());
        // Tapping the conversation starts ChatActivity. Its intent is kept so the same chat can be
        // built again after the conversation is deleted.
        tap(row.findViewById(R.id.vg_conversationContainer));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The friend_notify entry sits in the same list but opens NotifyActivity instead.
        tap(row(list, ConversationCache.indexOf(context(), "friend_notify"))
                .findViewById(R.id.vg_conversationContainer));
        assertEquals(NotifyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        row = row(list, ConversationCache.indexOf(context(), conv));
        // Long-press opens a list dialog whose first item deletes the conversation. The cache
        // entry goes, its notice resets, and the notification count drops from 2 to 1.
        longPress(row.findViewById(R.id.vg_conversationContainer));
        pick(0);
        assertNull(ConversationCache.findById(context(), conv));
        assertEquals(0, ConversationCache.getNotice(conv));
        assertEquals(1, notifications());
        // a chat opened for it now (its earlier intent) closes instead of showing nothing
        assertTrue(Robolectric.buildActivity(ChatActivity.class, chat).setup().get().isFinishing());

        // The chat tab's title bar: the last left child opens the friends list, and the first
        // right icon holds a drop-down menu whose items are picked through ChatSteps.menu.
        ViewGroup left = (ViewGroup) main.findViewById(R.id.tab_chat).findViewById(R.id.tb_left);
        tap(left.getChildAt(left.getChildCount() - 1));
        assertEquals(FriendsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        View icon = ((ViewGroup) main.findViewById(R.id.tab_chat).findViewById(R.id.tb_right)).getChildAt(0);
        menu(icon, R.id.action_add_friend);
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menu(icon, R.id.action_qr_code);
        assertEquals(QRCodeScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teamMessageLoadsTeamAndOpensGroupChat() throws Exception {
        signIn("Tess");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // newTeam completes this user's profile and creates a team, which comes back with its
        // conversation id.
        TeamModel team = newTeam(AccountManager.getToken(context()), "Chatters");
        AccountModel mentor = mentor(2);
        int from = mentor.getUser().getId();
        TeamService teams = RestClient.createTeamService();
        // The mentor asks to join, and the user agrees to the first pending team request, which is
        // expected to be the mentor's.
        teams.joinTeam(token(mentor), team.getId(), "");
        teams.agreeTeamRequest(AccountManager.getToken(context()),
                teams.getTeamRequests(AccountManager.getToken(context()), 0L, 0).get(0).getId(), "");
        // The team message is cached under the team's name as the conversation title, with one
        // notice and one message.
        send(from, team.getConversationId(), "大家好");

        assertEquals("Chatters", ConversationCache.findById(context(), team.getConversationId()).getTitle());
        assertEquals(1, ConversationCache.getNotice(team.getConversationId()));
        assertEquals(1, MessageCache.size(team.getConversationId()));

        // The detail screen is built from its Builder's intent and idled, so the team has loaded
        // before its menu is used.
        TeamDetailActivity detail = Robolectric.buildActivity(TeamDetailActivity.class,
                new TeamDetailActivity.Builder(main, 0).create()).setup().get();
        idle();
        // Picking group chat opens ChatActivity titled with the team name, and opening it clears
        // the notice to 0.
        menu(((ViewGroup) detail.findViewById(R.id.tb_right)).getChildAt(0), R.id.action_groupChat);
        ChatActivity chat = next(detail, ChatActivity.class);
        assertEquals("Chatters", ((TextView) chat.findViewById(R.id.tb_title)).getText().toString());
        assertEquals(0, ConversationCache.getNotice(team.getConversationId()));
        // A message that arrives while this chat is open raises the cached count to 2 but leaves
        // the notice at 0.
        send(from, team.getConversationId(), "在吗");
        assertEquals(0, ConversationCache.getNotice(team.getConversationId()));
        assertEquals(2, MessageCache.size(team.getConversationId()));
    }

    @Test
    public void unknownSenderOrTypeIsDropped() {
        signIn("Dora");
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        String me = AccountManager.getUserIdString(context());
        // Sender 987654 is never signed up in this test, even though its user conversation has the
        // usual type 0.
        String conv = userConversation(987654, Integer.parseInt(me));
        send(987654, conv, "谁");
        // A second conversation uses type 7 instead of the 0 that userConversation sets.
        String other = AVIMLocalServer.createConversation(Arrays.asList("5", me), Collections.singletonMap("type", 7));
        send(5, other, "?");
        // Neither message creates a conversation entry or a notification.
        assertNull(ConversationCache.findById(context(), conv));
        assertNull(ConversationCache.findById(context(), other));
        assertEquals(0, notifications());
    }
}
