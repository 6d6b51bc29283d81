/*
 * Robolectric tests of friends and one-to-one chat. befriend turns a seeded mentor into the
 * signed-in user's friend on the server. The tests open a chat from a friend's profile and
 * exercise sending text, emoji and an image, a message arriving while the chat is open, and a
 * refused send. They also page older history with pull-to-refresh and delete a friend from the
 * list. Finally they compare adding a friend as a plain signed-up user, who is sent to
 * verification, with a verified mentor, whose request goes through and cannot be repeated.
 */
package cn.ixtelix.neoclubmobile.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMLocalServer;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.ConversationCache;
import cn.ixtelix.neoclubmobile.content.cache.MessageCache;
import cn.ixtelix.neoclubmobile.content.model.AccountModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RelationService;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.account.SigninActivity;
import cn.ixtelix.neoclubmobile.ui.activity.chat.ChatActivity;
import cn.ixtelix.neoclubmobile.ui.activity.chat.FriendsActivity;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.VerifyActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.chat.ChatSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendsChatTest {

    /** The signed-in user and that mentor become friends on the server (request, then agree). */
    private static void befriend(AccountModel mentor) {
        RelationService relations = RestClient.createRelationService();
        relations.addFriend(token(mentor), AccountManager.getUserId(context()), "");
        String token = AccountManager.getToken(context());
        // The agree call takes the first of the user's pending friend requests, expected to be the
        // one the mentor just sent. Idling then lets the new friendship reach the app.
        relations.agreeFriendRequest(token, relations.getFriendRequests(token, 0L, 0).get(0).getId(), "");
        idle();
    }

    @Test
    public void chatWithFriendFromProfile() throws Exception {
        signIn("Jo");
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        AccountModel mentor = mentor(1);
        befriend(mentor);
        // Built after befriend, so the list loads with the new friend in row 0.
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        idle();
        View row = row((RecyclerView) friends.findViewById(R.id.recycler_friends), 0);
        assertEquals(mentor.getUser().getName(), ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        // Tapping the row opens the friend's profile, where the chat entry is visible.
        tap(row.findViewById(R.id.vg_container));
        ProfileActivity profile = next(friends, ProfileActivity.class);
        assertEquals(View.VISIBLE, view(profile, R.id.vg_chatContainer).getVisibility());
        // Choosing chat finishes the profile with result code 2 and starts ChatActivity, whose
        // conversation becomes the cache's active one.
        click(profile, R.id.vg_chatContainer);
        assertTrue(profile.isFinishing());
        assertEquals(2, shadowOf(profile).getResultCode());
        ChatActivity chat = next(profile, ChatActivity.class);
        String conv = ConversationCache.getActiveConversation();

        // Send stays disabled while the input is empty. After a send the field clears, the local
        // IM server holds "hi" as the first message, and the cached copy is marked sent.
        assertFalse(view(chat, R.id.txt_btn_send).isEnabled());
        type(chat, R.id.et_message, "hi");
        click(chat, R.id.txt_btn_send);
        assertEquals("", text(chat, R.id.et_message));
        assertEquals("hi", ((AVIMTextMessage) AVIMLocalServer.getMessages(conv).get(0)).getText());
        assertEquals(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent, MessageCache.getLast(conv).getMessageStatus());

        // The emoji panel inserts the first grid item's text, and one backspace removes it
        // entirely.
        click(chat, R.id.img_toggleEmoji);
        assertEquals(View.VISIBLE, view(chat, R.id.vg_emojiContainer).getVisibility());
        GridView emojis = (GridView) chat.findViewById(R.id.grid_emojis);
        tapItem(emojis, 0);
        String emoji = emojis.getItemAtPosition(0).toString();
        assertEquals(emoji, text(chat, R.id.et_message));
        click(chat, R.id.img_backspace);
        assertEquals("", text(chat, R.id.et_message));

        // an image is picked, compressed and sent
        File photo = new File(context().getCacheDir(), "photo.png");
        // A 40×40 PNG is written to the cache dir so the picker result has a real file to point
        // at.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granting storage and camera permissions lets the image button go straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(chat, R.id.img_send_image);
        Intent picker = shadowOf(chat).getNextStartedActivity();
        // The picker result returns the file path in the select_result list. After idling, the
        // server's second message is an image.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        idle();
        assertTrue(AVIMLocalServer.getMessages(conv).get(1) instanceof AVIMImageMessage);

        // a message that arrives while the chat is open raises no badge
        send(mentor.getUser().getId(), conv, "yo");
        // The cache now holds three messages: "hi", the image and "yo".
        assertEquals(0, ConversationCache.getNotice(conv));
        assertEquals(3, MessageCache.size(conv));

        // a send the service refuses stays marked failed
        AVIMLocalServer.removeMembers(conv, Collections.singletonList(AccountManager.getUserIdString(context())));
        type(chat, R.id.et_message, "lost");
        click(chat, R.id.txt_btn_send);
        assertEquals(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed, MessageCache.getLast(conv).getMessageStatus());
    }

    @Test
    public void olderHistoryIsLoaded() throws Exception {
        signIn("Kim");
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        AccountModel mentor = mentor(2);
        int from = mentor.getUser().getId();
        // Twelve messages, m0 to m11, are sent into a user conversation. The message cache is then
        // emptied so the chat has to load history from the server.
        String conv = userConversation(from, AccountManager.getUserId(context()));
        for (int i = 0; i < 12; i++) {
            send(from, conv, "m" + i);
        }
        MessageCache.clear();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new ChatActivity.Builder(context(), conv).create()).setup().get();
        idle();
        // Opening the chat loads the latest 10, m2 to m11, so the oldest one held is m2.
        assertEquals(10, MessageCache.size(conv));
        assertEquals("m2", ((AVIMTextMessage) MessageCache.getFirst(conv)).getText());
        PtrFrameLayout pull = (PtrFrameLayout) chat.findViewById(R.id.cpfl_message);
        // The pull-to-refresh handler is read by reflection and called directly instead of a pull
        // gesture.
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(pull)).onRefreshBegin(pull);
        idle();
        // The first pull fetches the two older messages, 10 + 2 = 12, so the list now starts at
        // m0; a second pull finds nothing older and the count stays 12.
        assertEquals(12, MessageCache.size(conv));
        assertEquals("m0", ((AVIMTextMessage) MessageCache.getFirst(conv)).getText());
        ((PtrHandler) handler.get(pull)).onRefreshBegin(pull);
        idle();
        assertEquals(12, MessageCache.size(conv));
    }

    @Test
    public void deleteFriendFromList() {
        signIn("Lee");
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        AccountModel mentor = mentor(3);
        befriend(mentor);
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        idle();
        // Long-press the only friend, pick the first list item, then confirm the dialog.
        longPress(row((RecyclerView) friends.findViewById(R.id.recycler_friends), 0).findViewById(R.id.vg_container));
        pick(0);
        confirm();
        // The friendship is gone on the server and the list shows its empty view.
        assertTrue(RestClient.createRelationService().getFriends(AccountManager.getToken(context())).isEmpty());
        assertEquals(View.VISIBLE, view(friends, R.id.no_friend).getVisibility());
        // the server pushed CONV_DELETE: the user conversation is gone
        assertNull(ConversationCache.findByUser(context(), mentor.getUser().getId()));
    }

    @Test
    public void addFriendFromProfile() {
        // Max is signed up only to serve as the target, and the id comes from signing that account
        // in through the REST client.
        String target = signUp("Max", "secret1");
        int targetId = RestClient.createAccountService().signin(target, "secret1").getUser().getId();
        signIn("Ned");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        new ProfileActivity.Builder(main, targetId).start();
        ProfileActivity profile = next(main, ProfileActivity.class);
        // For Ned, tapping add-friend and confirming the dialog starts VerifyActivity.
        click(profile, R.id.vg_addFriendContainer);
        confirm();
        assertEquals(VerifyActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void verifiedUserAddsFriend() {
        String target = signUp("Oda", "secret1");
        int targetId = RestClient.createAccountService().signin(target, "secret1").getUser().getId();
        populate();
        Activity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        // Mentor 4's credentials follow the same pattern ChatSteps.mentor builds: "1390000000" + 4
        // and "mentor00" + 4.
        type(signin, R.id.et_mobile, "13900000004");
        type(signin, R.id.et_password, "mentor004");
        click(signin, R.id.txt_btn_signin);
        // The activity that sign-in starts is consumed here, so the next one read from signin is
        // the profile.
        shadowOf(signin).getNextStartedActivity();
        new ProfileActivity.Builder(signin, targetId).start();
        ProfileActivity profile = next(signin, ProfileActivity.class);
        click(profile, R.id.vg_addFriendContainer);
        // The first request from the verified mentor succeeds with a toast. A second tap on the
        // same profile gets a different toast saying the request was already made.
        assertEquals("发送请求成功", ShadowToast.getTextOfLatestToast());
        click(profile, R.id.vg_addFriendContainer);
        assertEquals("您申请过了", ShadowToast.getTextOfLatestToast());
    }
}
