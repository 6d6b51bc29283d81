/*
 * Shows a filterable, sorted friend list. reset replaces the full list and setQuery changes the
 * filter; both rebuild mQueryResult, which is the only list that the count and binding read. Each
 * row's ContactViewHolder keeps its user so that click and long-click handlers can report that
 * user to the listener.
 */
package cn.ixtelix.neoclubmobile.adapter.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 好友列表adapter
 */
public class FriendsAdapter extends RecyclerView.Adapter {
    /**
     * The full, unfiltered list, kept by reference. Rows are never read from it directly.
     */
    protected List<UserModel> mFriends;
    protected Context mContext;
    /**
     * Substring filter on names. A null value is replaced by an empty string the next time the
     * result is rebuilt.
     */
    private String mQuery;
    /**
     * Filtered and sorted friends. Row positions index into this list.
     */
    private List<UserModel> mQueryResult;
    private OnClickFriendListener mOnClickFriendListener;

    public FriendsAdapter(Context context, OnClickFriendListener onClickFriendListener) {
        mContext = context;
        mOnClickFriendListener = onClickFriendListener;
        // Starting with an empty list means mFriends and mQueryResult are set before any other
        // method runs.
        reset(new ArrayList<UserModel>());
    }

    public void setQuery(String query) {
        mQuery = query;
        updateQueryResult();
    }

    public void reset(List<UserModel> friends) {
        mFriends = friends;
        updateQueryResult();
    }

    /**
     * Rebuilds the result from scratch on each call, so earlier filtering leaves no trace.
     */
    private void updateQueryResult() {
        mQueryResult = new ArrayList<>();
        if (mQuery == null) {
            mQuery = "";
        }
        for (UserModel user : mFriends) {
            // The match is case-sensitive, so a query of "Al" keeps "Alice" but drops "alice". A
            // user with a null name would fail here.
            if (user.getName().contains(mQuery)) {
                mQueryResult.add(user);
            }
        }
        // Sorts by UserModel's own natural ordering.
        Collections.sort(mQueryResult);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_friend, parent, false);
        return new ContactViewHolder(view);
    }

    /**
     * Positions refer to mQueryResult, so a query change is seen only after the list is rebuilt
     * and the view is refreshed.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
        contactViewHolder.init(mQueryResult.get(position));
    }

    @Override
    public int getItemCount() {
        return mQueryResult.size();
    }

    public interface OnClickFriendListener {
        void onClickFriend(UserModel user);

        void onLongClickFriend(UserModel user);
    }

    /**
     * protected so that subclasses of this adapter can reuse the row holder.
     */
    protected class ContactViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_photo)
        ImageView photo;

        @Bind(R.id.txt_name)
        TextView name;

        /**
         * Set by init on each bind; the click handlers report whatever user was bound last.
         */
        UserModel user;

        @OnClick(R.id.vg_container)
        void onClickContainer() {
            mOnClickFriendListener.onClickFriend(user);
        }

        /**
         * Always returns true, so the long press is consumed whatever the listener does.
         */
        @OnLongClick(R.id.vg_container)
        boolean onLongClickContainer() {
            mOnClickFriendListener.onLongClickFriend(user);
            return true;
        }

        public ContactViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sets the photo from either the default avatar or the image URL on every bind, so a
         * recycled row does not keep the previous friend's picture.
         */
        void init(UserModel user) {
            this.user = user;
            name.setText(user.getName());
            if (TextUtils.isEmpty(user.getPhotoUrl())) {
                photo.setImageResource(R.mipmap.ic_photo_60dp);
            } else {
                ImageLoaderHelper.build().fromOSS(user.getPhotoUrl(), "type.70dp").display(photo);
            }
        }
    }
}
