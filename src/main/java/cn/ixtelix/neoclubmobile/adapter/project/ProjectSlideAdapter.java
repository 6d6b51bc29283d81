/*
 * Shows ProjectModel entries as slides, each with a photo, name, title and month range, plus an
 * optional add footer that exists only when a footer listener is passed. getItemCount adds the
 * footer slot and caps the total at MAX_ITEM_COUNT. getItemViewType treats any position past the
 * stored projects as the footer, and onBindViewHolder branches on that type. A click on a
 * project's container passes its model to the project listener, and a click on the footer calls
 * the footer listener.
 */
package cn.ixtelix.neoclubmobile.adapter.project;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.ListAdapter;
import cn.ixtelix.neoclubmobile.content.model.user.ProjectModel;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.text.DateParser;

public class ProjectSlideAdapter extends ListAdapter<ProjectModel, ProjectSlideAdapter.ItemViewHolder> {

    private static final int TYPE_ITEM = 256;
    private static final int TYPE_FOOTER = 512;
    /**
     * The cap includes the footer slot: with six projects the footer is not shown.
     */
    public static final int MAX_ITEM_COUNT = 6;
    private OnClickProjectListener mListener;
    private OnClickFooterListener mFooterListener;

    public ProjectSlideAdapter(Context context, OnClickProjectListener listener) {
        // With no footer listener, getItemCount never reserves a footer slot.
        this(context, listener, null);
    }

    public ProjectSlideAdapter(Context context, OnClickProjectListener listener, OnClickFooterListener footerListener) {
        super(context);
        mListener = listener;
        mFooterListener = footerListener;
    }


    @Override
    public int getItemViewType(int position) {
        // With two projects and a footer, positions 0 and 1 are items and position 2 is the
        // footer.
        return position < super.getItemCount() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Items and the footer inflate the same layout, which is why the footer branch must reset
        // every text view itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.slide_item_project, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ITEM: {
                final ProjectModel project = getItem(position);
                // An empty photo list gets the default icon; otherwise only the first URL in the
                // list is loaded.
                if (project.getPhotoUrl().isEmpty()) {
                    holder.image.setImageResource(R.mipmap.ic_project_default_70dp);
                } else {
                    ImageLoaderHelper.build().fromOSS(project.getPhotoUrl().get(0), "type.70dp").display(holder.image);
                }
                holder.name.setText(project.getName());
                holder.title.setText(project.getTitle());
                // The date text is built by DateParser from the project's from and to times.
                holder.date.setText(DateParser.getMonthRange(project.getFromTime(), project.getToTime()));
                // The listener goes on the container so the whole slide is clickable; it is
                // replaced on each bind, so a recycled holder reports the project it shows now.
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClickProject(project);
                        }
                    }
                });
                break;
            }
            case TYPE_FOOTER: {
                holder.image.setImageResource(R.mipmap.btn_add_pic);
                holder.name.setText("添加");
                // Title and date are cleared because a recycled holder may still show text from a
                // project it was bound to before.
                holder.title.setText(null);
                holder.date.setText(null);
                holder.container.setOnClickListener(new View.OnClickListener() {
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

    @Override
    public int getItemCount() {
        // Worked cases: 2 projects with footer gives min(3, 6) = 3; 6 projects with footer gives
        // 6, so the footer is dropped; 8 projects without footer gives 6.
        return mFooterListener != null ? Math.min(super.getItemCount()+1, MAX_ITEM_COUNT) :
                Math.min(super.getItemCount(), MAX_ITEM_COUNT);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.vg_container)
        ViewGroup container;
        @Bind(R.id.imageView)
        ImageView image;
        @Bind(R.id.txt_name)
        TextView name;
        @Bind(R.id.txt_title)
        TextView title;
        @Bind(R.id.txt_date)
        TextView date;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnClickProjectListener {
        void onClickProject(ProjectModel project);
    }

    public interface OnClickFooterListener {
        void onClickFooter();
    }
}
