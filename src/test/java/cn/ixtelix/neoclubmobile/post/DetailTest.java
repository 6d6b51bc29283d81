/*
 * Post detail tests under Robolectric, seeding and checking server state through the post service.
 * A Display shadow, registered through @Config, fakes the soft keyboard by shrinking the rect that
 * a window's visible frame is taken from. keyboard sets the static height and lays the window out
 * again, and closeKeyboard clears it after each test. openFirst taps a list's first row and builds
 * PostDetailActivity from the intent that tap started. The tests cover liking, comment paging with
 * counts carried back to the feed, liking a post deleted meanwhile, commenting and replying, and
 * deleting an own post from its menu.
 */
package cn.ixtelix.neoclubmobile.post;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shehabic.droppy.views.DroppyMenuContainerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.post.PostDetailAdapter;
import cn.ixtelix.neoclubmobile.content.model.CommentModel;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.PostService;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;
import cn.ixtelix.neoclubmobile.ui.activity.post.PersonalPostActivity;
import cn.ixtelix.neoclubmobile.ui.activity.post.PostDetailActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.MyProfileActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.post.PostSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DetailTest.ShadowKeyboardDisplay.class)
public class DetailTest {

    /**
     * Builds a new post service client on each call, used to seed posts and comments and to read
     * back what the server stored.
     */
    private static PostService posts() {
        return RestClient.createPostService();
    }

    /**
     * The soft keyboard: Robolectric shows none, and takes a window's visible frame from the
     * display's rect; while {@link #sKeyboard} is set that frame ends that far above the screen's
     * bottom, as it does under a keyboard.
     */
    @Implements(Display.class)
    public static class ShadowKeyboardDisplay extends ShadowDisplay {
        /**
         * The real Display behind this shadow, injected by Robolectric and used to read the screen
         * size.
         */
        @RealObject
        private Display display;

        @Implementation
        protected void getRectSize(Rect outRect) {
            Point size = new Point();
            display.getSize(size);
            // For example, a 480 by 800 screen with sKeyboard at 400 gives a rect of 480 by 400.
            outRect.set(0, 0, size.x, size.y - sKeyboard);
        }
    }

    /**
     * Static so the shadow, which Robolectric creates itself, can read it; 0 means the keyboard is
     * closed.
     */
    private static int sKeyboard;

    @After
    public void closeKeyboard() {
        // Cleared after every test, since a static value would otherwise carry over into the next
        // one.
        sKeyboard = 0;
    }

    /** The soft keyboard opening (true) or closing over half the screen, and the window laid out again. */
    private static void keyboard(Activity activity, boolean open) {
        View decor = activity.getWindow().getDecorView();
        // Half of the decor root's height; with an 800-pixel root, the visible frame ends 400
        // pixels above the bottom.
        sKeyboard = open ? decor.getRootView().getHeight() / 2 : 0;
        // requestLayout makes the window compute its visible frame again from the shadowed rect,
        // and idle lets that layout and its listeners run.
        decor.requestLayout();
        idle();
    }

    /** Opens the detail of the list's first row. */
    private static ActivityController<PostDetailActivity> openFirst(Activity from, RecyclerView list) {
        tap(row(list, 0).findViewById(R.id.vg_post));
        idle();
        Intent intent;
        // Skips intents started for other activities until one targets PostDetailActivity. If none
        // is queued, getNextStartedActivity returns null and the loop throws a
        // NullPointerException.
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (!PostDetailActivity.class.getName().equals(intent.getComponent().getClassName()));
        ActivityController<PostDetailActivity> controller = Robolectric.buildActivity(PostDetailActivity.class, intent).setup();
        idle();
        return controller;
    }

