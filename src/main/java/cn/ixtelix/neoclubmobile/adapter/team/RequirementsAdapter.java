/*
 * Shows skill categories as grid cells, each with a category photo, the category name and a
 * coloured label strip. The owning screen supplies the data and a click listener through reset,
 * then must call notifyDataSetChanged itself because reset does not. Binding stores the
 * CategoryModel on the holder, so a tap on the photo reports that model to the adapter's current
 * listener.
 */
package cn.ixtelix.neoclubmobile.adapter.team;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.skill.CategoryModel;
import cn.ixtelix.neoclubmobile.util.image.DrawableUtils;
import cn.ixtelix.neoclubmobile.util.widget.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class RequirementsAdapter extends RecyclerView.Adapter {

    /**
     * This is the only view type; getItemViewType returns it for every position, so
     * onCreateViewHolder's switch always reaches its single case.
     */
    private static final int TYPE_ITEM = 0x200;

    public interface OnClickItemListener {
        void onClick(CategoryModel categoryModel);
    }

    private Context mContext;
    private List<CategoryModel> mCategoryModels;
    private OnClickItemListener mOnClickItemListener;

    /**
     * Keeps the passed list reference rather than copying it, so later edits to that list show up
     * in the adapter; a null listener makes taps do nothing.
     */
    public void reset(@NonNull List<CategoryModel> categoryModels, OnClickItemListener onClickItemListener) {
        mCategoryModels = categoryModels;
        mOnClickItemListener = onClickItemListener;
    }

    public List<CategoryModel> getData() {
        return mCategoryModels;
    }

    public RequirementsAdapter(Context context) {
        mContext = context;
        mCategoryModels = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than TYPE_ITEM.
        RecyclerView.ViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case TYPE_ITEM:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_requirement_skills, parent, false);
                holder = new ItemViewHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                ItemViewHolder item = ((ItemViewHolder) holder);
                CategoryModel categoryModel = mCategoryModels.get(position);
                // Stored on the holder so the click handler reports the model currently shown,
                // since recycled holders are rebound to new positions.
                item.categoryModel = categoryModel;
                item.mCategoryBackground.setImageDrawable(DrawableUtils.getCategoryPhoto(mContext, categoryModel.getId(), false));
                item.mLabel.setText(categoryModel.getName());
                // The category's ColorModel is converted to an int colour to fill the label
                // background.
                item.mLabelBackground.setImageDrawable(new ColorDrawable(ColorUtils.rgb(categoryModel.getColor())));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mCategoryModels.size();
    }

    /**
     * Non-static inner class, so its click handler reads the adapter's listener as it stands at
     * tap time.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_categoryBackground)
        ImageView mCategoryBackground;
        @Bind(R.id.txt_label)
        TextView mLabel;
        @Bind(R.id.img_labelBackground)
        ImageView mLabelBackground;
        CategoryModel categoryModel;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.img_categoryBackground)
        void onClickCategoryBackground() {
            if (mOnClickItemListener != null) {
                mOnClickItemListener.onClick(categoryModel);
            }
        }
    }
}
