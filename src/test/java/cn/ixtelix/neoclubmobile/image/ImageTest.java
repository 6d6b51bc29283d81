/*
 * Checks the image picker, the image viewer and the uploaded-image screen as a user reaches them
 * from the project form and the post composer. ImageSteps fills the gallery, opens the picker a
 * tap started, taps grid cells and hands results back. Grid position 0 is the camera cell, so
 * position n picks gallery entry n − 1, newest first. The last test uploads through OSSHelper and
 * then polls the looper until the remote image and the share chooser appear.
 */
package cn.ixtelix.neoclubmobile.image;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.activity.image.ImageDisplayActivity;
import cn.ixtelix.neoclubmobile.ui.activity.image.MultiImageSelectorActivity;
import cn.ixtelix.neoclubmobile.ui.activity.post.SendPostActivity;
import cn.ixtelix.neoclubmobile.ui.activity.project.CreateProjectActivity;
import cn.ixtelix.neoclubmobile.ui.widget.ImageGridView;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSHelper;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.profile.ProfileSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageTest {

    @Test
    public void pickerKeepsToTheRemainingCountAndHasNoCamera() {
        signIn("Pim");
        // Six gallery photos; each later call puts its photo at gallery entry 0.
        for (int i = 0; i < 6; i++) ImageSteps.photo("g" + i, 0xff102030 + i);
        CreateProjectActivity create = Robolectric.buildActivity(CreateProjectActivity.class).setup().get();
        RecyclerView images = (RecyclerView) view(create, R.id.recycler_projectImages);
        tap(row(images, 0).findViewById(R.id.imageView));
        // Positions 1 to 5 are the five newest photos, skipping the camera cell at 0.
        MultiImageSelectorActivity picker = ImageSteps.pick(create, 1, 2, 3, 4, 5);
        // The done item reads 5/6: five chosen of the six the project form allows.
        titleItem(picker, "完成(5/6)");
        ImageSteps.deliver(create, picker);
        // Five picked images plus one more row make 6.
        assertEquals(6, images.getAdapter().getItemCount());

        // Row 5 opens the picker again with 6 − 5 = 1 slot left, so the second of the two taps is
        // refused with the at-most-one toast.
        tap(row(images, 5).findViewById(R.id.imageView));
        picker = ImageSteps.pick(create, 1, 2);
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        GridView grid = (GridView) view(picker, R.id.grid_selectorImages);
        // Here the camera cell only answers with a no-camera toast.
        tapItem(grid, 0);
        assertEquals("没有可用的相机", ShadowToast.getTextOfLatestToast());
        // Tapping position 1 again deselects it; with nothing chosen the title bar holds no done
        // item.
        tapItem(grid, 1);
        assertEquals(0, ((android.view.ViewGroup) view(picker, R.id.titleBar).findViewById(R.id.tb_right)).getChildCount());
        tapItem(grid, 2);
        titleItem(picker, "完成(1/1)");
        // Position 2 maps to gallery entry 1, the only photo in the result.
        assertEquals(java.util.Arrays.asList(ImageSteps.sGallery.get(1)),
                shadowOf(picker).getResultIntent().getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT));
    }

    @Test
    public void composerViewsAndDeletesAPickedImage() {
        signIn("Cora");
        ImageSteps.photo("c1", 0xff445566);
        ImageSteps.photo("c2", 0xff665544);
        SendPostActivity composer = Robolectric.buildActivity(SendPostActivity.class,
                new Intent(context(), SendPostActivity.class)).setup().get();
        ImageGridView grid = (ImageGridView) view(composer, R.id.imageGridView);
        // Idles so the grid has laid out its children before child 0 is tapped.
        idle();
        tap(grid.getChildAt(0).findViewById(R.id.img_image));
        MultiImageSelectorActivity picker = ImageSteps.pick(composer, 1, 2);
        // The composer allows 9 images, so two picks read 2/9.
        titleItem(picker, "完成(2/9)");
        ImageSteps.deliver(composer, picker);
        assertEquals(2, grid.getImagePaths().size());
        // Kept to prove that deleting the first image moves this one to index 0.
        String second = grid.getImagePaths().get(1);
        idle();
        tap(grid.getChildAt(0).findViewById(R.id.img_image));
        ImageDisplayActivity display = next(composer, ImageDisplayActivity.class);
        // The viewer shows the picked local image and offers delete.
        assertNotNull(((ImageView) view(display, R.id.ivt_image)).getDrawable());
        assertEquals(View.VISIBLE, view(display, R.id.vg_delete).getVisibility());
        click(display, R.id.vg_delete);
        // confirm answers the delete dialog; the viewer's result then goes back to the composer,
        // which drops that path.
        confirm();
        ImageSteps.deliver(composer, display);
        assertEquals(1, grid.getImagePaths().size());
        assertEquals(second, grid.getImagePaths().get(0));
    }

    @Test
    public void uploadedImageIsShownByItsUrlAndShared() throws Exception {
        signIn("Ulla");
        // nanoTime makes the object key differ on each run.
        String key = "test/" + System.nanoTime() + ".png";
        OSSHelper.uploadImage(ImageSteps.photo("u1", 0xff00ff00).getAbsolutePath(), key);
        ImageDisplayActivity display = Robolectric.buildActivity(ImageDisplayActivity.class,
                new ImageDisplayActivity.Builder(context()).fromOSS(key, "type.70dp").create()).setup().get();
        // Polls up to 100 times at 50 ms each, about 5 seconds, idling each time, until the
        // progress overlay hides once the remote image has loaded.
        for (int i = 0; i < 100 && view(display, R.id.vg_progressContainer).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        // An image opened by its OSSHelper key offers no delete action.
        assertEquals(View.GONE, view(display, R.id.vg_delete).getVisibility());
        assertNotNull(((ImageView) view(display, R.id.ivt_image)).getDrawable());
        click(display, R.id.txt_share);
        // the app keeps one queue of started activities: the sign-in's start of the main screen
        // may still be in it, so the chooser is the first ACTION_CHOOSER intent
        Intent chooser = null;
        for (int i = 0; i < 100 && (chooser == null || !Intent.ACTION_CHOOSER.equals(chooser.getAction())); i++) {
            chooser = shadowOf(display).getNextStartedActivity();
            if (chooser == null) {
                Thread.sleep(50);
                idle();
            }
        }
        // The chooser wraps the actual ACTION_SEND intent, which must carry the image as
        // EXTRA_STREAM.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
