/*
 * Lists every image path MediaStore returns in a grid and keeps the user's picks in mSelected.
 * onCreate restores any pending camera uri, then init reads the extras, fills mImages and attaches
 * ImageAdapter, which maps grid positions onto mImages, shifted by one when the camera cell is
 * shown. Taps reach onItemClick, which starts a capture, returns at once, or toggles a path and
 * refreshes the grid and the done item. A capture writes to a new MediaStore row that is read back
 * in onActivityResult, and each successful exit goes through finishWithResult.
 */
package cn.ixtelix.neoclubmobile.ui.activity.image;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks local images from the gallery, newest first, optionally with a camera cell in front.
 * Single mode returns the tapped image at once; multi mode toggles up to the max count and
 * returns them from the title bar's done item. The paths come back in EXTRA_RESULT.
 */
public class MultiImageSelectorActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Input extras read in init, where missing ones fall back to camera shown, a limit of 9 and
     * MODE_MULTI; EXTRA_RESULT carries the returned path list.
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_RESULT = "select_result";

    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private static final int REQUEST_CAMERA = 100;
    private static final String STATE_CAMERA_URI = "camera_uri";

    private TitleBar mTitleBar;
    private GridView mGridView;

    private boolean mShowCamera;
    private int mMaxCount;
    private int mMode;

    private List<String> mImages = new ArrayList<>();
    /**
     * Picked paths in tap order; this same list is sent back in EXTRA_RESULT.
     */
    private ArrayList<String> mSelected = new ArrayList<>();
    private ImageAdapter mAdapter;
    /**
     * Row created for the pending capture; it is saved in onSaveInstanceState so a recreated
     * activity can still read or delete it when the camera returns.
     */
    private Uri mCameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
        }
        setContentView(R.layout.activity_multi_image_selector);
        mTitleBar = (TitleBar) findViewById(R.id.titleBar);
        mGridView = (GridView) findViewById(R.id.grid_selectorImages);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, mCameraUri);
    }

    private void init() {
        mShowCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        mMaxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        mMode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);

        mTitleBar.bindActivity(this, true);
        mTitleBar.setTitle(R.string.title_image_selector);

        loadImages();
        mAdapter = new ImageAdapter(this);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        // Leaving with back before any pick reports RESULT_CANCELED; only finishWithResult
        // replaces it.
        setResult(RESULT_CANCELED);
    }

    private void loadImages() {
        // Newest rows come first and column 0 is the file path. A null cursor leaves mImages
        // empty, so the grid shows at most the camera cell.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mImages.add(cursor.getString(0));
            }
            cursor.close();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the camera cell only while it is shown; otherwise it is the newest image.
        if (mShowCamera && position == 0) {
            openCamera();
            return;
        }
        String path = (String) mAdapter.getItem(position);
        if (mMode == MODE_SINGLE) {
            mSelected.add(path);
            finishWithResult();
            return;
        }
        // The contains check runs before the limit check, so at the limit a picked image can still
        // be deselected: with 9 of 9 picked, tapping a new image only shows the toast, while
        // tapping a picked one drops the count to 8.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mMaxCount) {
            ActivityHelper.showToast(this, "最多只能选择" + mMaxCount + "张图片");
            return;
        } else {
            mSelected.add(path);
        }
        mAdapter.notifyDataSetChanged();
        updateDoneItem();
    }

    /**
     * The done item shows the count and appears only once something is selected.
     */
    private void updateDoneItem() {
        // Rebuilt rather than updated in place: every right-side item is removed, which also drops
        // the old count text.
        mTitleBar.removeRightItems();
        if (!mSelected.isEmpty()) {
            mTitleBar.addText("完成(" + mSelected.size() + "/" + mMaxCount + ")", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithResult();
                }
            });
        }
    }

    /**
     * The photo goes into a new MediaStore row, so the camera app can write it through a content
     * uri.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            ActivityHelper.showToast(this, "没有可用的相机");
            return;
        }
        // Single mode skips this check because the photo becomes the whole result; in multi mode
        // the limit is checked before a row is created, so the photo added later never pushes the
        // count past it.
        if (mMode == MODE_MULTI && mSelected.size() >= mMaxCount) {
            ActivityHelper.showToast(this, "最多只能选择" + mMaxCount + "张图片");
            return;
        }
        mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new ContentValues());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // mCameraUri is the row set in openCamera, or the one restored in onCreate if the
            // activity was recreated meanwhile.
            Cursor cursor = getContentResolver().query(mCameraUri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            cursor.moveToFirst();
            // The new photo is returned together with anything already selected.
            mSelected.add(cursor.getString(0));
            cursor.close();
            finishWithResult();
        } else {
            // No photo was taken, so the empty row goes again.
            getContentResolver().delete(mCameraUri, null, null);
        }
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // The result carries mSelected itself; in single mode it holds exactly one path, since
        // that mode adds nothing before finishing.
        data.putStringArrayListExtra(EXTRA_RESULT, mSelected);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        private Context mContext;

        ImageAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // One extra cell for the camera: 5 images with the camera shown give 6 cells.
            return mImages.size() + (mShowCamera ? 1 : 0);
        }

        /**
         * The path of the image at position, or null for the camera cell.
         */
        @Override
        public Object getItem(int position) {
            if (mShowCamera) {
                // With the camera shown, positions shift by one, so position 3 maps to
                // mImages.get(2).
                return position == 0 ? null : mImages.get(position - 1);
            }
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.grid_item_image_selector, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.img_selectorImage);
            View camera = convertView.findViewById(R.id.txt_selectorCamera);
            View mask = convertView.findViewById(R.id.v_selectorMask);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_selectorCheck);

            String path = (String) getItem(position);
            if (path == null) {
                // A recycled view may still have an image load pending; cancelling it keeps that
                // image from landing on the camera cell.
                ImageLoader.getInstance().cancelDisplayTask(image);
                image.setImageDrawable(null);
                camera.setVisibility(View.VISIBLE);
                mask.setVisibility(View.GONE);
                check.setVisibility(View.GONE);
            } else {
                camera.setVisibility(View.GONE);
                ImageLoaderHelper.build().fromFile(path).display(image);
                // The mask marks a picked image; the checkbox appears only in multi mode, since
                // single mode returns on the first tap.
                boolean selected = mSelected.contains(path);
                mask.setVisibility(selected ? View.VISIBLE : View.GONE);
                check.setVisibility(mMode == MODE_MULTI ? View.VISIBLE : View.GONE);
                check.setChecked(selected);
            }
            return convertView;
        }
    }
}
