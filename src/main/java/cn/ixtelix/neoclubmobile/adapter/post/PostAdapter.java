/*
 * Feeds a RecyclerView with a list of posts followed by exactly one footer row. Every post row
 * uses the same layout, and the current mode, set by setModeUser or setModeTeam, decides whether
 * it shows the author's or the team's photo, name and level. The footer shows a loading hint, a
 * no-more hint or a no-subscription view according to the value last passed to setStatus. Tapping
 * the like area updates the post locally, rebinds that row and passes the post id to the
 * OnClickLikeListener given at construction. Mode and status are read only when rows are bound, so
 * rows already on screen keep their old look until rebound.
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
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.ui.activity.post.PostDetailActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;
import cn.ixtelix.neoclubmobile.ui.widget.ImageGridView;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagGroup;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.image.PostUtils;
import cn.ixtelix.neoclubmobile.util.text.DateParser;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;
import cn.ixtelix.neoclubmobile.util.widget.TeamUtils;
import cn.ixtelix.neoclubmobile.util.widget.UserUtils;

public class PostAdapter extends ListAdapter<PostModel, RecyclerView.ViewHolder> {

    /**
     * The mode constants reuse these values so mMode can be returned directly as a view type.
     */
    private static final int TYPE_LIST_USER = 256;
    private static final int TYPE_LIST_TEAM = 512;
    private static final int TYPE_LIST_FOOTER = 768;

    private static final int MODE_USER = TYPE_LIST_USER;
    private static final int MODE_TEAM = TYPE_LIST_TEAM;

    /**
     * These share numbers with the view types but are only ever compared against status, never
     * against a view type.
     */
    public static final int STATUS_LOADING = 256;
    public static final int STATUS_NO_MORE = 512;
    public static final int STATUS_NO_SUBSCRIBE = 768;

    private int mMode = MODE_USER;
    /**
     * Starts as loading, so the footer shows the loading hint until setStatus changes it.
     */
    private int status = STATUS_LOADING;

    private OnClickLikeListener mListener;

    /**
     * The listener is called without a null check when a like is tapped, so it must be non-null.
     */
    public PostAdapter(Context context, OnClickLikeListener listener) {
        super(context);
        mListener = listener;
    }

    public void setModeUser() {
        mMode = MODE_USER;
    }

    public void setModeTeam() {
        mMode = MODE_TEAM;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getItemViewType(int position) {
        // Posts take positions 0 to n-1 and the footer takes n; for example, with 5 posts
        // positions 0 to 4 return mMode and position 5 returns TYPE_LIST_FOOTER.
        return position < super.getItemCount() ? mMode : TYPE_LIST_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Both post types inflate the same layout; the user/team difference is applied only in
        // onBindViewHolder, and any other type gets the footer.
        if (viewType == TYPE_LIST_USER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_post, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_LIST_TEAM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_post, parent, false);
            holder = new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_post_footer, parent, false);
            holder = new ListFooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_LIST_FOOTER) {
            ListFooterViewHolder listFooter = (ListFooterViewHolder) holder;
            // Visibility is reset first because a recycled footer may still be in the no-subscribe
            // state; a status matching none of the three keeps the text view with whatever text it
            // last had.
            listFooter.footer.setVisibility(View.VISIBLE);
            listFooter.imageFooter.setVisibility(View.GONE);
            if (status == STATUS_LOADING) {
                listFooter.footer.setText(R.string.hint_list_loading);
            } else if (status == STATUS_NO_MORE) {
                listFooter.footer.setText(R.string.hint_list_no_more);
            } else if (status == STATUS_NO_SUBSCRIBE) {
                listFooter.footer.setVisibility(View.GONE);
                listFooter.imageFooter.setVisibility(View.VISIBLE);
            }
            return;
        }

        // Safe to index directly because footer positions returned early above.
        final PostModel post = getItem(position);
        final ItemViewHolder item = (ItemViewHolder) holder;
        // Stored so the holder's click methods act on the post from the latest bind.
        item.post = post;

        if (holder.getItemViewType() == TYPE_LIST_USER) {
            // Prefers the cached record for the author, falling back to the user object carried in
            // the post.
            UserModel user = UserCache.findById(getContext(), post.getUser().getId());
            if (user == null)
                user = post.getUser();
            // An empty photo URL shows a local placeholder instead of loading from storage.
            if (TextUtils.isEmpty(user.getPhotoUrl())) {
                item.photo.setImageResource(R.mipmap.ic_photo_60dp);
            } else {
                ImageLoaderHelper.build().fromOSS(user.getPhotoUrl(), "type.70dp")
                        .display(item.photo);
            }
            item.name.setText(user.getName());
            UserUtils.setUserLevel(user, item.level);
            // Team rows hide the role tag and skill group, so user rows set them visible again.
            item.roleTag.setVisibility(View.VISIBLE);
            item.roleTag.bindUser(user);
            item.tagGroup.setVisibility(View.VISIBLE);
            item.tagGroup.bindSkills(user.getSkills(), 3);
        } else if (holder.getItemViewType() == TYPE_LIST_TEAM) {
            TeamModel team = post.getTeam();
            if (TextUtils.isEmpty(team.getPhotoUrl())) {
                item.photo.setImageResource(R.mipmap.ic_team_placeholder_60dp);
            } else {
                ImageLoaderHelper.build().fromOSS(team.getPhotoUrl(), "type.70dp")
                        .display(item.photo);
            }
            item.name.setText(team.getName());
            TeamUtils.setTeamLevel(team, item.level);
            // Team rows carry no user role or skills, so both widgets are hidden.
            item.roleTag.setVisibility(View.GONE);
            item.tagGroup.setVisibility(View.GONE);
        }

        item.postTime.setText(DateParser.parseSimplePostDate(post.getPostDate()));
        item.text.setText(post.getText());
        PostUtils.setImageDisplay(item.imageSingle, item.imageSingleContainer, item.imageGridView, post, getContext());

        // Zero counts show as empty text rather than "0"; for example, 0 comments shows nothing
        // and 12 shows "12".
        item.commentCount.setText(post.getCommentCount() > 0 ? String.valueOf(post.getCommentCount()) : null);
        item.likeCount.setText(post.getLikeCount() > 0 ? String.valueOf(post.getLikeCount()) : null);
        // The icon and the count color both follow the liked flag: blue and primary when liked,
        // gray and secondary otherwise.
        item.imageLike.setImageResource(post.isHasLiked() ? R.mipmap.ic_like_blue_18dp : R.mipmap.ic_like_gray_18dp);
        item.likeCount.setTextColor(getContext().getResources().getColor(post.isHasLiked() ?
                R.color.primary : R.color.textColorSecondary));
        // A new listener replaces the old one on every bind, and it captures this bind's post.
        item.likeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A post already liked only gets a toast and never reaches the listener, so a like
                // can be sent at most once per post from here.
                if (post.isHasLiked()) {
                    ActivityHelper.showToast(getContext(), "你已点赞");
                } else {
                    // The model is updated before the listener is called; for example, 4 likes
                    // become 5 with the blue icon once notifyItemChanged rebinds the row.
                    post.setLikeCount(post.getLikeCount() + 1);
                    post.setHasLiked(true);
                    // Uses the holder's current adapter position rather than the bind-time
                    // position, since the row may have moved since it was bound.
                    setItem(item.getAdapterPosition(), post);
                    notifyItemChanged(item.getAdapterPosition());

                    mListener.onClickLike(post.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer, so an empty list still shows a single footer row.
        return super.getItemCount() + 1;
    }

    class ListFooterViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text_footer)
        TextView footer;

        @Bind(R.id.vg_no_subscribe)
        ViewGroup imageFooter;

        public ListFooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Caches the views of one post row; the post field is reassigned on every bind and read by the
     * click methods.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        PostModel post;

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
        @Bind(R.id.vg_like)
        ViewGroup likeContainer;
        @Bind(R.id.img_like)
        ImageView imageLike;
        @Bind(R.id.txt_likeCount)
        TextView likeCount;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.img_photo)
        void onClickPhoto() {
            onClickName();
        }

        // Opens the author's profile or the team's detail page, depending on the list mode
        @OnClick(R.id.txt_name)
        void onClickName() {
            // Footer holders are never ItemViewHolders, so only the two post types occur; a post
            // without a user or team does nothing on tap.
            switch (getItemViewType()) {
                case TYPE_LIST_USER:
                    if (post.getUser() != null) {
                        new ProfileActivity.Builder(getContext(), post.getUser().getId()).start();
                    }
                    break;
                case TYPE_LIST_TEAM:
                    if (post.getTeam() != null) {
                        new TeamDetailActivity.Builder(getContext(), post.getTeam()).start();
                    }
                    break;
            }
        }

        @OnClick(R.id.vg_post)
        void onClickContainer() {
            // Opens the detail screen for the post from the latest bind.
            new PostDetailActivity.Builder(getContext(), post).start();
        }

        @OnClick(R.id.vg_comment)
        void onClickComment() {
            // The comment area leads to the same detail screen as tapping the row.
            onClickContainer();
        }
    }

    /**
     * Receives the id of a post the user has just liked, after the local count and flag have been
     * updated.
     */
    public interface OnClickLikeListener {
        void onClickLike(int postId);
    }
}
