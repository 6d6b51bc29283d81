/*
 * Shows image paths as slides, capped at MAX_ITEM_COUNT, with an optional trailing add-picture
 * footer that exists only when a footer listener is passed. getItemCount adds the footer slot and
 * then caps the total. getItemViewType marks any position past the stored paths as the footer, and
 * onBindViewHolder branches on that type. Each image is loaded either from OSS or from a local
 * file, depending on a flag set before binding. A click on an image reports its path to the image
 * listener, and a click on the footer calls the footer listener.
 */
package cn.ixtelix.neoclubmobile.adapter.project;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.ListAdapter;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;

public class ProjectImageSlideAdapter extends ListAdapter<String, ProjectImageSlideAdapter.ItemViewHolder> {


    /**
     * The two view-type values only need to differ from each other, and getItemViewType returns
     * one or the other.
     */
    private static final int TYPE_ITEM = 256;
    private static final int TYPE_FOOTER = 512;
    /**
     * The cap counts the footer slot too, so a full list of six paths leaves no room for the
     * footer.
     */
    public static final int MAX_ITEM_COUNT = 6;
    private OnClickImageListener mImageListener;
    private OnClickFooterListener mFooterListener;
    /**
     * Read only in onBindViewHolder, so setLoadFromDisk affects holders bound after the call;
     * slides already on screen keep their images until they are rebound.
     */
    private boolean mLoadFromOSS = true;

    public ProjectImageSlideAdapter(Context context, OnClickImageListener imageListener, OnClickFooterListener footerListener) {
        super(context);
        mImageListener = imageListener;
        mFooterListener = footerListener;
    }

    public ProjectImageSlideAdapter(Context context, OnClickImageListener imageListener) {
        // A null footer listener means getItemCount never adds the footer slot.
        this(context, imageListener, null);
    }

    public void setLoadFromDisk() {
        mLoadFromOSS = false;
    }

    @Override
    public int getItemViewType(int position) {
        // With three paths and a footer, positions 0 to 2 are items and position 3 is the footer.
        return position < super.getItemCount() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        // Worked cases: 3 paths with footer gives min(4, 6) = 4; 6 paths with footer gives 6 and
        // drops the footer; 8 paths without footer gives 6.
        return mFooterListener == null ? Math.min(super.getItemCount(), MAX_ITEM_COUNT) :
                Math.min(super.getItemCount()+1, MAX_ITEM_COUNT);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout and differ only in how they are bound.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.slide_item_project_image, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The branch uses the type already given to the holder, which getItemViewType set from the
        // same position.
        switch (holder.getItemViewType()) {
            case TYPE_ITEM: {
                // Final so the click listener below can capture this binding's path.
                final String ossPath = getItem(position);
                if (mLoadFromOSS) {
                    ImageLoaderHelper.build().fromOSS(ossPath, "type.post").display(holder.image);
                } else {
                    ImageLoaderHelper.build().fromFile(ossPath).display(holder.image);
                }
                // A new listener is set on every bind, replacing the one from any earlier binding
                // of a recycled holder, so a click reports the path shown now.
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mImageListener != null) {
                            mImageListener.onClickImage(ossPath);
                        }
                    }
                });
                break;
            }
            case TYPE_FOOTER: {
                // The footer reuses the image view to show the add-picture icon in place of a
                // loaded image.
                holder.image.setImageResource(R.mipmap.btn_add_pic);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mFooterListener != null) {
                            mFooterListener.onClickFooter();
                        }
                    }
                });
                break;
            }
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.imageView)
        ImageView image;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnClickFooterListener {
        void onClickFooter();
    }

    public interface OnClickImageListener {
        void onClickImage(String ossImagePath);
    }
}
