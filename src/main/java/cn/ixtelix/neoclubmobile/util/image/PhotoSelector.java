/*
 * Handles picking images through MultiImageSelectorActivity and, optionally, cropping through
 * ImageCropperActivity, then reports the paths to an OnPhotoSelectedListener. startPickerActivity
 * opens the picker when storage and camera permission are both granted, and requests them
 * otherwise. The host Activity must forward onRequestPermissionsResult to handlePermissionsResult
 * and onActivityResult to handlePhotoActivityResult. With cropping on, the first picked path goes
 * to the cropper along with a temporary output path, and the cropped path comes back as a
 * one-element list. Configure the mode before startPickerActivity, since the picker intent reads
 * the fields at that moment.
 */
package cn.ixtelix.neoclubmobile.util.image;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.ixtelix.neoclubmobile.ui.activity.image.ImageCropperActivity;
import cn.ixtelix.neoclubmobile.ui.activity.image.MultiImageSelectorActivity;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 使用前必须在Activity/Fragment的 onRequestPermissionsResult($)中调用handlePermissionsResult($)
 *
 * 从图库选择图片并裁剪
 */
public class PhotoSelector {
    private static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    /**
     * handlePermissionsResult matches this code to tell this permission request apart from others
     * the Activity makes.
     */
    private static final int REQUEST_PERMISSION_READ_STORAGE_AND_CAMERA = 0x10;

    /**
     * Result codes for startActivityForResult; handlePhotoActivityResult uses them to recognize
     * its own results.
     */
    private static final int REQUEST_CODE_PHOTO_PICKED_WITH_DATA = 1001;

    // 裁切照片的request code
    private static final int REQUEST_CROP_PHOTO = 1002;

    /**
     * The same Activity as mActivity, used to build intents and the temporary crop path.
     */
    private final Context mContext;
    private Activity mActivity;
    private String mCroppedPhotoPath;

    /**
     * Defaults: multi mode with up to 9 images and no cropping.
     */
    private int mSelectCount;
    private int mSelectMode;

    private boolean mDoCrop;

    private OnPhotoSelectedListener mPhotoSelectedListener;

    public interface OnPhotoSelectedListener {
        void onPhotoSelected(List<String> path);
    }

    public PhotoSelector(Activity activity, OnPhotoSelectedListener listener) {
        mActivity = activity;
        mContext = activity;
        this.mSelectCount = 9;
        this.mSelectMode = MultiImageSelectorActivity.MODE_MULTI;
        this.mDoCrop = false;
        mPhotoSelectedListener = listener;
    }

    /**
     * The cropper takes only the first image, so turning cropping on also forces single mode.
     */
    public void setDoCrop() {
        this.mDoCrop = true;
        this.setSingleMode();
    }

    public void setSingleMode() {
        mSelectMode = MultiImageSelectorActivity.MODE_SINGLE;
    }

    public void setMultiMode(int selectCount) {
        mSelectMode = MultiImageSelectorActivity.MODE_MULTI;
        mSelectCount = selectCount;
    }

    /**
     * 裁剪后的图片保存在手机储存路径
     */
    private void createTempFile() {
        // Kept on the instance so the crop result can fall back to this path.
        mCroppedPhotoPath = PhotoUtils.generateTempCroppedImageUri(mContext);
    }

    /**
     * Returns true for OK results with a known request code. Returns false for cancelled results,
     * unknown codes, or an exception from the listener in the crop branch.
     */
    public boolean handlePhotoActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                    case REQUEST_CODE_PHOTO_PICKED_WITH_DATA: //选择图片并选择完成
                        // Selected paths arrive under "select_result"; data is expected to be
                        // non-null for an OK result.
                        List<String> pathList = data.getStringArrayListExtra("select_result");
                        if (mDoCrop) {
                            String path = pathList.get(0);
                            this.createTempFile();
                            File file = new File(path);
                            // If the first path is not an existing regular file, nothing starts
                            // and nothing is reported, yet true is still returned.
                            if (file.exists() && file.isFile()) {
                                Logger.i("file path : %s", file);
                                this.startCropActivity(path, mCroppedPhotoPath);
                            }
                        } else {
                            // 不裁剪图片情况下
                            if (mPhotoSelectedListener != null) {
                                mPhotoSelectedListener.onPhotoSelected(pathList);
                            }
                        }
                    break;
                case REQUEST_CROP_PHOTO: //图片裁切事件
                    // When the cropper returns no "extra.result", the temporary path generated
                    // before cropping is used.
                    String path = data.getStringExtra("extra.result");
                    if (path == null) {
                        path = mCroppedPhotoPath;
                    }
                    try {
                        if (mPhotoSelectedListener != null) {
                            List<String> pList = new ArrayList<String>();
                            pList.add(path);
                            mPhotoSelectedListener.onPhotoSelected(pList);
                        }
                    } catch (Exception ex) {
                        return false;
                    }
                    break;
                default:
                    return false;
            }
        } else {
            return false;
        }
        return true;
    }


    /**
     * 直接在Activity/Fragment的 onRequestPermissionsResult()中调用
     */
    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A single denied permission means the picker does not open and nothing is reported.
        if (requestCode == REQUEST_PERMISSION_READ_STORAGE_AND_CAMERA) {
            boolean isAllPermitted = true;
            for (int result: grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isAllPermitted = false;
                    break;
                }
            }
            if (isAllPermitted) {
                // Resumes the picker launch that startPickerActivity deferred while waiting for
                // permission.
                this.startActivity(createPickerIntent(), REQUEST_CODE_PHOTO_PICKED_WITH_DATA);
            }
        }
    }

    private void startActivity(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
    }

    private void startCropActivity(String originalPath, String outputPath) {
        try {
            // Errors while building or starting the cropper are only logged, so the listener never
            // hears about this pick.
            this.startActivity(createCropperIntent(originalPath, outputPath), REQUEST_CROP_PHOTO);
        } catch (Exception e) {
            Logger.e(e, "Cannot crop image");
        }
    }

    public void startPickerActivity() {
        // Both permissions are required because the picker is opened with its camera option on.
        if (ContextCompat.checkSelfPermission(mActivity, PERMISSION_READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mActivity, PERMISSION_CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            this.startActivity(this.createPickerIntent(), REQUEST_CODE_PHOTO_PICKED_WITH_DATA);
        } else {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{PERMISSION_READ_EXTERNAL_STORAGE, PERMISSION_CAMERA},
                    REQUEST_PERMISSION_READ_STORAGE_AND_CAMERA);
        }
    }

    private Intent createPickerIntent() {
        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
        // Extras read by MultiImageSelectorActivity: the camera tile, the maximum count and single
        // or multi mode.
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", mSelectCount);
        intent.putExtra("select_count_mode", mSelectMode);
        return intent;
    }

    private Intent createCropperIntent(String originalPath, String outputPath) {
        return ImageCropperActivity.createIntent(mContext, originalPath, outputPath);
    }
}
