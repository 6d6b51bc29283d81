/*
 * Shows one post and its comment thread, and sends the user's deletes, comments, likes and replies
 * for it. loadPost first draws any copy held in PostCache, then a GetCommentsTask refetches the
 * post and the newest comments. loadMoreComments pages back from mTimestamp. Each task turns a
 * RetrofitError into the response's HTTP status, or 500 when no response arrived, and
 * onPostExecute switches on that number. mPost, mHasMore, mTimestamp and mIsLoading are shared by
 * the UI thread and the tasks' background work, and detachView broadcasts the final mPost so other
 * screens can pick up like and comment count changes.
 */
package cn.ixtelix.neoclubmobile.presenter.post;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.PostCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.post.DeletePostEvent;
import cn.ixtelix.neoclubmobile.content.event.post.UpdatePostEvent;
import cn.ixtelix.neoclubmobile.content.model.CommentModel;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.PostService;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.orhanobut.logger.Logger;

import org.apache.http.HttpStatus;

import java.util.List;

import retrofit.RetrofitError;

public class PostDetailPresenter extends BasePresenter<PostDetailPresenter.View> {

    /**
     * Starts as the cached copy, if any, and is replaced by the server copy on every full reload;
     * newLike does nothing while it is null.
     */
    private PostModel mPost;
    /**
     * Cleared when a comment page comes back empty, which stops loadMoreComments; loadPost sets it
     * back to true.
     */
    private boolean mHasMore = true;
    /**
     * Set in GetCommentsTask.onPreExecute and cleared in its onCancelled; loadMoreComments will
     * not start a page while it is set.
     */
    private boolean mIsLoading = false;
    private long mTimestamp = 0L; // 当前列表中加载的最早评论的时间点
    private int mPostId;

    public PostDetailPresenter(int postId) {
        mPostId = postId;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Posted after super.detachView so listeners get the like flag and counts as they stand
        // when the screen leaves.
        EventManager.post(new UpdatePostEvent(mPost));
    }

    public void loadPost() {
        // A full reload restarts paging from the newest comments, so the old cursor and end flag
        // are discarded first.
        mHasMore = true;
        mTimestamp = 0L;
        mPost = PostCache.get(mPostId);
        // Drawing the cached post first fills the screen while the request runs; on a cache miss
        // the screen waits for resetComments.
        if (mPost != null) {
            getView().showPost(mPost);
        }
        // false selects the full reload: post plus first comment page, shown through
        // resetComments.
        new GetCommentsTask(false).execute();
    }

    public void loadMoreComments() {
        // Skips the request once the end is reached or while another page is in flight, so the
        // same page is not appended twice.
        if (mHasMore && !mIsLoading) {
            new GetCommentsTask(true).execute();
        }
    }

    public void deletePost() {
        new DeletePostTask().execute();
    }

    public void newComment(String comment) {
        new newCommentTask(comment).execute();
    }

    public void newLike() {
        if (mPost == null) {
            return;
        }
        // A post already liked gets only a toast; no request is sent and the count is left alone.
        if (mPost.isHasLiked()) {
            ActivityHelper.showToast(getContext(), "您已经点赞过了啊");
        } else {
            // The flag and count change locally before the request so the tap shows at once.
            // LikePostTask rolls them back if the request fails.
            mPost.setHasLiked(true);
            mPost.setLikeCount(mPost.getLikeCount() + 1);
            getView().showPost(mPost); // 立即响应点赞事件
            new LikePostTask().execute();
        }
    }

    public void newReply(int commentId, String comment) {
        new newReplyTask(commentId, comment).execute();
    }

    private class DeletePostTask extends ProgressAsyncTask {

        public DeletePostTask() {
            super(PostDetailPresenter.this.getContext());
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status;
            try {
                PostService service = RestClient.createPostService();
                // Reaching the next line means the call threw nothing, which is taken as success.
                service.deletePostById(AccountManager.getToken(getContext()), mPostId);
                status = HttpStatus.SC_OK;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                // Example: a 403 response yields 403, and a request that never got a response
                // yields 500, which the switch reports as a network failure.
                status = e.getResponse() != null ?
                        e.getResponse().getStatus() : HttpStatus.SC_INTERNAL_SERVER_ERROR;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            // Statuses other than 200 and 500, such as 401 or 404, match no case and show nothing.
            switch (status) {
                case HttpStatus.SC_OK :
                    ActivityHelper.showToast(getContext(), "删除成功");
                    // The event goes out before the view is destroyed so lists holding this post
                    // can drop it.
                    EventManager.post(new DeletePostEvent(mPostId));
                    getView().destroyView();
                    break;
                case HttpStatus.SC_INTERNAL_SERVER_ERROR :
                    ActivityHelper.showToast(getContext(), R.string.error_network_fail);
                    break;
            }
        }
    }

    private class GetCommentsTask extends RestAsyncTask {

        /**
         * true pages older comments onto the list; false reloads the post and replaces the whole
         * list.
         */
        private boolean earlier;
        private List<CommentModel> comments;

