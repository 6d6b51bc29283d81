/*
 * Robolectric tests of sending posts: a personal post with gallery photos, the refusal of team
 * posts to users who have no team or are not its creator, and a creator's team posts sent from the
 * "+" layer and from the team post screen. The private helpers carry the UI steps. image() puts a
 * PNG into MediaStore and writes its file, and pick() drives the picker activity and hands its
 * result back to SendPostActivity. cell() and layer() reach laid-out children, and clickSend()
 * taps the toolbar's first action. Each test checks both the lists on screen and what the REST
 * client reads back from the server.
 */
package cn.ixtelix.neoclubmobile.post;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;
import cn.ixtelix.neoclubmobile.ui.activity.image.MultiImageSelectorActivity;
import cn.ixtelix.neoclubmobile.ui.activity.post.SendPostActivity;
import cn.ixtelix.neoclubmobile.ui.activity.post.TeamPostActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;
import cn.ixtelix.neoclubmobile.ui.widget.ImageGridView;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.post.PostSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendTest {

    /** A new photo in the gallery (MediaStore); returns its path. */
    private static String image() throws IOException {
        // The picker lists what the gallery holds, so the photo must exist both as a MediaStore
        // row and as a real file at the path that row records.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "pick.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting the row first lets the content provider choose the DATA path, and the query
        // reads that path back so the PNG is written exactly where the row points.
        Uri uri = context().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor row = context().getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File file = new File(row.getString(0));
        row.close();
        // The provider only records a path, so the parent directories are created before the file
        // is opened; mkdirs returning false because they already exist does no harm.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument of 100 has no effect on the written bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    /** Taps the grid's "add" cell, picks the given photos of the gallery and hands the picker's result back. */
    private static void pick(SendPostActivity send, String... paths) {
        // Both permissions are granted on the application shadow before the add cell is tapped, so
        // the picker flow can run without a permission request.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ImageGridView grid = (ImageGridView) send.findViewById(R.id.imageGridView);
        // the laid-out "add" cell's image takes the click
        idle();
        // The add cell follows the last image at adapter position size(), and subtracting the
        // first visible position turns that into a child index; with two images and no scrolling
        // it taps child 2.
        tap(grid.getChildAt(grid.getImagePaths().size() - grid.getFirstVisiblePosition()).findViewById(R.id.img_image));
        Intent intent = shadowOf(send).getNextStartedActivityForResult().intent;
        // The picker may take at most nine minus the images already held, so with one image the
        // extra must be 8; the default of 0 makes a missing extra fail.
        assertEquals(9 - grid.getImagePaths().size(), intent.getIntExtra("max_select_count", 0));
        // Building the picker from the very intent the send screen started lets it read the same
        // max count and extras.
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, intent).setup().get();
        GridView images = (GridView) picker.findViewById(R.id.grid_selectorImages);
        for (int i = 1; i < images.getCount(); i++) { // 0 is the camera cell
            // Only gallery items whose path equals one of the requested paths are tapped, so
            // photos made for an earlier pick stay unselected.
            if (Arrays.asList(paths).contains(images.getItemAtPosition(i))) {
                tapItem(images, i);
            }
        }
        idle(); // the picker's 完成 item, added on selection, is drawn before the user taps it
        tap(((ViewGroup) picker.findViewById(R.id.tb_right)).getChildAt(0));
        // The picker's result code and data go back to the send screen as the reply to its own
        // intent, so its onActivityResult adds the chosen paths to the grid.
        shadowOf(send).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The image of the grid's laid-out cell at that position. */
    private static View cell(ImageGridView grid, int position) {
        idle();
        // A GridView's children are only the visible cells, so the adapter position is shifted by
        // the first visible position before indexing.
        return grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(R.id.img_image);
    }

    /** Taps a button of the "+" layer (its inner container takes the clicks). */
    private static void layer(MainActivity main, int id) {
        tap(main.findViewById(id).findViewById(R.id.vg_container));
        idle();
    }

    private static void clickSend(SendPostActivity send) {
        // The first child of the toolbar's right area is the send action; idle then runs the send
        // work, so the toast and the finishing state can be checked right after.
        tap(((ViewGroup) send.findViewById(R.id.tb_right)).getChildAt(0));
        idle();
    }

    @Test
    public void sendPersonalPostWithImages() throws IOException {
        // The recommend feed is fetched before sending, so the check below shows that the new post
        // reached a list that was already open.
        MainActivity main = main("Sender");
        RecyclerView feed = feed(main, 0);
        click(main, R.id.img_addPost);
        layer(main, R.id.hlb_sendPersonPost);
        SendPostActivity send = next(main, SendPostActivity.class);

        // Sending with no text and no images must keep the screen open and show the empty-post
        // toast.
        clickSend(send);
        assertEquals("你还什么都没写呢", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());

        // Two photos are picked and the first is deleted through the first item of its long-press
        // menu, leaving one image at position 0 and the add cell at position 1.
        pick(send, image(), image());
        ImageGridView grid = (ImageGridView) send.findViewById(R.id.imageGridView);
        longPress(cell(grid, 0));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        tapItem(menu.getListView(), 0); // 删除
        assertEquals(1, grid.getImagePaths().size());
        longPress(cell(grid, 1)); // the "+" cell has nothing to delete
        // assertSame proves that no new dialog appeared, because the latest dialog is still the
        // earlier menu.
        assertSame(menu, ShadowDialog.getLatestDialog());
        // Picking two more gives 1 + 2 = 3 images, which is also the photo count the server must
        // store.
        pick(send, image(), image());
        assertEquals(3, ((ImageGridView) send.findViewById(R.id.imageGridView)).getImagePaths().size());
        type(send, R.id.et_content, "hello with pictures");
        clickSend(send);
        assertTrue(send.isFinishing());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // The new post is first in the recommend feed (page 0) and, matched by id, also first in
        // the subscribe feed (page 1).
        PostModel shown = rows(feed).get(0);
        assertEquals("hello with pictures", shown.getText());
        assertEquals(shown.getId(), rows(feed(main, 1)).get(0).getId());
        // The server's copy is read with the token and user id the app saved at sign-in, and it
        // must hold exactly one post with three photo keys.
        List<PostModel> stored = RestClient.createPostService().getPostsByUser(
                AccountManager.getToken(context()), AccountManager.getUserId(context()), 0, 0);
        assertEquals(1, stored.size());
        assertEquals(3, stored.get(0).getPhotoUrl().size());
        for (String key : stored.get(0).getPhotoUrl()) {
            // Each stored key is fetched from the test server under /neoclub/, and only the first
            // byte is compared.
            InputStream in = new URL(server().url() + "/neoclub/" + key).openStream();
            assertEquals(0xFF, in.read()); // the compressed JPEG that the app uploads
            in.close();
        }
    }

    @Test
    public void teamPostOnlyForCreator() {
        // A user without any team gets the no-team toast from the team-post button.
        MainActivity main = main("NoTeam");
        click(main, R.id.img_addPost);
        layer(main, R.id.hlb_sendTeamPost);
        assertEquals("你没有团队啊", ShadowToast.getTextOfLatestToast());

        // Boss creates a team, and Member applies to it with his own token; Boss accepts the first
        // pending request, so Member belongs to the team without being its creator.
        String boss = token("Boss");
        team(boss, "MemberTeam");
        String member = signUp("Member", "secret1");
        RestClient.createTeamService().joinTeam(tokenOf(member), RestClient.createUserService().getMyProfile(boss).getTeamId(), "");
        RestClient.createTeamService().agreeTeamRequest(boss, RestClient.createTeamService().getTeamRequests(boss, 0, 0).get(0).getId(), "");
        // Signing out first lets mainAs sign Member in through the sign-in screen.
        AccountManager.signout(context());
        main = mainAs(member);
        click(main, R.id.img_addPost);
        // Each call removes one queued start, so after this loop the final null check fails only
        // if the team-post button itself starts a screen.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the app-wide queue's earlier starts
        }
        layer(main, R.id.hlb_sendTeamPost);
        assertEquals("只有团队创建者才能发送团队动态", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
    }

    @Test
    public void creatorSendsTeamPost() {
        // The team is created through the REST client before the app signs the founder in, so the
        // app sees him as a creator from the start.
        String mobile = signUp("Founder", "secret1");
        team(tokenOf(mobile), "Founders");
        MainActivity main = mainAs(mobile);
        // The teams feed (page 2) is captured first so that the new team post can be found at its
        // top without reopening it.
        RecyclerView teams = feed(main, 2);
        click(main, R.id.img_addPost);
        layer(main, R.id.hlb_sendTeamPost);
        SendPostActivity send = next(main, SendPostActivity.class);
        // Opened from the team button, the send screen must carry the team-post title.
        assertEquals("新的团队动态", ((TextView) send.findViewById(R.id.tb_title)).getText().toString());
        type(send, R.id.et_content, "team hello");
        clickSend(send);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("team hello", rows(teams).get(0).getText());

        // my team's posts, opened from my team's screen: the creator's send button is there
        new TeamDetailActivity.Builder(main).start();
        click(next(main, TeamDetailActivity.class), R.id.vg_postContainer);
        TeamPostActivity own = next(main, TeamPostActivity.class);
        RecyclerView list = (RecyclerView) own.findViewById(R.id.recycler_post);
        assertEquals("team hello", rows(list).get(0).getText());
        // The first toolbar action of the team post screen opens a new SendPostActivity on top of
        // it.
        tap(((ViewGroup) own.findViewById(R.id.tb_right)).getChildAt(0));
        send = next(own, SendPostActivity.class);
        type(send, R.id.et_content, "second");
        clickSend(send);
        // The second post must appear at the top of the team post list that was already open, and
        // the server must also list it first among the team's posts.
        assertEquals("second", rows(list).get(0).getText());
        assertEquals("second", RestClient.createPostService().getTeamPosts(AccountManager.getToken(context()), 0, 0).get(0).getText());
    }
}
