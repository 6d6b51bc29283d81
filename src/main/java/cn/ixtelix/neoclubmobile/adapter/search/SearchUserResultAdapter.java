/*
 * Lists user search results and opens ProfileActivity for the tapped user. Each row shows a photo,
 * name, role tag and skill tags. The adapter keeps the list reference it is given, and reset swaps
 * in another list. Each holder stores the bound user's id so that its click handler, an inner
 * class that uses the adapter's context, can pass that id to the profile screen.
 */
package cn.ixtelix.neoclubmobile.adapter.search;

import android.content.Context;
import android.content.Intent;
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

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagGroup;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;

import java.util.List;

public class SearchUserResultAdapter extends RecyclerView.Adapter<SearchUserResultAdapter.ItemViewHolder> {


    private List<UserModel> mUsers;
    private Context mContext;

    public SearchUserResultAdapter(Context context, List<UserModel> users) {
        mContext = context;
        mUsers = users;
    }

    /**
     * This only swaps the reference; rows on screen change after one of the adapter's notify
     * methods is called.
     */
    public void reset(List<UserModel> users) {
        mUsers = users;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_search_user, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final UserModel user = mUsers.get(position);
        // The click handler runs later and needs the id of the user bound now; every rebind of a
        // recycled holder overwrites it.
        holder.userId = user.getId();
        // TextUtils.isEmpty is true for both null and an empty string, so either one gets the
        // placeholder photo.
        if (TextUtils.isEmpty(user.getPhotoUrl())) {
            holder.photo.setImageResource(R.mipmap.ic_photo_60dp);
        } else {
            ImageLoaderHelper.build().fromOSS(user.getPhotoUrl(), "type.70dp").display(holder.photo);
        }
        holder.name.setText(user.getName());
        holder.roleTag.bindUser(user);
        holder.skillTagGroup.bindSkills(user.getSkills(), 3);
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    /**
     * A non-static inner class, so onClickContainer can reach the adapter's mContext.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_photo)
        ImageView photo;
        @Bind(R.id.txt_name)
        TextView name;
        @Bind(R.id.roleTag)
        RoleTag roleTag;
        @Bind(R.id.skillTagGroup)
        SkillTagGroup skillTagGroup;

        int userId;

        /**
         * The profile screen gets the id under the "user_id" extra key.
         */
        @OnClick(R.id.vg_memberContainer) void onClickContainer() {
            Intent intent = new Intent(mContext, ProfileActivity.class);
            intent.putExtra("user_id", userId);
            mContext.startActivity(intent);
        }

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
