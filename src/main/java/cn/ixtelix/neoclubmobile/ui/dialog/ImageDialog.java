/*
 * Shows one image from a URL in a zoomable view inside a dialog. A progress wheel follows the
 * loader callbacks, a back control closes the dialog, and an optional delete control sits behind a
 * confirmation prompt. Instances come only from Builder, which hands the context, URL and delete
 * listener to the private constructor. onCreate then inflates the layout, binds the views and
 * starts loading. Pressing the menu key saves the image to a file and offers it through a share
 * chooser.
 */
package cn.ixtelix.neoclubmobile.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSHelper;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;

import com.orhanobut.logger.Logger;
import com.pnikosis.materialishprogress.ProgressWheel;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;

public class ImageDialog extends Dialog implements ImageLoaderHelper.LoadingCallback, ImageLoaderHelper.ProgressCallback {

    @Bind(R.id.ivt_image)
    ImageViewTouch mImage;
    @Bind(R.id.progressWheel)
    ProgressWheel mProgressWheel;
    @Bind(R.id.img_delete)
    ImageView mDelete;

    /**
     * Image location used by the loader both for display and for the menu-key share; Builder fills
     * it from a URL, an OSS path or a local file.
     */
    private String mUrl;
    /**
     * May be null; init then hides the delete icon with GONE, so the delete path can't be
     * triggered from the layout.
     */
    private OnDeleteListener mOnDeleteListener;

    @OnClick(R.id.txt_back)
    void onClickBack() {
        dismiss();
    }

    @OnClick(R.id.img_delete)
    void onClickDelete() {
        // Deletion needs a second confirmation: the negative button only closes the prompt, while
        // the positive button notifies the listener and then closes this dialog as well.
        new AlertDialog.Builder(getContext())
                .setMessage("你确定要删除吗")
                .setNegativeButton("取消", null)
                .setPositiveButton("删！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnDeleteListener != null)
                            mOnDeleteListener.onClickDelete();
                        ImageDialog.this.dismiss();
                    }
                })
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is reported as handled at once, before the asynchronous bitmap callback
        // runs; every other key goes to Dialog's default handling.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            ImageLoaderHelper.build().fromUrl(mUrl).getBitmap(new ImageLoaderHelper.BitmapCallback() {
                @Override
                public void onGetBitmap(Bitmap bitmap) {
                    // With a null bitmap nothing is written or shared, and nothing is reported.
                    if (bitmap != null) {
                        try {
                            // Writes to a fixed file name in the app's external pictures
                            // directory, so each share overwrites the previous temporary file.
                            File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp.jpg");
                            FileOutputStream out = new FileOutputStream(file);
                            // Closing in finally releases the file even when compress throws,
                            // before the IOException reaches the catch below; quality is 90 on the
                            // 0–100 JPEG scale.
                            try {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            } finally {
                                out.close();
                            }
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                            getContext().startActivity(Intent.createChooser(intent, "分享"));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Private so that dialogs are made through Builder; the app theme replaces the default dialog
     * theme.
     */
    private ImageDialog(Context context, String url, OnDeleteListener onDeleteListener) {
        super(context, R.style.AppTheme);
        mUrl = url;
        mOnDeleteListener = onDeleteListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and init uses those fields right away.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        mImage.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                ImageDialog.this.dismiss();
            }
        });
        // Double-tap zoom is turned off and the image starts fitted to the screen; a confirmed
        // single tap closes the dialog.
        mImage.setDoubleTapEnabled(false);
        mImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        mDelete.setVisibility(mOnDeleteListener == null ? View.GONE : View.VISIBLE);
        // The dialog serves as both loading and progress callback, so the methods below show, fill
        // and hide the wheel.
        ImageLoaderHelper.build()
                .fromUrl(mUrl)
                .display(mImage, this, this);
    }

    @Override
    public void onLoadingStarted() {
        mProgressWheel.setVisibility(View.VISIBLE);
        // Resets the wheel to empty at the start of each load.
        mProgressWheel.setInstantProgress(0);
    }

    @Override
    public void onLoadingFailed(Throwable e) {
        // A failed load is handled like a cancel: the wheel is hidden and no error is shown.
        onLoadingCancelled();
    }

    @Override
    public void onLoadingComplete(Bitmap loadedImage) {
        mProgressWheel.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled() {
        mProgressWheel.setVisibility(View.GONE);
    }

    @Override
    public void onProgressUpdate(int current, int total) {
        // Turns the counts into a 0–1 fraction, e.g. 50 of 200 gives 0.25; the 1.0f forces float
        // division, since integer division would give 0 until the load finishes.
        mProgressWheel.setInstantProgress(current * 1.0f / total);
    }

    /**
     * Implemented by the caller to do the actual deletion; the dialog only confirms and closes.
     */
    public interface OnDeleteListener {
        void onClickDelete();
    }

    /**
     * Collects the settings for one dialog; fromUrl, fromOSS and fromFile all write the same url
     * field, so the last one called wins.
     */
    public static class Builder {
        private Context context;
        private OnDeleteListener onDeleteListener;
        private String url;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * use given oss file path
         *
         * @param ossFilePath oss file path
         */
        public Builder fromOSS(String ossFilePath) {
            // Turns the storage path into a full URL through OSSHelper, then behaves like fromUrl.
            return fromUrl(OSSHelper.getImgUrl(ossFilePath));
        }

        /**
         * use given url
         *
         * @param url local file path or remote url
         */
        public Builder fromUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * use given local file path
         *
         * @param filePath file path
         */
        public Builder fromFile(String filePath) {
            return fromFile(new File(filePath));
        }

        /**
         * use given local file
         *
         * @param file local file
         */
        public Builder fromFile(File file) {
            // Stored as a file URI string so the loader can treat it like any other URL.
            url = Uri.fromFile(file).toString();
            return this;
        }

        /**
         * pass listener notified when delete is confirmed
         */
        public Builder setOnDeleteListener(OnDeleteListener onDeleteListener) {
            this.onDeleteListener = onDeleteListener;
            return this;
        }

        /**
         * create the image dialog
         */
        public ImageDialog create() {
            // Unlike show, this does no URL check, so a dialog is built even with a null URL.
            return new ImageDialog(context, url, onDeleteListener);
        }

        public void show() {
            // TextUtils.isEmpty covers both null and empty, so a builder with no source only logs
            // an error and shows nothing.
            if (TextUtils.isEmpty(url)) {
                Logger.e("haven't set url");
            } else {
                create().show();
            }
        }
    }
}
