package cn.ixtelix.neoclubmobile.chat;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMLocalServer;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import com.shehabic.droppy.DroppyClickCallbackInterface;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import cn.ixtelix.neoclubmobile.content.model.AccountModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.net.RestClient;

import static cn.ixtelix.neoclubmobile.TestSupport.completeProfile;
import static cn.ixtelix.neoclubmobile.TestSupport.idle;
import static cn.ixtelix.neoclubmobile.TestSupport.tap;
import static cn.ixtelix.neoclubmobile.TestSupport.tapItem;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the chat tests: a seeded, verified mentor and a second IM client. */
final class ChatSteps {
    private ChatSteps() {
    }

    /** Signs a seeded mentor (verified, so it may send friend requests) in through the REST client. */
    static AccountModel mentor(int n) {
        return RestClient.createAccountService().signin("1390000000" + n, "mentor00" + n);
    }

    static String token(AccountModel account) {
        return "token " + account.getToken();
    }

    /** A user conversation (type 0) between the two, made as the IM service would. */
    static String userConversation(int a, int b) {
        return AVIMLocalServer.createConversation(Arrays.asList(String.valueOf(a), String.valueOf(b)),
                Collections.singletonMap("type", 0));
    }

    /** Sends a text from another client id into the conversation and lets it arrive. */
    static void send(int from, String conversationId, String text) {
        AVIMClient client = AVIMClient.getInstance(String.valueOf(from));
        client.open(null);
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        client.getConversation(conversationId).sendMessage(message, null);
        // closed again: the stand-in hands every open client's messages to the app's one handler
        client.close(null);
        idle();
    }

    /** Makes the signed-in user (by token) a team creator; returns the new team. */
    static TeamModel newTeam(String token, String name) {
        completeProfile(token, name);
        return RestClient.createTeamService().newTeam(token, new TeamModel.Request("北京", "教育",
                name, name, "想法", "avatar/" + name + ".png"));
    }

    /** Picks an item of a TitleBar drop-down menu: the menu icon's listener holds the callback. */
    static void menu(View icon, int itemId) throws Exception {
        View.OnClickListener listener = shadowOf(icon).getOnClickListener();
        Field field = listener.getClass().getDeclaredField("val$callback");
        field.setAccessible(true);
        ((DroppyClickCallbackInterface) field.get(listener)).call(icon, itemId);
        idle();
    }

    /** Picks an item of the latest (support) AlertDialog's list. */
    static void pick(int item) {
        tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), item);
    }

    /** Presses the positive button of the latest (support) AlertDialog. */
    static void confirm() {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
    }

    /** Lays the list out and returns its row at that position. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
