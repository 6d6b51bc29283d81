/*
 * Lists recommended user profiles through FooterListAdapter. Each row shows a photo or
 * placeholder, role tag, name, level image, school and skills. It also shows exactly one of the
 * subscribe and unsubscribe buttons, chosen from the cached subscription set, and neither for the
 * signed-in account. A container tap opens that user's profile screen directly. The two buttons
 * only hand the user id to the listener. Button state is read from the cache at bind time, so a
 * changed subscription shows after the cache is updated and the row is rebound.
 */
package cn.ixtelix.neoclubmobile.adapter.user;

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

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.FooterListAdapter;
import cn.ixtelix.neoclubmobile.content.cache.UserRelationCache;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagGroup;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.widget.UserUtils;

public class RecommendUserAdapter extends FooterListAdapter<ProfileModel, RecommendUserAdapter.ItemViewHolder> {

    /**
     * Receives subscribe and unsubscribe taps. The handlers call it without a null check, so it
     * must be non-null.
     */
    private OnClickUserListener mListener;

    public RecommendUserAdapter(Context context, OnClickUserListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected RecommendUserAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_recommend_user, parent, false);
        return new RecommendUserAdapter.ItemViewHolder(rootView);
    }

    @Override
    protected void onBindItemViewHolder(RecommendUserAdapter.ItemViewHolder viewHolder, ProfileModel model) {
        UserModel user = model.getUser();
        // Saved on the holder so that the click handlers, which run later, know which user this
        // reused row shows.
        viewHolder.userId = model.getUser().getId();
        // A null or empty URL gets the placeholder image set explicitly, so a recycled row does
        // not keep the previous user's photo.
        if (TextUtils.isEmpty(user.getPhotoUrl())) {
            viewHolder.photo.setImageResource(R.mipmap.ic_photo_60dp);
        } else {
            ImageLoaderHelper.build().fromOSS(user.getPhotoUrl(), "type.70dp").display(viewHolder.photo);
        }
        viewHolder.roleTag.bindUser(user);
        viewHolder.name.setText(user.getName());
        UserUtils.setUserLevel(user, viewHolder.level);
        // No subscribe buttons for the current user
        if (user.getId() == AccountManager.getUserId(getContext())) {
            viewHolder.subscribe.setVisibility(View.GONE);
            viewHolder.unsubscribe.setVisibility(View.GONE);
        } else {
            // Among other users, an id found in the subscribe cache shows only unsubscribe, and
            // any other id shows only subscribe. Both views are set in every branch because rows
            // are reused.
            if (UserRelationCache.getSubscribeCache(getContext()).contains(user.getId())) {
                viewHolder.subscribe.setVisibility(View.GONE);
                viewHolder.unsubscribe.setVisibility(View.VISIBLE);
            } else {
                viewHolder.subscribe.setVisibility(View.VISIBLE);
                viewHolder.unsubscribe.setVisibility(View.GONE);
            }
        }
        viewHolder.school.setText(model.getSchool());
        viewHolder.skills.bindSkills(user.getSkills(), 3);
    }

    /**
     * Non-static inner class so its handlers can reach the adapter's getContext and mListener.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_photo)
        ImageView photo;
        @Bind(R.id.txt_name)
        TextView name;
        @Bind(R.id.img_level)
        ImageView level;
        @Bind(R.id.roleTag)
        RoleTag roleTag;
        @Bind(R.id.vg_subscribe)
        ViewGroup subscribe;
        @Bind(R.id.vg_unsubscribe)
        ViewGroup unsubscribe;
        @Bind(R.id.txt_school)
        TextView school;
        @Bind(R.id.stg_skills)
        SkillTagGroup skills;

        int userId;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.vg_container)
        void onClickContainer() {
            // Navigation is handled here and not passed through the listener, using the id saved
            // at the last bind.
            ProfileActivity.Builder builder = new ProfileActivity.Builder(getContext(), userId);
            builder.start();
        }

        @OnClick(R.id.vg_subscribe)
        void onClickSubscribe() {
            mListener.onClickSubscribe(userId);
        }

        @OnClick(R.id.vg_unsubscribe)
        void onClickUnsubscribe() {
            mListener.onClickUnsubscribe(userId);
        }
    }

    /**
     * Callers handle the actual subscription change. The buttons switch only once the subscribe
     * cache reflects it and the row is bound again.
     */
    public interface OnClickUserListener {
        void onClickSubscribe(int userId);

        void onClickUnsubscribe(int userId);
    }
}
