/*
 * Plain RecyclerView adapter over a list of users. Each row reuses the team member layout to show
 * photo, name and role tag. Each holder records the id of the user it was last bound to, and its
 * click and long-click handlers pass that id to the listener. addAll appends to the current list
 * and reset swaps in a new one. Neither notifies the RecyclerView, so callers do that themselves
 * after changing the data.
 */
package cn.ixtelix.neoclubmobile.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class MySubscribeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private final OnClickUserListener mListener;
    /**
     * Backing list read by onBindViewHolder and getItemCount; reset replaces it, so it is not
     * final.
     */
    List<UserModel> mUsers;

    public MySubscribeAdapter(Context context, OnClickUserListener listener) {
        mContext = context;
        mUsers = new ArrayList<UserModel>();
        mListener = listener;
    }

    public void addAll(List<UserModel> users) {
        mUsers.addAll(users);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to it
     * appear in the adapter, and a later addAll appends to that same list.
     */
    public void reset(List<UserModel>users){
        mUsers = users;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.list_item_team_member, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        UserModel profile = mUsers.get(position);
        // Stored on the holder because the click handlers run later and read the id of whichever
        // user this reused holder currently shows.
        itemHolder.userId = profile.getId();
        // The photo URL is passed with the size key shown and loaded straight into the holder's
        // image view.
        ImageLoaderHelper.build().fromOSS(profile.getPhotoUrl(), "type.70dp").display(itemHolder.photo);
        itemHolder.name.setText(profile.getName());
        itemHolder.roleTag.bindUser(profile);
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_photo)
        ImageView photo;
        @Bind(R.id.txt_name)
        TextView name;
        @Bind(R.id.roleTag)
        RoleTag roleTag;

        int userId;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.vg_memberContainer)
        void onClickContainer() {
            // The listener is called without a null check, so the constructor must be given a
            // non-null one.
            mListener.onClick(userId);
        }

        @OnLongClick(R.id.vg_memberContainer)
        boolean onLongClickRoot() {
            mListener.onLongClick(userId);
            // Returning true consumes the long press, so Android does not also deliver a click for
            // it.
            return true;
        }

    }

    public interface OnClickUserListener {
        void onClick(int userId);

        void onLongClick(int userId);
    }
}