    /**
     * Depth-first search that returns the first view that is an instance of type, testing the view
     * itself before its children, and null when nothing matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        // A view that is not a ViewGroup fails the instanceof check, so the loop body never runs
        // for it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void readLikeAndPageCommentsThenCountsBackInList() {
        String poster = token("Author");
        PostModel post = post(poster, "read me");
        // 25 comments in all. In the detail list, row 0 is the post and row 1 the newest comment,
        // "c24".
        for (int i = 0; i < 25; i++) {
            posts().newComment(poster, post.getId(), "c" + i);
        }
        MainActivity main = main("Visitor");
        RecyclerView feed = feed(main, 0);
        ActivityController<PostDetailActivity> controller = openFirst(main, feed);
        PostDetailActivity detail = controller.get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recycler_comments);
        PostDetailAdapter adapter = (PostDetailAdapter) list.getAdapter();
        assertEquals("read me", ((TextView) row(list, 0).findViewById(R.id.txt_content)).getText().toString());
        assertEquals("c24", ((TextView) row(list, 1).findViewById(R.id.txt_content)).getText().toString());
        // A visitor's detail has no menu: tb_right is missing or empty.
        assertTrue(detail.findViewById(R.id.tb_right) == null
                || ((ViewGroup) detail.findViewById(R.id.tb_right)).getChildCount() == 0);

        // The first tap sets the count to 1. The second tap brings a toast, and the server count
        // stays 1.
        tap(row(list, 0).findViewById(R.id.vg_likeContainer));
        idle();
        assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.txt_likeCount)).getText().toString());
        tap(row(list, 0).findViewById(R.id.vg_likeContainer));
        idle();
        assertEquals("您已经点赞过了啊", ShadowToast.getTextOfLatestToast());
        assertEquals(1, posts().getPostById(poster, post.getId()).getLikeCount());

        scrollToEnd(list);
        // scrollToEnd loads further pages until the adapter holds all 25 comments.
        assertEquals(25, adapter.getSize());

        // Once the detail is destroyed, the feed's first row model is expected to carry 25
        // comments and 1 like.
        controller.pause().stop().destroy();
        idle();
        PostModel shown = rows(feed).get(0);
        assertEquals(post.getId(), shown.getId());
        assertEquals(25, shown.getCommentCount());
        assertEquals(1, shown.getLikeCount());
    }

    @Test
    public void likeOfPostDeletedMeanwhileIsUndone() {
        String poster = token("Vanisher");
        PostModel post = post(poster, "gone soon");
        MainActivity main = main("Latecomer");
        PostDetailActivity detail = openFirst(main, feed(main, 0)).get();
        // The post is deleted after the detail opened but before the like tap, so the like is
        // undone: the count reads "0" and the icon is the gray one.
        posts().deletePostById(poster, post.getId());
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recycler_comments);
        tap(row(list, 0).findViewById(R.id.vg_likeContainer));
        idle();
        assertEquals("0", ((TextView) row(list, 0).findViewById(R.id.txt_likeCount)).getText().toString());
        assertEquals(R.mipmap.ic_like_gray_18dp,
                shadowOf(((ImageView) row(list, 0).findViewById(R.id.img_like)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void commentAndReplyNeedText() {
        String poster = token("Talker");
        PostModel post = post(poster, "talk");
        CommentModel first = posts().newComment(poster, post.getId(), "first");
        MainActivity main = main("Replier");
        RecyclerView feed = feed(main, 0);
        PostDetailActivity detail = openFirst(main, feed).get();
        String token = AccountManager.getToken(context());

        assertFalse(view(detail, R.id.txt_btn_comment).isEnabled());
        // Clicking while the button is disabled adds nothing; the stored count of 2 below comes
        // from "first" and "nice" alone.
        click(detail, R.id.txt_btn_comment);
        type(detail, R.id.et_comment, "nice");
        assertTrue(view(detail, R.id.txt_btn_comment).isEnabled());
        click(detail, R.id.txt_btn_comment);
        // Comments come back newest first, so index 0 is "nice".
        List<CommentModel> stored = posts().getComments(token, post.getId(), 0, 0);
        assertEquals(2, stored.size());
        assertEquals("nice", stored.get(0).getText());
        assertEquals(2, posts().getPostById(token, post.getId()).getCommentCount());
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recycler_comments);
        assertEquals("nice", ((TextView) row(list, 1).findViewById(R.id.txt_content)).getText().toString());
        // The post row's comment count updates to "2" without reopening the screen.
        assertEquals("2", ((TextView) row(list, 0).findViewById(R.id.txt_commentCount)).getText().toString());

        // Row 2 is the comment "first" (row 0 is the post and row 1 "nice"). Tapping it starts a
        // reply, and with the keyboard open the comment button is hidden in favour of the reply
        // button.
        tap(row(list, 2).findViewById(R.id.vg_container));
        keyboard(detail, true);
        assertFalse(view(detail, R.id.txt_btn_comment).isShown());
        click(detail, R.id.txt_btn_reply);
        // An empty reply stores nothing, so the count stays 2.
        assertEquals(2, posts().getComments(token, post.getId(), 0, 0).size());
        type(detail, R.id.et_comment, "thanks");
        click(detail, R.id.txt_btn_reply);
        CommentModel reply = posts().getComments(token, post.getId(), 0, 0).get(0);
        assertEquals("thanks", reply.getText());
        // The stored reply carries the name and user id of the author of "first", the comment
        // replied to.
        assertEquals("Talker", reply.getName());
        assertEquals(first.getUser().getId(), reply.getUserId());
        assertEquals("thanks", ((TextView) row(list, 1).findViewById(R.id.txt_content)).getText().toString());
    }

    @Test
    public void deleteOwnPostFromMenu() {
        MainActivity main = main("Deleter");
        // The post is created with the signed-in user's token, so the post is this viewer's own.
        PostModel post = post(AccountManager.getToken(context()), "delete me");
        RecyclerView feed = feed(main, 0);
        assertEquals(post.getId(), rows(feed).get(0).getId());
        // my own name leads through ProfileActivity (which closes) to MyProfileActivity
        tap(row(feed, 0).findViewById(R.id.txt_name));
        idle();
        ProfileActivity profile = next(main, ProfileActivity.class);
        // ProfileActivity finishes itself after starting MyProfileActivity for the signed-in user.
        assertTrue(profile.isFinishing());
        MyProfileActivity me = next(profile, MyProfileActivity.class);
        click(me, R.id.vg_postContainer);
        PersonalPostActivity mine = next(me, PersonalPostActivity.class);
        assertFalse(mine.isFinishing());
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.recycler_post);
        // The list is laid out before its rows are read.
        layout(list);
        assertEquals(post.getId(), rows(list).get(0).getId());

        PostDetailActivity detail = openFirst(mine, list).get();
        // An own post's detail has a menu; its first title-bar child opens it.
        tap(((ViewGroup) detail.findViewById(R.id.tb_right)).getChildAt(0));
        idle();
        // the popup lies over the screen's content; its item views take their index as id
        tap(((ViewGroup) find(detail.getWindow().getDecorView(), DroppyMenuContainerView.class)).getChildAt(0));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The menu's first item asks for confirmation, and the positive button deletes the post.
        assertEquals("你真的要删除动态吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // After deletion the personal list is empty and the server has no posts by this user.
        assertTrue(rows(list).isEmpty());
        assertTrue(posts().getPostsByUser(AccountManager.getToken(context()), post.getUser().getId(), 0, 0).isEmpty());
    }
}
