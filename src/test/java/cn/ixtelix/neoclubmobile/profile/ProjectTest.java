/*
 * Drives the project screens of the profile under Robolectric and checks each result against the
 * server through the REST client. Each test signs in, opens MyProfileActivity, taps the first row
 * of its project list and walks the screen that opens. Results are passed between activities with
 * ImageSteps.deliver, in the order the real activities would return them. The projects helper
 * reads the signed-in user's projects back from the server, so assertions check what was stored
 * and not only what the screen shows.
 */
package cn.ixtelix.neoclubmobile.profile;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.user.ProjectModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.image.ImageSteps;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.image.ImageDisplayActivity;
import cn.ixtelix.neoclubmobile.ui.activity.image.MultiImageSelectorActivity;
import cn.ixtelix.neoclubmobile.ui.activity.project.CreateProjectActivity;
import cn.ixtelix.neoclubmobile.ui.activity.project.ProjectEditActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.MyProfileActivity;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSHelper;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.profile.ProfileSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProjectTest {

    /**
     * Reads the projects from the server using the current token and the user id kept by
     * AccountManager, so a sign-in must have run first.
     */
    private static List<ProjectModel> projects() {
        return RestClient.createProjectService().getProjects(token(), AccountManager.getUserId(context()));
    }

    private static RecyclerView recycler(android.app.Activity activity, int id) {
        return (RecyclerView) view(activity, id);
    }

    @Test
    public void addProjectWithImages() {
        signIn("Pia");
        File one = ImageSteps.photo("p1", 0xff00aa00);
        ImageSteps.photo("p2", 0xffaa0000);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        idle();
        // Row 0 of the project list starts each test. Here the user has no projects and it opens
        // CreateProjectActivity. In editAndDeleteProject a project exists and the same row opens
        // ProjectEditActivity.
        tap(row(recycler(profile, R.id.recycler_project), 0).findViewById(R.id.vg_container));
        CreateProjectActivity create = next(profile, CreateProjectActivity.class);
        // Tapping the create item before a name is given is refused with a toast, and the activity
        // stays open.
        titleItem(create, "创建");
        assertEquals("你还没填名字啊", ShadowToast.getTextOfLatestToast());
        click(create, R.id.fb_name);
        answer("Moonshot");
        click(create, R.id.fb_title);
        answer("CEO");
        // Image row 0 is the add tile. Picking two photos grows the list to three items, so the
        // tile stays first and the picked photos follow it in order.
        tap(row(recycler(create, R.id.recycler_projectImages), 0).findViewById(R.id.imageView));
        MultiImageSelectorActivity picker = ImageSteps.pick(create, 1, 2);
        // The picker's done item shows the selection count over the maximum, here 2 of 6, and
        // titleItem matches it by prefix.
        titleItem(picker, "完成(2/6)");
        ImageSteps.deliver(create, picker);
        assertEquals(3, recycler(create, R.id.recycler_projectImages).getAdapter().getItemCount());
        tap(row(recycler(create, R.id.recycler_projectImages), 1).findViewById(R.id.imageView));
        ImageDisplayActivity display = next(create, ImageDisplayActivity.class);
        // Row 1 is the first picked photo, so the display screen receives the file URI of photo p1
        // as extra.url.
        assertEquals(android.net.Uri.fromFile(one).toString(), display.getIntent().getStringExtra("extra.url"));

        // With a name and title set, the second create passes and finishes the activity. The
        // server then holds two photo URLs, and the second is fetched through OSSHelper to prove
        // the upload has bytes.
        titleItem(create, "创建");
        assertTrue(create.isFinishing());
        ProjectModel saved = projects().get(0);
        assertEquals("Moonshot", saved.getName());
        assertEquals("CEO", saved.getTitle());
        assertEquals(2, saved.getPhotoUrl().size());
        assertTrue(ImageSteps.read(OSSHelper.getImgUrl(saved.getPhotoUrl().get(1))).length > 0);
        // Delivering the create screen's result back to the profile reloads its list, and the new
        // project's name then shows in row 0.
        ImageSteps.deliver(profile, create);
        assertEquals("Moonshot", ((TextView) row(recycler(profile, R.id.recycler_project), 0).findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void editAndDeleteProject() {
        signIn("Eda");
        // The project is made through the REST client before the screen opens, so the profile's
        // first row is this project and opens the edit screen instead of the create screen.
        ProjectModel project = new ProjectModel();
        project.setName("Old");
        RestClient.createProjectService().createProject(token(), project);
        ImageSteps.photo("e1", 0xff0000aa);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        idle();
        tap(row(recycler(profile, R.id.recycler_project), 0).findViewById(R.id.vg_container));
        ProjectEditActivity edit = next(profile, ProjectEditActivity.class);
        // Unlike the create screen, the edit screen has no save step: the new name is on the
        // server as soon as the dialog is confirmed.
        click(edit, R.id.fb_name);
        answer("New");
        assertEquals("New", projects().get(0).getName());

        // Row 0 of the image list is the add tile. The one picked photo is uploaded when the
        // picker's result is delivered.
        tap(row(recycler(edit, R.id.recycler_projectImages), 0).findViewById(R.id.imageView));
        MultiImageSelectorActivity picker = ImageSteps.pick(edit, 1);
        titleItem(picker, "完成");
        ImageSteps.deliver(edit, picker);
        List<String> photos = projects().get(0).getPhotoUrl();
        assertEquals(1, photos.size());
        assertTrue(ImageSteps.read(OSSHelper.getImgUrl(photos.get(0))).length > 0);
        tap(row(recycler(edit, R.id.recycler_projectImages), 0).findViewById(R.id.imageView));
        ImageDisplayActivity display = next(edit, ImageDisplayActivity.class);
        // Deleting from the display screen asks for confirmation, then ends it with result code 4.
        // On delivery, the edit screen removes that photo on the server.
        click(display, R.id.vg_delete);
        confirm();
        assertEquals(4, shadowOf(display).getResultCode());
        ImageSteps.deliver(edit, display);
        assertTrue(projects().get(0).getPhotoUrl().isEmpty());

        // Deleting the project also needs a confirmation. Afterwards the edit screen finishes and
        // the server has no projects left.
        titleItem(edit, "删除项目");
        confirm();
        assertTrue(edit.isFinishing());
        assertTrue(projects().isEmpty());
        ImageSteps.deliver(profile, edit);
        // With no projects left, the profile list still holds one item: the entry row that opened
        // the create screen in addProjectWithImages.
        assertEquals(1, recycler(profile, R.id.recycler_project).getAdapter().getItemCount());
    }
}
