/*
 * A three-column grid of at most nine image cells, with an optional "add" footer cell. The view
 * owns the path list and an ImageGridAdapter over that same list, so addImagePaths and removeImage
 * edit the list and then notify the adapter. setImagePaths swaps in both a new list and a new
 * adapter. Settings and listeners are kept here as well as on the adapter so that a replacement
 * adapter can be given them again.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.image.PhotoUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageGridView extends GridView {

    /**
     * ArrayAdapter keeps the list it is given, so this adapter wraps mImagePaths itself, and the
     * two must be replaced together.
     */
    private ImageGridAdapter mAdapter;
    private List<String> mImagePaths;

    /**
     * These copies of the adapter's settings let setImagePaths hand them to the new adapter it
     * builds.
     */
    private OnClickItemListener mOnClickItemListener;
    private OnLongClickItemListener mOnLongClickItemListener;
    private OnClickFooterListener mOnClickFooterListener;

    private boolean mShowFooter;
    private boolean mLoadFromDisk;

    public ImageGridView(Context context) {
        super(context);
        init(context);
    }

    public ImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge height lets the grid measure every row, so inside a scrolling parent
        // it takes its full content height instead of scrolling itself. The size part of a
        // MeasureSpec holds only 30 bits, hence the shift by 2.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private void init(Context context) {
        mImagePaths = new ArrayList<>();
        mAdapter = new ImageGridAdapter(context, mImagePaths);
        setNumColumns(3);
        setAdapter(mAdapter);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        mOnClickItemListener = onClickItemListener;
        mAdapter.setOnClickItemListener(onClickItemListener);
    }

    public void setOnLongClickItemListener(OnLongClickItemListener onLongClickItemListener) {
        mOnLongClickItemListener = onLongClickItemListener;
        mAdapter.setOnLongClickItemListener(onLongClickItemListener);
    }

    public void setOnClickFooterListener(OnClickFooterListener onClickFooterListener) {
        mOnClickFooterListener = onClickFooterListener;
        mAdapter.setOnClickFooterListener(onClickFooterListener);
    }

    public void setShowFooter(boolean showFooter) {
        mShowFooter = showFooter;
        mAdapter.setShowFooter(showFooter);
    }

    public void setLoadFromDisk(boolean loadFromDisk) {
        mLoadFromDisk = loadFromDisk;
        mAdapter.setLoadFromDisk(loadFromDisk);
    }

    public void setImagePaths(List<String> paths) {
        if (paths == null) {
            paths = new ArrayList<>();
        }
        // The caller's list is kept without copying, so later addImagePaths and removeImage calls
        // change that list too.
        mImagePaths = paths;
        mAdapter = new ImageGridAdapter(getContext(), paths);
        mAdapter.setShowFooter(mShowFooter);
        mAdapter.setLoadFromDisk(mLoadFromDisk);
        mAdapter.setOnClickItemListener(mOnClickItemListener);
        mAdapter.setOnLongClickItemListener(mOnLongClickItemListener);
        mAdapter.setOnClickFooterListener(mOnClickFooterListener);
        setAdapter(mAdapter);
    }

    public void addImagePaths(List<String> paths) {
        // Appends to the list the adapter wraps. The grid still shows at most nine cells, so with
        // 8 images plus 3 more only 9 appear.
        mImagePaths.addAll(paths);
        mAdapter.notifyDataSetChanged();
    }

    public List<String> getImagePaths() {
        return mImagePaths;
    }

    public void removeImage(int position) {
        // position indexes the path list, and an index outside it makes List.remove throw.
        mImagePaths.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter over the shared path list. It caps the grid at nine cells and, when showFooter is
     * set, puts the footer cell right after the last image.
     */
    static class ImageGridAdapter extends ArrayAdapter<String> {

        private static final int TYPE_ITEM = 0;
        private static final int TYPE_FOOTER = 1;

        private boolean showFooter;
        private boolean loadFromDisk;

        private OnClickItemListener onClickItemListener;
        private OnLongClickItemListener onLongClickItemListener;
        private OnClickFooterListener onClickFooterListener;

        public ImageGridAdapter(Context context, List<String> objects) {
            super(context, R.layout.grid_item_image, objects);
        }

        public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
            this.onClickItemListener = onClickItemListener;
        }

        public void setOnLongClickItemListener(OnLongClickItemListener onLongClickItemListener) {
            this.onLongClickItemListener = onLongClickItemListener;
        }

        public void setOnClickFooterListener(OnClickFooterListener onClickFooterListener) {
            this.onClickFooterListener = onClickFooterListener;
        }

        public void setShowFooter(boolean showFooter) {
            this.showFooter = showFooter;
        }

        public void setLoadFromDisk(boolean loadFromDisk) {
            this.loadFromDisk = loadFromDisk;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer sits at the index equal to the image count, and only below 9. With 4
            // images cell 4 is the footer; with 9 images there is no cell 9, so there is no
            // footer.
            return showFooter && position == super.getCount() && position < 9 ? TYPE_FOOTER : TYPE_ITEM;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.grid_item_image, parent, false);
            } else {
                view = convertView;
            }
            // A fresh ViewHolder is bound on every call rather than stored on the view, so the id
            // lookup repeats each time.
            ViewHolder viewHolder = new ViewHolder(view);

            switch (getItemViewType(position)) {
                case TYPE_ITEM:
                    final String path = getItem(position);
                    // Local paths are decoded through PhotoUtils; other paths are fetched through
                    // ImageLoaderHelper with the "type.post" style.
                    if (loadFromDisk) {
                        viewHolder.image.setImageBitmap(PhotoUtils.getCompressedBitmap(path, 500));
                    } else {
                        ImageLoaderHelper.build().fromOSS(path, "type.post").display(viewHolder.image);
                    }
                    // Listeners are set again on each call because the view may be recycled from
                    // another position. They read the listener fields at click time, so a listener
                    // set later still applies.
                    viewHolder.image.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onClickItemListener != null) {
                                onClickItemListener.onClickItem(getItem(position), position);
                            }
                        }
                    });
                    viewHolder.image.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            boolean handled = false;
                            if (onLongClickItemListener != null) {
                                onLongClickItemListener.onLongClickItem(getItem(position), position);
                                handled = true;
                            }
                            // Returning true only when a listener ran lets an unhandled long press
                            // fall through to the view's normal handling.
                            return handled;
                        }
                    });
                    break;

                case TYPE_FOOTER:
                    viewHolder.image.setImageResource(R.mipmap.btn_add_pic);
                    // Clearing the long-click listener stops a view recycled from an image cell
                    // from passing the footer to onLongClickItem.
                    viewHolder.image.setOnLongClickListener(null);
                    viewHolder.image.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onClickFooterListener != null) {
                                onClickFooterListener.onClickFooter();
                            }
                        }
                    });
                    break;
            }

            return view;
        }

        @Override
        public int getCount() {
            // Adds one cell for the footer and caps the total at 9. For example, 5 images with a
            // footer give 6 cells, 9 images with a footer give 9, and 12 images without a footer
            // give 9, hiding the last three.
            return showFooter ? Math.min(super.getCount() + 1, 9) : Math.min(super.getCount(), 9);
        }

        static class ViewHolder {
            @Bind(R.id.img_image) ImageView image;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    public interface OnClickItemListener {
        void onClickItem(String item, int position);
    }

    public interface OnLongClickItemListener {
        void onLongClickItem(String item, int position);
    }

    public interface OnClickFooterListener {
        void onClickFooter();
    }
}
