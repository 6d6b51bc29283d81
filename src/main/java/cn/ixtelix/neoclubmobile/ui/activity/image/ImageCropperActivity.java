/*
 * Lets the user crop an image to a fixed square and hands the result back to the caller. onCreate
 * binds the views, reads the source and destination paths from the launching intent, and loads a
 * compressed copy of the source into the crop view. Confirm writes the cropped bitmap to the
 * destination path and returns that path under EXTRA_RESULT with RESULT_OK. Cancel, or an
 * IOException while writing, returns RESULT_CANCELED instead. createIntent builds a launch intent
 * with both path extras set.
 */
package cn.ixtelix.neoclubmobile.ui.activity.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.util.image.PhotoUtils;

import com.edmodo.cropper.CropImageView;
import com.orhanobut.logger.Logger;

import java.io.IOException;

public class ImageCropperActivity extends BaseActivity {
    /**
     * Passed to PhotoUtils.getCompressedBitmap as the size argument when the source image is
     * loaded.
     */
    private static final int BITMAP_SIZE = 1000;

    private String mFromPath;
    private String mToPath;

    public static final String EXTRA_FROM_PATH = "extra.fromPath";
    public static final String EXTRA_TO_PATH = "extra.toPath";
    public static final String EXTRA_RESULT = "extra.result";

    @Bind(R.id.cropImageView)
    CropImageView mCropImageView;

    @OnClick(R.id.txt_cancel)
    void onClickCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.txt_confirm)
    void onClickConfirm() {
        // The finally block closes the activity after both a successful save and a failed one, so
        // the result set just before it is what the caller receives.
        try {
            PhotoUtils.saveBitmapToFile(mCropImageView.getCroppedImage(), mToPath);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RESULT, mToPath);
            setResult(Activity.RESULT_OK, intent);
        } catch (IOException e) {
            Logger.e(e, e.getMessage());
            // On a failed write, no path is returned.
            setResult(Activity.RESULT_CANCELED);
        } finally {
            finish();
        }
    }

    //================================================
    //Android SDK
    //================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cropper);
        // Binding must happen before init, because initCropImageView reads mCropImageView.
        ButterKnife.bind(this);
        init();
    }

    //================================================
    //init
    //================================================
    private void init() {
        initExtra();
        initCropImageView();
    }

    private void initExtra() {
        //get extras
        mFromPath = getIntent().getStringExtra(EXTRA_FROM_PATH);
        // getStringExtra yields null for either path the caller did not supply.
        mToPath = getIntent().getStringExtra(EXTRA_TO_PATH);

        Logger.i("fromPath:%s\ntoPath:%s", mFromPath, mToPath);
    }

    private void initCropImageView() {
        // A 10:10 ratio is 1:1, and fixing it stops the user from resizing the crop window to
        // another shape.
        mCropImageView.setAspectRatio(10, 10);
        mCropImageView.setFixedAspectRatio(true);
        mCropImageView.setImageBitmap(PhotoUtils.getCompressedBitmap(mFromPath, BITMAP_SIZE));
    }

    //================================================
    //create Intent
    //================================================
    public static Intent createIntent(Context context, String fromPath, String toPath) {
        // Callers should pass a context plus the two paths; the cropped image is later written to
        // toPath.
        Intent intent = new Intent(context, ImageCropperActivity.class);
        intent.putExtra(EXTRA_FROM_PATH, fromPath);
        intent.putExtra(EXTRA_TO_PATH, toPath);
        return intent;
    }
}