        public GetCommentsTask(boolean earlier) {
            this.earlier = earlier;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mIsLoading = true;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status;
            try {
                PostService postService = RestClient.createPostService();
                if (earlier) {
                    // Asks for comments relative to the cursor left by the previous page, with
                    // flag 1; the first page uses cursor 0 and flag 0.
                    comments = postService.getComments(AccountManager.getToken(getContext()), mPostId, mTimestamp, 1);
                } else {
                    // The post is refetched in the background and handed to the view later through
                    // resetComments.
                    mPost = postService.getPostById(AccountManager.getToken(getContext()), mPostId);
                    comments = postService.getComments(AccountManager.getToken(getContext()), mPostId, 0L, 0);
                }

                // An empty page ends paging but leaves the cursor where it was.
                if (comments.isEmpty()) {
                    mHasMore = false;
                } else {
                    // The last returned comment's timestamp becomes the next cursor. Example: a
                    // page stamped 300, 200, 100 leaves mTimestamp at 100 for the next call.
                    mTimestamp = comments.get(comments.size() - 1).getTimestamp();
                }
                status = HttpStatus.SC_OK;

            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                status = e.getResponse() != null ?
                        e.getResponse().getStatus() : HttpStatus.SC_INTERNAL_SERVER_ERROR;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case HttpStatus.SC_OK :
                    // Older pages are appended; a full reload passes the fresh post and replaces
                    // the list.
                    if (earlier) {
                        getView().addComments(comments);
                    } else {
                        getView().resetComments(mPost, comments);
                    }
                    break;
                // Other error statuses match no case and are ignored.
                case HttpStatus.SC_INTERNAL_SERVER_ERROR :
                    ActivityHelper.showToast(getContext(), "服务器连接失败");
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mIsLoading = false;
            getView().finishLoading();
        }
    }

    private class newCommentTask extends RestAsyncTask {

        private String text;
        private CommentModel comment;

        public newCommentTask(String text) {
            this.text = text;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status;
            try {
                PostService service = RestClient.createPostService();
                comment = service.newComment(AccountManager.getToken(getContext()), mPostId, text);
                if (mPost != null) {
                    // The count is raised only after the server accepted the comment. Example: 4
                    // becomes 5, and Math.max keeps the result at least 1, so -1 gives 1 rather
                    // than 0.
                    mPost.setCommentCount(Math.max(mPost.getCommentCount() + 1, 1)); // 立即响应评论事件
                }
                status = HttpStatus.SC_OK;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                status = e.getResponse() != null ?
                        e.getResponse().getStatus() : HttpStatus.SC_INTERNAL_SERVER_ERROR;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case HttpStatus.SC_OK :
                    // The post is redrawn for the new count and the returned comment goes to the
                    // top of the list.
                    if (mPost != null) {
                        getView().showPost(mPost);
                    }
                    getView().addFirst(comment);
                    break;
                // Unlike the other tasks, every non-200 status here shows the network failure
                // toast.
                default :
                    ActivityHelper.showToast(getContext(), R.string.error_network_fail);
                    break;
            }
        }
    }

    private class LikePostTask extends RestAsyncTask {

        @Override
        protected Integer doInBackground(Void... params) {
            int status;
            try {
                PostService service = RestClient.createPostService();
                service.newLike(AccountManager.getToken(getContext()), mPostId, "");
                status = HttpStatus.SC_OK;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                status = e.getResponse() != null ?
                     e.getResponse().getStatus() : HttpStatus.SC_INTERNAL_SERVER_ERROR;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            // A 409 means the server already held the like, so the post stays liked.
            if (status != HttpStatus.SC_OK && status != HttpStatus.SC_CONFLICT && mPost != null) {
                mPost.setHasLiked(false);
                // Math.max keeps the rolled-back count from dropping below zero; a count of 0
                // stays 0.
                mPost.setLikeCount(Math.max(mPost.getLikeCount() - 1, 0));
                getView().showPost(mPost);
                ActivityHelper.showToast(getContext(), R.string.error_network_fail);
            }
        }
    }

    private class newReplyTask extends RestAsyncTask {

        private int commentId;
        private String reply;
        private CommentModel comment;

        public newReplyTask(int commentId, String reply) {
            this.commentId = commentId;
            this.reply = reply;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status;
            try {
                PostService postService = RestClient.createPostService();
                // A reply is sent against the comment's id, not the post's, and the post's comment
                // count is not changed.
                comment = postService.newReply(AccountManager.getToken(getContext()), commentId, reply);
                status = HttpStatus.SC_OK;
            } catch (RetrofitError e) {
                status = e.getResponse() != null ?
                        e.getResponse().getStatus() : HttpStatus.SC_INTERNAL_SERVER_ERROR;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case HttpStatus.SC_OK :
                    // The reply returned by the server is put at the top of the comment list.
                    getView().addFirst(comment);
                    break;
                case HttpStatus.SC_INTERNAL_SERVER_ERROR :
                    ActivityHelper.showToast(getContext(), "服务器连接失败");
                    break;
                // Only this task maps 401 to signing out through the view.
                case HttpStatus.SC_UNAUTHORIZED :
                    getView().signout();
                    break;
            }
        }
    }

    /**
     * Callbacks the tasks use to redraw the post and to add, replace or prepend comments.
     */
    public interface View extends BaseView {
        void showPost(PostModel post);
        void addFirst(CommentModel comment);
        void resetComments(PostModel post, List<CommentModel> comments);
        void addComments(List<CommentModel> comments);
        void signout();
        void finishLoading();
    }
}
