/*
 * Robolectric tests in which another account acts through RestClient with a friend request, a team
 * invitation, a join request, a post comment or a team update. After that action, idle() lets the
 * resulting push be handled, and the test checks the notice counter in ConversationCache, the
 * stored notices in NotifyCache, the system notification and the rows of NotifyActivity. Each test
 * signs in and builds MainActivity before the other account acts, so the pushes arrive while the
 * user is signed in and the home screen exists. Answers given on the notice screen go to the
 * server, and the test reads them back through RestClient.
 */
package cn.ixtelix.neoclubmobile.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.ConversationCache;
import cn.ixtelix.neoclubmobile.content.cache.NotifyCache;
import cn.ixtelix.neoclubmobile.content.cache.UserRelationCache;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.model.AccountModel;
import cn.ixtelix.neoclubmobile.content.model.CommentModel;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.chat.NotifyActivity;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.chat.ChatSteps.*;
import static cn.ixtelix.neoclubmobile.profile.ProfileSteps.answer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    /**
     * Fetches the system NotificationManager from the test context; wrapping it with shadowOf lets
     * a test read back a posted notification by its tag and id.
     */
    private static NotificationManager manager() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Starts NotifyActivity through its Builder with the conversation id, the way the app does,
     * then lets next build and return the activity that main started, so the screen receives the
     * same intent the app would send.
     */
    private static NotifyActivity open(MainActivity main, String conversationId) {
        new NotifyActivity.Builder(main, conversationId).start();
        return next(main, NotifyActivity.class);
    }

    @Test
    public void friendRequestPushedThenAgreed() {
        signIn("Fay");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Sound is switched off in the default shared preferences before the push arrives, so the
        // notification built for it is expected to keep the vibrate default and drop the sound
        // default.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("notify.sound", false).commit();
        AccountModel mentor = mentor(3);
        int me = AccountManager.getUserId(context());
        // The mentor's token sends the request to the signed-in user's id with an empty message.
        RestClient.createRelationService().addFriend(token(mentor), me, "");
        // Runs the queued work so the friend-request push is received and stored before the
        // assertions below.
        idle();

        // One request gives exactly one unread notice on the friend_notify conversation and
        // exactly one stored notice.
        assertEquals(1, ConversationCache.getNotice("friend_notify"));
        assertEquals(1, NotifyCache.getList("friend_notify").size());
        // The notification is posted with the conversation id as its tag and 0 as its id.
        Notification n = shadowOf(manager()).getNotification("friend_notify", 0);
        // Masking the defaults bits isolates each flag: with sound off and vibrate on, defaults &
        // DEFAULT_SOUND is 0, while defaults & DEFAULT_VIBRATE equals DEFAULT_VIBRATE itself.
        assertEquals(0, n.defaults & Notification.DEFAULT_SOUND);
        assertEquals(Notification.DEFAULT_VIBRATE, n.defaults & Notification.DEFAULT_VIBRATE);

        NotifyActivity notify = open(main, "friend_notify");
        // Opening the notice screen marks the conversation read, which resets its notice count to
        // zero.
        assertEquals(0, ConversationCache.getNotice("friend_notify"));
        View row = row((RecyclerView) notify.findViewById(R.id.recycler_notify), 0);
        // Tapping agree on the only request answers it to the server; idle then lets the pushes
        // this causes be handled.
        tap(row.findViewById(R.id.txt_agree));
        idle();
        // the server pushed FRIEND_ADD to me as well: the new friend is in my cache, its notice on top
        assertTrue(UserRelationCache.getFriendCache(context()).contains(mentor.getUser().getId()));
        // Once the new notice is inserted on top, the original request has moved to position 1,
        // where its operation text shows the agreed label.
        row = row((RecyclerView) notify.findViewById(R.id.recycler_notify), 1);
        assertEquals("已同意", ((TextView) row.findViewById(R.id.txt_operation)).getText().toString());
        // The server side is checked too: the first friend in the signed-in user's own friend list
        // is the mentor.
        assertEquals(mentor.getUser().getId(), RestClient.createRelationService()
                .getFriends(AccountManager.getToken(context())).get(0).getId());
        // the server pushed CONV_ADD: the user conversation is listed
        assertNotNull(ConversationCache.findByUser(context(), mentor.getUser().getId()));
        // the friend deletes me: the FRIEND_DELETE push is a dated notice with its text
        RestClient.createRelationService().deleteFriend(token(mentor), me);
        // The idle lets the FRIEND_DELETE push be handled, which removes the mentor from the
        // friend cache and stores a new first notice.
        idle();
        assertFalse(UserRelationCache.getFriendCache(context()).contains(mentor.getUser().getId()));
        assertEquals("删除了你的好友", NotifyCache.getFirst("friend_notify").getContent());
        // A positive timestamp shows the notice was given a date rather than left at zero.
        assertTrue(NotifyCache.getFirst("friend_notify").getTimestamp() > 0);
    }

    @Test
    public void teamInvitationAgreedThenRemoved() {
        signIn("Gil");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // A second account is signed up and signed in; its token gets the same "token " prefix
        // that AccountManager.getToken returns for the signed-in user.
        String boss = "token " + RestClient.createAccountService().signin(signUp("Boss", "secret1"), "secret1").getToken();
        // The boss creates the team, so the invitation below comes from its creator.
        TeamModel team = newTeam(boss, "Invited");
        // Invites the signed-in user by id; the empty string is the message.
        RestClient.createTeamService().inviteMember(boss, AccountManager.getUserId(context()), "");
        idle();
        // The invitation reaches the team_notify conversation as one unread notice.
        assertEquals(1, ConversationCache.getNotice("team_notify"));

        NotifyActivity notify = open(main, "team_notify");
        // Agreeing on the first row accepts the invitation, and idle lets the following push be
        // handled.
        tap(row((RecyclerView) notify.findViewById(R.id.recycler_notify), 0).findViewById(R.id.txt_agree));
        idle();
        // the TEAM_ADD push stores the team as mine
        assertEquals(team.getId(), TeamCache.getMyTeam(context()).getId());
        // removed from the team: the TEAM_DELETE push clears it
        RestClient.createTeamService().kickMember(boss, AccountManager.getUserId(context()));
        // The boss removes the user by id, and idle lets the resulting push be handled.
        idle();
        assertNull(TeamCache.getMyTeam(context()));
    }

    @Test
    public void teamRequestRefused() {
        signIn("Hal");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The signed-in user creates this team, so the mentor's join request lands in the user's
        // own team_notify list.
        TeamModel team = newTeam(AccountManager.getToken(context()), "Refusers");
        RestClient.createTeamService().joinTeam(token(mentor(4)), team.getId(), "");
        idle();
        NotifyActivity notify = open(main, "team_notify");
        RecyclerView list = (RecyclerView) notify.findViewById(R.id.recycler_notify);
        // Long-pressing the row container opens a choice list, and pick(0) takes its first item;
        // the row then leaves the adapter and the server reports status 2 for the request.
        longPress(row(list, 0).findViewById(R.id.vg_conversationContainer));
        pick(0);
        assertEquals(0, list.getAdapter().getItemCount());
        // The arguments 0L and 0 fetch the first page of team requests, where this single request
        // sits at index 0.
        assertEquals(2, RestClient.createTeamService().getTeamRequests(AccountManager.getToken(context()), 0L, 0)
                .get(0).getStatus());
    }

    @Test
    public void postCommentPushedAndListed() {
        signIn("Ivy");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // A text-only post by the signed-in user, with an empty photo list, gives the mentor
        // something to comment on.
        PostModel post = RestClient.createPostService().newPost(AccountManager.getToken(context()),
                new PostModel.Request("今天", Collections.<String>emptyList()));
        // A comment on that post by another account produces the post_notify push.
        RestClient.createPostService().newComment(token(mentor(1)), post.getId(), "不错");
        idle();
        assertEquals(1, ConversationCache.getNotice("post_notify"));
        // The comment also posts a system notification tagged post_notify with id 0.
        assertNotNull(shadowOf(manager()).getNotification("post_notify", 0));

        NotifyActivity notify = open(main, "post_notify");
        View row = row((RecyclerView) notify.findViewById(R.id.recycler_notify), 0);
        assertNotNull(row);
        // NotifyCache keeps post notices in their own list, which holds this one comment.
        assertEquals(1, NotifyCache.getPostNotifyList().size());
    }

    @Test
    public void postCommentRepliedFromList() {
        signIn("Jon");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        String me = AccountManager.getToken(context());
        PostModel post = RestClient.createPostService().newPost(me,
                new PostModel.Request("求助", Collections.<String>emptyList()));
        AccountModel commenter = mentor(2);
        RestClient.createPostService().newComment(token(commenter), post.getId(), "怎么做");
        idle();

        NotifyActivity notify = open(main, "post_notify");
        // Tapping the row's container starts a reply to that comment, and answer completes it with
        // the given text.
        tap(row((RecyclerView) notify.findViewById(R.id.recycler_notify), 0).findViewById(R.id.vg_container));
        answer("这样做");
        // The newest comment on the post is read back from the server's first page.
        CommentModel reply = RestClient.createPostService().getComments(me, post.getId(), 0L, 0).get(0);
        assertEquals("这样做", reply.getText());
        // The reply keeps the commenter's id in userId, as the user answered, while its user is
        // the signed-in author.
        assertEquals(commenter.getUser().getId(), reply.getUserId());
        assertEquals(AccountManager.getUserId(context()), reply.getUser().getId());
        // The commenter's first post message has type reply, so the server passed the answer on to
        // the commenter.
        assertEquals("reply", RestClient.createPostService().getPostMessages(token(commenter), 0L, 0).get(0).getType());
    }

    @Test
    public void teamUpdatePushedToMember() {
        signIn("Kay");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        String boss = "token " + RestClient.createAccountService().signin(signUp("Chief", "secret1"), "secret1").getToken();
        TeamModel team = newTeam(boss, "Before");
        String me = AccountManager.getToken(context());
        // The invitation and its acceptance go straight through RestClient without the notice
        // screen; idle then handles the pushes they cause.
        RestClient.createTeamService().inviteMember(boss, AccountManager.getUserId(context()), "");
        // Accepts the first pending team request by its id, which is the invitation just sent.
        RestClient.createTeamService().agreeTeamRequest(me,
                RestClient.createTeamService().getTeamRequests(me, 0L, 0).get(0).getId(), "");
        idle();
        assertEquals("Before", TeamCache.getMyTeam(context()).getName());
        // Joining has already added notices, so the current count is kept as a baseline rather
        // than assumed to be zero.
        int notices = ConversationCache.getNotice("team_notify");

        // Only the name changes, from Before to After; every other field is copied from the
        // created team.
        RestClient.createTeamService().updateTeam(boss, new TeamModel.Request(team.getCity(), team.getField(),
                team.getIntro(), "After", team.getPhase(), team.getPhotoUrl()));
        idle();
        assertEquals("After", TeamCache.getMyTeam(context()).getName());
        // The update adds exactly one notice on top of the baseline, and the newest stored notice
        // carries the update text.
        assertEquals(notices + 1, ConversationCache.getNotice("team_notify"));
        assertEquals("更新了团队资料", NotifyCache.getList("team_notify").get(0).getContent());
    }
}
