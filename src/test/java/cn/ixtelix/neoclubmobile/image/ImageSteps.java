package cn.ixtelix.neoclubmobile.image;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.activity.image.ImageCropperActivity;
import cn.ixtelix.neoclubmobile.ui.activity.image.MultiImageSelectorActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.context;
import static cn.ixtelix.neoclubmobile.TestSupport.click;
import static cn.ixtelix.neoclubmobile.TestSupport.idle;
import static cn.ixtelix.neoclubmobile.TestSupport.next;
import static cn.ixtelix.neoclubmobile.TestSupport.tapItem;
import static org.robolectric.Shadows.shadowOf;

/** Gallery images for the picker, and the picker and cropper screens driven as the user does. */
public final class ImageSteps {
    static final List<String> sGallery = new ArrayList<>();

    private ImageSteps() {
    }

    /** The gallery (MediaStore images) as the picker reads it: DATA column, newest first. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(p);
            for (String path : sGallery) cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Writes a real PNG to the app's cache and puts it in the gallery, which the app may read. */
    public static File photo(String name, int color) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            File file = new File(context().getCacheDir(), name + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            for (int i = sGallery.size() - 1; i >= 0; i--) {
                if (!new File(sGallery.get(i)).exists()) sGallery.remove(i);
            }
            sGallery.add(0, file.getAbsolutePath());
            Robolectric.setupContentProvider(Gallery.class, "media");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            return file;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the picker that `from` started, taps the grid cells at the given positions and returns the result. */
    public static MultiImageSelectorActivity pick(Activity from, int... positions) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class,
                request.intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.grid_selectorImages);
        for (int position : positions) {
            tapItem(grid, position);
        }
        return picker;
    }

    /** Hands the finished activity's result back to the one that started it. */
    public static void deliver(Activity from, Activity started) {
        shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
        idle();
    }

    /** Picks the newest gallery photo in the picker that `from` started, crops it and returns the cropped file's path. */
    public static String pickAndCrop(Activity from) {
        ImageSteps.deliver(from, pick(from, 1));
        ImageCropperActivity cropper = next(from, ImageCropperActivity.class);
        if (!sGallery.get(0).equals(cropper.getIntent().getStringExtra(ImageCropperActivity.EXTRA_FROM_PATH))) {
            throw new AssertionError("cropper got another photo");
        }
        click(cropper, R.id.txt_confirm);
        deliver(from, cropper);
        return shadowOf(cropper).getResultIntent().getStringExtra(ImageCropperActivity.EXTRA_RESULT);
    }

    public static byte[] read(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

}
