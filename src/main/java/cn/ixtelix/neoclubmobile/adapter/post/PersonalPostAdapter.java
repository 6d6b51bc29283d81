/*
 * Lists one user's posts, each row showing author details looked up from the user cache, the post
 * text and images, and the comment and like counts. Tapping the author opens their profile, and
 * tapping the post or its comment area opens the post detail. Tapping like updates the post
 * locally at once, then sends the like request in LikePostTask, whose result status either keeps
 * the change or rolls it back.
 */
package cn.ixtelix.neoclubmobile.adapter.post;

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
import cn.ixtelix.neoclubmobile.adapter.ListAdapter;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.post.PostDetailActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;
import cn.ixtelix.neoclubmobile.ui.widget.ImageGridView;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagGroup;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.image.PostUtils;
import cn.ixtelix.neoclubmobile.util.text.DateParser;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;
import cn.ixtelix.neoclubmobile.util.widget.UserUtils;

import com.orhanobut.logger.Logger;

import retrofit.RetrofitError;

/**
 * 个人动态列表适配器
 */
public class PersonalPostAdapter extends ListAdapter<PostModel, PersonalPostAdapter.ItemViewHolder> {


    public PersonalPostAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the last item's post date, or 0 for an empty list, so callers never index into an
     * empty list.
     */
    public long getLastTimestamp() {
        return isEmpty() ? 0 : getItem(getItemCount() - 1).getPostDate();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(getContext())
                .inflate(R.layout.list_item_post, parent, false);

        ItemViewHolder holder = new ItemViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final PostModel postModel = getItem(position);
        // The displayed author comes from UserCache by the post's user id, not from the user
        // object embedded in the post.
        UserModel user = UserCache.findById(getContext(), postModel.getUser().getId());
        holder.post = postModel;
        // A null or empty photo URL falls back to the bundled placeholder instead of starting an
        // image load.
        if (TextUtils.isEmpty(user.getPhotoUrl())) {
            holder.photo.setImageResource(R.mipmap.ic_photo_60dp);
        } else {
            ImageLoaderHelper.build().fromOSS(user.getPhotoUrl(), "type.70dp").display(holder.photo);
        }
        holder.name.setText(user.getName());
        UserUtils.setUserLevel(user, holder.level);
        holder.roleTag.bindUser(user);
        holder.tagGroup.bindSkills(user.getSkills(), 3);
        holder.postTime.setText(DateParser.parseSimplePostDate(postModel.getPostDate()));
        holder.text.setText(postModel.getText());
        PostUtils.setImageDisplay(holder.imageSingle, holder.imageSingleContainer, holder.imageGridView, postModel, getContext());

        // Zero counts are set as null text, so the counter shows nothing rather than 0. For
        // example, a post with 0 comments and 5 likes shows an empty comment label and 5.
        holder.commentCount.setText(postModel.getCommentCount() > 0 ? String.valueOf(postModel.getCommentCount()) : null);
        holder.likeCount.setText(postModel.getLikeCount() > 0 ? String.valueOf(postModel.getLikeCount()) : null);
        // The icon and the count colour both follow hasLiked. A liked post shows the blue icon
        // with the primary colour, and an unliked one the gray icon with the secondary text
        // colour.
        holder.imageLike.setImageResource(postModel.isHasLiked() ? R.mipmap.ic_like_blue_18dp : R.mipmap.ic_like_gray_18dp);
        holder.likeCount.setTextColor(getContext().getResources().getColor(postModel.isHasLiked() ? R.color.primary : R.color.textColorSecondary));
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_photo)
        ImageView photo;
        @Bind(R.id.txt_name)
        TextView name;
        @Bind(R.id.img_level)
        ImageView level;
        @Bind(R.id.roleTag)
        RoleTag roleTag;
        @Bind(R.id.txt_date)
        TextView postTime;

        @Bind(R.id.txt_content)
        TextView text;
        @Bind(R.id.imageGridView)
        ImageGridView imageGridView;
        @Bind(R.id.vg_imageSingle)
        ViewGroup imageSingleContainer;
        @Bind(R.id.img_imageSingle)
        ImageView imageSingle;
        @Bind(R.id.tag_group)
        SkillTagGroup tagGroup;

        @Bind(R.id.txt_commentCount)
        TextView commentCount;
        @Bind(R.id.img_like)
        ImageView imageLike;
        @Bind(R.id.txt_likeCount)
        TextView likeCount;

        /**
         * Set on each bind and read by the profile and detail handlers. onClickLike instead reads
         * the item at the holder's current adapter position.
         */
        PostModel post;

        @OnClick(R.id.img_photo)
        void onClickPhoto() {
            onClickName();
        }

        @OnClick(R.id.txt_name)
        void onClickName() {
            new ProfileActivity.Builder(getContext(), post.getUser().getId()).start();
        }

        @OnClick(R.id.vg_post)
        void onClickContainer() {
            new PostDetailActivity.Builder(getContext(), post).start();
        }

        @OnClick(R.id.vg_comment)
        void onClickComment() {
            onClickContainer();
        }

        @OnClick(R.id.vg_like)
        void onClickLike() {
            // getAdapterPosition gives the holder's current place in the list, which can differ
            // from the position it was bound at. The null check skips the tap when getItem yields
            // no post.
            PostModel likePost = getItem(getAdapterPosition());
            if (likePost != null) {
                if (likePost.isHasLiked()) {
                    ActivityHelper.showToast(getContext(), "你已点赞");
                } else {
                    // Optimistic update: the count and flag change before the request starts, and
                    // LikePostTask undoes both on an unexpected status.
                    likePost.setLikeCount(likePost.getLikeCount() + 1);
                    likePost.setHasLiked(true);
                    changeAndNotify(likePost);
                    new LikePostTask(likePost).execute();
                }
            }
        }

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // 点赞API
    private class LikePostTask extends RestAsyncTask {
        /**
         * The id is copied for the request, while the post object is kept so that same instance
         * can be rolled back.
         */
        private int postId;
        private PostModel likePost;

        public LikePostTask(PostModel likePost) {
            this.postId = likePost.getId();
            this.likePost = likePost;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Any RetrofitError becomes a status: the HTTP status when a response exists,
            // otherwise 500. This lets onPostExecute treat network failures like server errors.
            int status;
            try {
                RestClient.createPostService().newLike(AccountManager.getToken(PersonalPostAdapter.this.getContext()), postId, "");
                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                status = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);

            // 200 and 201 keep the local like. 409 shows the already-liked toast and keeps the
            // local like. Any other status, such as the 500 set for a missing response, takes one
            // off the count, clears the flag and hands the post back to changeAndNotify.
            switch (status) {
                case 200:
                case 201:
                    break;
                case 409:
                    ActivityHelper.showToast(PersonalPostAdapter.this.getContext(), "你已点赞");
                    break;
                default:
                    likePost.setLikeCount(likePost.getLikeCount() - 1);
                    likePost.setHasLiked(false);
                    changeAndNotify(likePost);
                    break;
            }
        }
    }
}
