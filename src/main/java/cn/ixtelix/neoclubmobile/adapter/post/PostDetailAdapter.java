/*
 * Drives the post detail list. Position 0 is a header that shows the post, and each later position
 * shows one comment, so the comment index is the position minus one. The post arrives through
 * reset(PostModel), and comments arrive through reset(List), addFirst or addAll. Until a post is
 * set, the list reports no rows at all. Taps in rows go to the listener given to the constructor
 * as a user id, a team, a comment id or a like event, and a loading flag chooses the header's
 * placeholder text while there are no comments.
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
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.model.CommentModel;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.ui.widget.ImageGridView;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagGroup;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.image.PostUtils;
import cn.ixtelix.neoclubmobile.util.text.DateParser;
import cn.ixtelix.neoclubmobile.util.text.TextParser;
import cn.ixtelix.neoclubmobile.util.widget.TeamUtils;
import cn.ixtelix.neoclubmobile.util.widget.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class PostDetailAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate row layouts, to look users up in UserCache and to read colors.
     */
    private Context mContext;
    /**
     * Stays null until reset(PostModel); while it is null, getItemCount returns 0, so no row is
     * shown.
     */
    private PostModel mPost;
    /**
     * Comments in display order; entry i appears at adapter position i + 1, below the header.
     */
    private List<CommentModel> mComments;
    private onClickItemListener mOnClickItemListener;

    /**
     * Starts true so that an empty comment list shows the loading text until finishLoading is
     * called.
     */
    private boolean mIsLoading = true;

    private static final int TYPE_HEADER = 0x10;
    private static final int TYPE_ITEM = 0x20;

    /**
     * Receives every tap the rows report; both holders call it directly, so it must be non-null
     * before any row can be clicked.
     */
    public interface onClickItemListener {
        void onClickUser(int id);

        void onClickTeam(TeamModel team);

        void onClickComment(int id);

        void onClickLike();
    }

    /**
     * Starts with an empty list, so addFirst and addAll work before any reset(List).
     */
    public PostDetailAdapter(Context context, onClickItemListener listener) {
        mContext = context;
        mPost = null;
        mComments = new ArrayList<>();
        mOnClickItemListener = listener;
    }

    /**
     * Only stores the post and sends no notification, so the header changes on screen only when
     * the list is redrawn.
     */
    public void reset(PostModel post) {
        mPost = post;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later addFirst and addAll change that
     * same list; no notification is sent here.
     */
    public void reset(List<CommentModel> comments) {
        mComments = comments;
    }

    /**
     * Index 0 of the comments sits at adapter position 1, just under the header, hence
     * notifyItemInserted(1).
     */
    public void addFirst(CommentModel comment) {
        mComments.add(0, comment);
        notifyItemInserted(1);
    }

    /**
     * The +1 skips the header: with 3 comments at positions 1 to 3, adding 2 notifies a range that
     * starts at position 4 with a count of 2.
     */
    public void addAll(List<CommentModel> comments) {
        int size = mComments.size();
        mComments.addAll(comments);
        notifyItemRangeInserted(size + 1, comments.size());
    }

    /**
     * Counts comments only; the header row is not included.
     */
    public int getSize() {
        return mComments.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Each holder's constructor binds its own views, so the holder is ready as soon as it is
     * returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_post_detail_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_post_detail, parent, false);
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Branches on the holder's view type, which getItemViewType set from the position, so
        // position 0 always gets the header.
        if (holder.getItemViewType() == TYPE_HEADER) {
            HeaderViewHolder header = (HeaderViewHolder) holder;
            if (mPost != null) {
                //设置用户信息
                UserModel user;
                //判断发布者是用户还是团队
                if (mPost.getUser() != null) {
                    //从Cache加载用户信息
                    user = UserCache.findById(mContext, mPost.getUser().getId());
                    //如果Cache里没有就用动态自带的用户信息
                    if (user == null) {
                        user = mPost.getUser();
                    }
                    //设置用户头像
                    if (TextUtils.isEmpty(user.getPhotoUrl())) {
                        header.photo.setImageResource(R.mipmap.ic_photo_60dp);
                    } else {
                        ImageLoaderHelper.build().fromOSS(user.getPhotoUrl(), "type.70dp").display(header.photo);
                    }
                    //设置用户名
                    header.name.setText(user.getName());
                    // The role tag and skill tags are filled only for user posts; the team branch
                    // leaves these two views as they are.
                    header.roleTag.bindUser(user);
                    //设置NEO圈等级
                    UserUtils.setUserLevel(user, header.level);
                    //设置技能标签
                    header.tagGroup.bindSkills(user.getSkills(), 3);
                } else if (mPost.getTeam() != null) {
                    TeamModel team = mPost.getTeam();
                    //设置团队头像
                    if (TextUtils.isEmpty(team.getPhotoUrl())) {
                        header.photo.setImageResource(R.mipmap.ic_photo_60dp);
                    } else {
                        ImageLoaderHelper.build().fromOSS(team.getPhotoUrl(), "type.70dp").display(header.photo);
                    }
                    //设置团队名
                    header.name.setText(team.getName());
                    //设置团队NEO圈等级
                    TeamUtils.setTeamLevel(team, header.level);
                }
                //设置动态发表时间
                header.date.setText(DateParser.parsePostDate(mPost.getPostDate()));
                //设置动态内容
                header.content.setText(mPost.getText());
                //设置动态图片显示
                PostUtils.setImageDisplay(header.imageSingle, header.imageSingleContainer, header.imageGridView, mPost, mContext);
                //设置动态评论数
                header.commentCount.setText((TextParser.parseNumber(mPost.getCommentCount())));
                //设置动态点赞状态
                header.like.setImageResource(mPost.isHasLiked() ? R.mipmap.ic_like_blue_18dp : R.mipmap.ic_like_gray_18dp);
                //设置点赞数
                header.likeCount.setText(TextParser.parseNumber(mPost.getLikeCount()));
                //设置点赞数字体颜色
                header.likeCount.setTextColor(mContext.getResources().getColor(mPost.isHasLiked() ? R.color.primary : R.color.textColorSecondary));
                // This text is refreshed only when the header is bound, so a change to mIsLoading
                // or to the comments shows here only after the header binds again.
                if (mComments.isEmpty()) {
                    header.noComment.setVisibility(View.VISIBLE);
                    //如果正在加载，显示载入中
                    if (mIsLoading) {
                        header.noComment.setText("载入中...");
                    } else {
                        header.noComment.setText("尚未有评论，来抢沙发吧");
                    }
                } else {
                    header.noComment.setVisibility(View.GONE);
                }
            }
        } else {
            // Maps the adapter position to a comment index: position 1 gives comment 0.
            final CommentModel comment = mComments.get(position - 1);
            UserModel user = comment.getUser();
            ItemViewHolder item = (ItemViewHolder) holder;
            // The ids are stored on the holder because its click handlers receive no position and
            // report these values.
            item.userId = user.getId();
            item.commentId = comment.getId();
            if (TextUtils.isEmpty(user.getPhotoUrl())) {
                item.photo.setImageResource(R.mipmap.ic_photo_60dp);
            } else {
                ImageLoaderHelper.build().fromOSS(user.getPhotoUrl(), "type.70dp").display(item.photo);
            }
            item.name.setText(user.getName());
            item.date.setText(DateParser.parseSimplePostDate(comment.getTimestamp()));
            // Both branches set visibility explicitly because holders are recycled and may still
            // show the reply container from an earlier comment.
            if (TextUtils.isEmpty(comment.getName())) {
                item.replyContainer.setVisibility(View.GONE);
            } else {
                item.replyContainer.setVisibility(View.VISIBLE);
                item.replyUser.setText(comment.getName());
                // Each bind sets a new listener, which replaces the one from the holder's previous
                // comment; it reports comment.getUserId().
                item.replyUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnClickItemListener.onClickUser(comment.getUserId());
                    }
                });
            }
            item.content.setText(comment.getText());
        }
    }

    @Override
    public int getItemCount() {
        // A post with 2 comments gives 3 rows; with no post the count is 0 even if comments are
        // loaded.
        return mPost == null ? 0 : mComments.size() + 1;
    }

    /**
     * Declared as an inner class so its handlers can reach mOnClickItemListener of the adapter.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_photo)
        ImageView photo;
        @Bind(R.id.txt_name)
        TextView name;
        @Bind(R.id.txt_content)
        TextView content;
        @Bind(R.id.txt_date)
        TextView date;
        @Bind(R.id.vg_replyContainer)
        ViewGroup replyContainer;
        @Bind(R.id.txt_replyUser)
        TextView replyUser;

        /**
         * Filled in onBindViewHolder and read only by the click handlers below.
         */
        int userId;
        int commentId;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A tap on the avatar is treated as a tap on the name.
         */
        @OnClick(R.id.img_photo)
        void onClickPhoto() {
            onClickName();
        }

        @OnClick(R.id.txt_name)
        void onClickName() {
            mOnClickItemListener.onClickUser(userId);
        }

        @OnClick(R.id.vg_container)
        void onClickContainer() {
            mOnClickItemListener.onClickComment(commentId);
        }
    }

    /**
     * A single holder for the post row, bound from mPost whenever position 0 is shown.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_photo)
        ImageView photo;
        @Bind(R.id.txt_name)
        TextView name;
        @Bind(R.id.roleTag)
        RoleTag roleTag;
        @Bind(R.id.img_level)
        ImageView level;
        @Bind(R.id.tag_group)
        SkillTagGroup tagGroup;
        @Bind(R.id.txt_date)
        TextView date;
        @Bind(R.id.txt_content)
        TextView content;
        @Bind(R.id.img_imageSingle)
        ImageView imageSingle;
        @Bind(R.id.vg_imageSingle)
        ViewGroup imageSingleContainer;
        @Bind(R.id.imageGridView)
        ImageGridView imageGridView;
        @Bind(R.id.txt_commentCount)
        TextView commentCount;
        @Bind(R.id.img_like)
        ImageView like;
        @Bind(R.id.txt_likeCount)
        TextView likeCount;
        @Bind(R.id.txt_noComment)
        TextView noComment;

        @OnClick(R.id.img_photo)
        void onClickPhoto() {
            onClickName();
        }

        /**
         * Reads mPost at click time, so it reports the user when the post has one, otherwise the
         * team, and nothing if it has neither.
         */
        @OnClick(R.id.txt_name)
        void onClickName() {
            if (mPost.getUser() != null) {
                mOnClickItemListener.onClickUser(mPost.getUser().getId());
            } else if (mPost.getTeam() != null) {
                mOnClickItemListener.onClickTeam(mPost.getTeam());
            }
        }

        @OnClick(R.id.vg_likeContainer)
        void onClickLikeContainer() {
            mOnClickItemListener.onClickLike();
        }

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Only clears the flag; the header text switches to the empty message on the next header bind.
     */
    public void finishLoading() {
        mIsLoading = false;
    }
}
