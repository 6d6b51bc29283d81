/*
 * Builds the team page, either for a given team or, when constructed with id 0, for the current
 * user's own team. loadTeam shows any cached copy at once. It then starts background tasks that
 * fetch the team, its jobs, its posts and its members, and each task hands its result to the view
 * when it finishes. Every task reads the shared mTeamId to decide which team to ask for. In
 * own-team mode the job, post and member loads therefore start only once a real id is known,
 * either from the cache or from the team response.
 */
package cn.ixtelix.neoclubmobile.presenter.team;

import cn.ixtelix.neoclubmobile.content.cache.SearchCache;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.model.JobModel;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit.RetrofitError;

public class TeamDetailPresenter extends BasePresenter<TeamDetailPresenter.View> {

    /**
     * Mode values used by isMyTeam and loadTeam; only equality between them matters, not the
     * numbers.
     */
    private static final int MODE_TEAM_DETAIL = 0x10;

    private static final int MODE_MY_TEAM = 0x20;

    private int mTeamId;

    private int mMode;

    /**
     * Latest known team: it comes first from a cache and is then replaced by the server copy in
     * LoadTeamTask.
     */
    private TeamModel mTeam;

    public int getTeamId() {
        return mTeamId;
    }

    public TeamModel getTeam() {
        return mTeam;
    }

    public boolean isMyTeam() {
        return mMode == MODE_MY_TEAM;
    }

    public TeamDetailPresenter(int teamId) {
        mTeamId = teamId;
        // An id of 0 selects own-team mode; any other value, including a negative one, selects
        // detail mode.
        mMode = mTeamId == 0 ? MODE_MY_TEAM : MODE_TEAM_DETAIL;
    }

    public void loadTeam() {
        // Detail mode knows the id up front, so every fetch can start at once. The team cache is
        // tried first and the search cache second, so the view gets something before the network
        // answers.
        if (mMode == MODE_TEAM_DETAIL) {
            // 先尝试读取缓存
            mTeam = TeamCache.get(mTeamId);
            if (mTeam == null)
                mTeam = SearchCache.findTeam(mTeamId);
            if (mTeam != null)
                getView().showTeam(mTeam, mMode == MODE_MY_TEAM);

            new LoadTeamTask().execute();
            loadJobs();
            loadPosts();
            loadMembers();
        } else {
            // Own-team mode starts with an unknown id of 0, so the team request is sent first and
            // the other loads wait for an id.
            mTeam = TeamCache.getMyTeam(getContext());
            new LoadTeamTask().execute();

            // A cached team counts only when it has a creator. Its id is then copied into mTeamId
            // and the other loads start right away; otherwise LoadTeamTask supplies the id when it
            // returns.
            if (mTeam != null && mTeam.getCreator() != null) {
                getView().showTeam(mTeam, mMode == MODE_MY_TEAM);
                mTeamId = mTeam.getId();
                loadJobs();
                loadPosts();
                loadMembers();
            }
        }
    }

    private void loadJobs() {
        new LoadJobsTask().execute();
    }

    private void loadPosts() {
        new LoadPostsTask().execute();
    }

    private void loadMembers() {
        new LoadMembersTask().execute();
    }

    public void sendJoinTeam() {
        new JoinTeamTask().execute();
    }

    public interface View extends BaseView {

        void showTeam(TeamModel team, boolean isMyTeam);

        void showJobs(List<JobModel> jobs);

        void showPost(PostModel posts);

        void showMembers(List<UserModel> users);

    }

    /**
     * Fetches the team by mTeamId with the account token. The result code is 200 on success, the
     * HTTP status on an error response, or 500 when no response arrived.
     */
    private class LoadTeamTask extends RestAsyncTask {

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                mTeam = RestClient.createTeamService().getTeamById(AccountManager.getToken(getContext()),
                        mTeamId);
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                return e.getResponse() == null ? 500 : e.getResponse().getStatus();
            }
        }

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);
            switch (code) {
                case 200:
                    // mTeamId is still 0 here only in own-team mode when no usable cached team was
                    // found. In that case the response's id is adopted and the follow-up loads
                    // begin, so they are not run twice when the cache already supplied the id.
                    if (mTeamId == 0) {
                        mTeamId = mTeam.getId();
                        loadJobs();
                        loadPosts();
                        loadMembers();
                    }
                    getView().showTeam(mTeam, mMode == MODE_MY_TEAM);
                    break;
            }
        }
    }


    /**
     * Sends a join request for mTeamId with an empty third argument; 200 and 409 each show a
     * toast, and any other code is ignored.
     */
    private class JoinTeamTask extends RestAsyncTask {

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                RestClient.createTeamService().joinTeam(AccountManager.getToken(getContext()),
                        mTeamId, "");
                return 200;
            } catch (RetrofitError error) {
                Logger.e(error, error.getMessage());
                return error.getResponse() != null ? error.getResponse().getStatus() : 500;
            }
        }

        @Override
        protected void onPostExecute(Integer code) {
            switch (code) {
                case 200:
                    ActivityHelper.showToast(getContext(), "发送申请成功");
                    break;
                case 409:
                    ActivityHelper.showToast(getContext(), "你申请过了");
                    break;
            }
        }
    }

    /**
     * Fetches the member list for mTeamId; 200 passes it to the view, 500 shows a toast, and other
     * codes show nothing.
     */
    private class LoadMembersTask extends RestAsyncTask {

        private List<UserModel> members;

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                members = RestClient.createTeamService().getMembers(AccountManager.getToken(getContext()),
                        mTeamId);
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                return e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
        }

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);
            switch (code) {
                case 200:
                    getView().showMembers(members);
                    break;
                case 500:
                    ActivityHelper.showToast(getContext(),"服务器连接失败");
                    break;
            }
        }
    }

    /**
     * Requests the team's posts but shows only the first one, passing null to the view when the
     * list is empty.
     */
    private class LoadPostsTask extends RestAsyncTask {

        private List<PostModel> posts;

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                posts = RestClient.createTeamService().getTeamPostsByTeam(AccountManager.getToken(getContext()),
                        mTeamId,
                        0L,
                        0);
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                return e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
        }

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);
            switch (code) {
                case 200:
                    if (posts.isEmpty())
                        getView().showPost(null);
                    else
                        getView().showPost(posts.get(0));
                    break;
            }
        }
    }

    /**
     * Requests the team's jobs; failures are turned into a code by handleRetrofitError, and only a
     * 200 result reaches the view.
     */
    private class LoadJobsTask extends RestAsyncTask {

        private List<JobModel> jobs;

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                jobs = RestClient.createJobService().getTeamJobs(AccountManager.getToken(getContext()),
                        mTeamId,
                        0);
                return 200;
            } catch (RetrofitError e) {
                return handleRetrofitError(e);
            }
        }

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);
            switch (code) {
                case 200:
                    getView().showJobs(jobs);
                    break;
            }
        }
    }
}
