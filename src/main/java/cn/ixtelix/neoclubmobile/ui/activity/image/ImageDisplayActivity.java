/*
 * Shows one image full screen with pinch zoom, plus a share action and an optional delete action.
 * init reads two URLs and a delete flag from the intent. When the first URL is present, it is
 * loaded first; once that load completes, the second URL is loaded into the same view without a
 * placeholder. Otherwise the second URL is loaded directly. Only the second load reports to this
 * activity's loading and progress callbacks. Progress updates show the progress container and move
 * the wheel, and the end of loading hides the container. Builder fills the three extras for
 * launching.
 */
package cn.ixtelix.neoclubmobile.ui.activity.image;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;

import com.orhanobut.logger.Logger;
import com.pnikosis.materialishprogress.ProgressWheel;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageDisplayActivity extends BaseActivity
        implements ImageLoaderHelper.LoadingCallback, ImageLoaderHelper.ProgressCallback {
    private static final String EXTRA_ORIGIN_URL = "extra.originUrl";
    private static final String EXTRA_URL = "extra.url";
    /**
     * The boolean both shows the delete view and gates the delete result.
     */
    private static final String EXTRA_SHOW_DELETE = "extra.showDelete";

    @Bind(R.id.ivt_image)
    ImageViewTouch mImage;
    @Bind(R.id.vg_delete)
    ViewGroup mDelete;
    @Bind(R.id.vg_progressContainer)
    ViewGroup mProgressContainer;
    @Bind(R.id.progressWheel)
    ProgressWheel mProgressWheel;

    /**
     * The URL used for the second load and for sharing.
     */
    private String mUrl;
    private boolean mShowDelete;

    @OnClick(R.id.vg_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.vg_delete)
    void onClickDelete() {
        // Delete asks for confirmation first; the negative button has no listener, so it only
        // dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage("你真的要删除这张图片吗")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Repeats the check from init, so result 4 is only reported when the
                        // caller enabled deletion.
                        if (mShowDelete) {
                            // The caller must compare against this same literal 4, because no
                            // constant names it here.
                            setResult(4);
                            finish();
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.txt_share)
    void onClickShare() {
        localShare();
    }

    //================================================
    //Android SDK
    //================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);
        ButterKnife.bind(this);
        init();
    }

    //================================================
    //init
    //================================================
    private void init() {
        String originUrl = getIntent().getStringExtra(EXTRA_ORIGIN_URL);
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        mShowDelete = getIntent().getBooleanExtra(EXTRA_SHOW_DELETE, false);

        // A confirmed single tap closes the viewer, which also plays the zoom-out transition from
        // finish.
        mImage.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                finish();
            }
        });

        // Double-tap zoom is turned off, leaving pinch as the way to zoom.
        mImage.setDoubleTapEnabled(false);
        mImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // GONE rather than INVISIBLE, so the hidden delete view takes no layout space.
        mDelete.setVisibility(mShowDelete ? View.VISIBLE : View.GONE);

        // TextUtils.isEmpty treats both null and an empty string as absent, so either case takes
        // the direct path.
        if (!TextUtils.isEmpty(originUrl)) {
            // The first load passes no progress callback, so the wheel does not move for it.
            ImageLoaderHelper.build()
                    .fromUrl(originUrl)
                    .display(mImage, new ImageLoaderHelper.LoadingCallback() {
                        @Override
                        public void onLoadingStarted() {
                        }

                        // If the first load fails or is cancelled, no second load is started.
                        @Override
                        public void onLoadingFailed(Throwable e) {

                        }

                        // Starting the second load only after the first completes keeps the first
                        // image on screen while the second downloads.
                        @Override
                        public void onLoadingComplete(Bitmap loadedImage) {
                            //方式二:高清预览图
                            ImageLoaderHelper.build()
                                    .fromUrl(mUrl)
                                    .setShowPlaceHolder(false)
                                    .display(mImage, ImageDisplayActivity.this, ImageDisplayActivity.this);
                        }

                        @Override
                        public void onLoadingCancelled() {

                        }
                    });
        } else {
            //方式一:直接显示高清预览图
            ImageLoaderHelper.build()
                    .fromUrl(mUrl)
                    .setShowPlaceHolder(false)
                    .display(mImage, this, this);
        }
    }

    /**
     * Fetches the bitmap for mUrl and writes it as a JPEG at quality 90 to temp.jpg in the app's
     * external pictures directory. It then offers that file through an ACTION_SEND chooser. A null
     * bitmap does nothing, and an IOException is only logged.
     */
    private void localShare() {
        ImageLoaderHelper.build()
                .fromUrl(mUrl)
                .getBitmap(new ImageLoaderHelper.BitmapCallback() {
                    @Override
                    public void onGetBitmap(Bitmap bitmap) {
                        if (bitmap != null) {
                            try {
                                File file = new File(
                                        getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp.jpg");
                                FileOutputStream out = new FileOutputStream(file);
                                try {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                } finally {
                                    out.close();
                                }
                                //分享逻辑
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("image/*");
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                                startActivity(Intent.createChooser(intent, "分享"));
                            } catch (IOException e) {
                                Logger.e(e.getMessage(), e);
                            }
                        }
                    }
                });
    }

    //================================================
    //LoadingCallback
    //================================================
    @Override
    public void onLoadingStarted() {
        // Resets the wheel so a new load does not start from an old value.
        mProgressWheel.setInstantProgress(0);
    }

    @Override
    public void onLoadingFailed(Throwable e) {
        // Failure, completion and cancellation all end by hiding the progress container.
        onLoadingCancelled();
    }

    @Override
    public void onLoadingComplete(Bitmap loadedImage) {
        onLoadingCancelled();
    }

    @Override
    public void onLoadingCancelled() {
        mProgressContainer.setVisibility(View.GONE);
    }

    //================================================
    //ProgressCallback
    //================================================
    @Override
    public void onProgressUpdate(int current, int total) {
        // The container is shown on the first progress update rather than at load start.
        if (mProgressContainer.getVisibility() != View.VISIBLE) {
            mProgressContainer.setVisibility(View.VISIBLE);
        }
        // The 1.0F factor forces float division; for example, 256 of 1024 gives 0.25, whereas
        // integer division would give 0.
        mProgressWheel.setInstantProgress(1.0F * current / total);
    }

    //================================================
    //override pending
    //================================================
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so every exit path (back, single tap, delete) closes with the
        // zoom-out animation.
        overridePendingTransition(R.anim.activity_parent_enter, R.anim.zoom_out);
    }

    //================================================
    //Builder
    //================================================
    public static class Builder extends ActivityBuilder {
        private String originUrl;
        private String url;
        private boolean showDelete;

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Intent create() {
            Intent intent = new Intent(getContext(), ImageDisplayActivity.class);
            intent.putExtra(EXTRA_ORIGIN_URL, originUrl);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_SHOW_DELETE, showDelete);
            return intent;
        }

        /**
         * Builds two URLs from one OSS path: the given type becomes the first-loaded URL, and
         * "type.origin" becomes the second URL that is also shared.
         */
        public Builder fromOSS(String ossPath, String type) {
            this.originUrl = ImageLoaderHelper.getOSSUrl(ossPath, type);
            this.url = ImageLoaderHelper.getOSSUrl(ossPath, "type.origin");
            return this;
        }

        public Builder fromFile(String filePath) {
            return fromFile(new File(filePath));
        }

        /**
         * Sets only the second URL; unless fromOSS was called earlier, the first URL stays null
         * and init takes the direct path.
         */
        public Builder fromFile(File file) {
            url = Uri.fromFile(file).toString();
            return this;
        }

        public Builder setShowDelete(boolean showDelete) {
            this.showDelete = showDelete;
            return this;
        }
    }
}
