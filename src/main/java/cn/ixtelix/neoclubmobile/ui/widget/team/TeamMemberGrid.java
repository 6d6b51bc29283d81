/*
 * Shows up to nine team members as a three-column grid whose height is fitted to the members
 * shown. A RecyclerView with a three-span GridLayoutManager is built in code inside this frame.
 * setItems feeds the adapter and then sets the RecyclerView's height to a whole number of rows, so
 * the grid shows every member without scrolling. The first member shown is marked as creator, and
 * taps on a cell go to the listener set through setOnClickUserListener.
 */
package cn.ixtelix.neoclubmobile.ui.widget.team;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.ListAdapter;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.widget.UserUtils;

import java.util.List;

public class TeamMemberGrid extends FrameLayout {

    private RecyclerView mRecycler;
    private Adapter mAdapter;

    public TeamMemberGrid(Context context) {
        super(context);
        init();
    }

    public TeamMemberGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TeamMemberGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRecycler = new RecyclerView(getContext());
        addView(mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapter = new Adapter(getContext());
        mRecycler.setAdapter(mAdapter);
    }

    public void setOnClickUserListener(OnClickUserListener listener){
        mAdapter.setOnClickUserListener(listener);
    }

    public void setItems(List<UserModel> items){
        if (items.size() > 9) {//最多显示9个成员
            // subList gives a view backed by items, not a copy, so the adapter then holds part of
            // the caller's list.
            mAdapter.resetAllAndNotify(items.subList(0, 9));
        } else {
            mAdapter.resetAllAndNotify(items);
        }
        // Example: 7 members give ceil(7/3) = 3 rows; 12 members are cut to 9 and also give 3
        // rows; no members give a height of 0.
        int rows = (int)Math.ceil(mAdapter.getItemCount() * 1.0 / 3);
        int rowHeight = getContext().getResources().getDimensionPixelSize(R.dimen.grid_team_member_height);
        // New params are set on every call, which keeps the width at MATCH_PARENT and replaces any
        // earlier height.
        mRecycler.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rows * rowHeight));
    }

    public static class Adapter extends ListAdapter<UserModel,TeamMemberGrid.ItemViewHolder>{
        private OnClickUserListener mListener;

        public Adapter(Context context) {
            super(context);
        }

        /**
         * This can be set before or after items are bound, since each tap reads mListener at the
         * moment it happens.
         */
        public void setOnClickUserListener(OnClickUserListener listener){
            mListener = listener;
        }

        @Override
        public TeamMemberGrid.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_team_member_grid_item, parent, false);
            return new TeamMemberGrid.ItemViewHolder(view);
        }

        /**
         * Position 0 is taken as the creator, so callers must put the creator first. Both branches
         * set visibility and colour because holders are reused and would otherwise keep another
         * position's marking.
         */
        @Override
        public void onBindViewHolder(TeamMemberGrid.ItemViewHolder holder, int position) {
            if (position == 0) {
                holder.isCreator.setVisibility(VISIBLE);
                holder.name.setTextColor(getContext().getResources().getColor(R.color.accent));
            } else {
                holder.isCreator.setVisibility(GONE);
                holder.name.setTextColor(getContext().getResources().getColor(R.color.textColorPrimary));
            }
            final UserModel user = getItem(position);
            ImageLoaderHelper.build().fromOSS(user.getPhotoUrl()).setPlaceHolder(R.mipmap.ic_photo_60dp).display(holder.photo);
            holder.name.setText(user.getName());
            UserUtils.setUserLevel(user, holder.level);

            // A new listener is set on each bind so that the captured user matches the member now
            // shown in this reused holder.
            holder.container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickUser(user);
                    }
                }
            });
        }
    }

    /**
     * Its constructor binds every field, so the views are ready as soon as onCreateViewHolder
     * returns the holder.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.vg_container)
        ViewGroup container;
        @Bind(R.id.img_photo)
        ImageView photo;
        @Bind(R.id.txt_name)
        TextView name;
        @Bind(R.id.img_level)
        ImageView level;
        @Bind(R.id.img_isCreator)
        ImageView isCreator;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the member whose cell was tapped, and is called only if a listener is set.
     */
    public interface OnClickUserListener{
        void onClickUser(UserModel model);
    }
}
