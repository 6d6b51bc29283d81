/*
 * Lists a team's posts page by page and keeps its own copy of them in postModels, whose last
 * entry's date is the cursor for the next older page. loadPosts fetches the newest page and
 * replaces the list, and loadEarlierPosts appends older ones. Between attachView and detachView
 * the presenter is registered with EventManager, so a SendTeamPostEvent puts the new post at the
 * top, but only after setMyTeam was called. likePost sends a like in the background and shows no
 * result.
 */
package cn.ixtelix.neoclubmobile.presenter.post;

import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.post.SendTeamPostEvent;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.PostService;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.TeamService;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;

import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import org.apache.http.HttpStatus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class TeamPostPresenter extends BasePresenter<TeamPostPresenter.View> {

    /**
     * Read by LoadTeamPostsTask, so it has to be set before loadPosts.
     */
    private int mTeamId;
    private boolean mIsMyTeam = false;
    private boolean mHasMore = true;
    private boolean mLoading = false;
    /**
     * Kept in step with the view through the same add, reset and prepend calls, so its order
     * matches the screen.
     */
    private List<PostModel> postModels = new ArrayList<PostModel>();

    @Subscribe
    public void handleSendTeamPost(SendTeamPostEvent event) {
        // Posts sent elsewhere are inserted only on the user's own team screen, at index 0 to
        // match addPostToFirst.
        if (mIsMyTeam) {
            postModels.add(0, event.getPost());
            getView().addPostToFirst(event.getPost());
        }
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // Registration follows attach and unregistration follows detach, so events arrive only
        // while a view is attached.
        EventManager.register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventManager.unregister(this);
    }

    public void setTeamId(int teamId) {
        this.mTeamId = teamId;
    }

    public void setMyTeam() {
        mIsMyTeam = true;
    }

    public void loadPosts() {
        // Cursor 0 with earlier false asks for the newest page; the end flag is reset so paging
        // can run again.
        mHasMore = true;
        new LoadTeamPostsTask(0L, false).execute();
    }

    public void loadEarlierPosts() {
        if (mHasMore && !mLoading) {
            // The cursor is the post date of the last listed post, so this relies on at least one
            // post already being loaded.
            new LoadTeamPostsTask(postModels.get(postModels.size() - 1).getPostDate(), true).execute();
        }
    }

    public void likePost(int postId) {
        new LikeTask(postId).execute();
    }

    private class LoadTeamPostsTask extends RestAsyncTask {

        private boolean earlier;
        private long timestamp;
        private List<PostModel> posts;

        public LoadTeamPostsTask(long timestamp, boolean earlier) {
            this.timestamp = timestamp;
            this.earlier = earlier;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoading = true;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status;
            try {
                TeamService service = RestClient.createTeamService();
                // The earlier flag goes to the service as 1 for an older page and 0 for the first
                // page.
                posts = service.getTeamPostsByTeam(AccountManager.getToken(getContext()), mTeamId, timestamp, earlier ? 1 : 0);
                // An empty page is turned into 404 so onPostExecute shows the end marker, and
                // mHasMore is cleared to stop further paging.
                if (posts.isEmpty()) {
                    mHasMore = false;
                    status = HttpStatus.SC_NOT_FOUND;
                } else {
                    status = HttpStatus.SC_OK;
                }
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                status = e.getResponse() != null ? e.getResponse().getStatus() : HttpStatus.SC_INTERNAL_SERVER_ERROR;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case HttpStatus.SC_OK :
                    if (earlier) {
                        postModels.addAll(posts);
                        getView().addPosts(posts);
                    } else {
                        // A reload clears the local copy before refilling it, keeping it the same
                        // as the reset list on screen.
                        postModels.clear();
                        postModels.addAll(posts);
                        getView().resetPosts(posts);
                    }

                    // A page shorter than 20 is treated as the last one. Example: 12 posts show
                    // the end marker, while a full 20 do not.
                    if (posts.size() < 20) {
                        getView().showNoMore();
                    }

                    break;
                case HttpStatus.SC_NOT_FOUND :
                    getView().showNoMore();
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            // Releases the loading guard checked by loadEarlierPosts.
            super.onCancelled();
            mLoading = false;
        }
    }

    private class LikeTask extends RestAsyncTask {

        private int postId;

        public LikeTask(int postId) {
            this.postId = postId;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status;
            try {
                PostService postService = RestClient.createPostService();
                postService.newLike(AccountManager.getToken(getContext()), postId, "");
                status = HttpStatus.SC_OK;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                status = e.getResponse() != null ? e.getResponse().getStatus() : HttpStatus.SC_INTERNAL_SERVER_ERROR;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            // The result is not used; a failed like gives no feedback and changes nothing on
            // screen.
            switch (status) {
                case HttpStatus.SC_OK :
                    break;
            }
        }
    }

    /**
     * Callbacks for prepending, replacing and appending posts and for showing the end of the list.
     */
    public interface View extends BaseView {
        void addPostToFirst(PostModel post);
        void resetPosts(List<PostModel> posts);
        void addPosts(List<PostModel> posts);
        void showNoMore();
    }
}
