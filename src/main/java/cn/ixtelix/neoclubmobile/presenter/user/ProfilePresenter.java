/*
 * Drives a profile screen for the user whose id is set through setUserId, which must happen before
 * any load or relation call because every request sends mUserId. loadProfile first shows what
 * UserCache and ProfileCache hold, then always fetches the profile from the server. On success it
 * saves the profile to ProfileCache, shows it, posts UpdateUserEvent and, if the profile has a
 * team, chains a team fetch. The subscribe and unsubscribe tasks keep the local subscribe cache in
 * step with the server and re-show mUser, while the friend request only reports its outcome. Each
 * task turns its result into a status code that its onPostExecute switches on.
 */
package cn.ixtelix.neoclubmobile.presenter.user;

import cn.ixtelix.neoclubmobile.content.cache.ProfileCache;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.cache.UserRelationCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateSubscribeEvent;
import cn.ixtelix.neoclubmobile.content.event.UpdateUserEvent;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.model.user.ProjectModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RelationService;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.UserService;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit.RetrofitError;

public class ProfilePresenter extends BasePresenter<ProfilePresenter.View> {

    /**
     * Id of the profile owner; it stays 0 until setUserId is called.
     */
    private int mUserId;
    /**
     * mProfile and mUser are filled from the caches by loadProfile and overwritten by
     * LoadProfileTask, so later tasks such as the subscribe ones show whatever was loaded last.
     */
    private ProfileModel mProfile;
    private UserModel mUser;

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public int getUserId() {
        return mUserId;
    }

    public void loadProfile() {
        // A cached profile wins over a cached bare user; when neither is cached the view shows
        // nothing until the fetch below succeeds.
        mUser = UserCache.findById(getContext(), mUserId);
        mProfile = ProfileCache.findByUserId(getContext(), mUserId);
        if (mProfile != null) {
            getView().showProfile(mProfile);
        } else if (mUser != null) {
            getView().showUser(mUser);
        }
        // The fetch runs even after a cache hit, so the data on screen is refreshed from the
        // server.
        new LoadProfileTask().execute();
    }

    public void loadTeam(int teamId) {
        new LoadTeamTask(teamId).execute();
    }

    public void addSubscribe() {
        new AddSubscribeTask().execute();
    }

    public void deleteSubscribe() {
        new DeleteSubscribeTask().execute();
    }

    public void addFriend() {
        new AddFriendTask().execute();
    }

    public void loadProjects() {
        new LoadProjectsTask().execute();
    }

    private class LoadProfileTask extends RestAsyncTask {

        @Override
        protected Integer doInBackground(Void... params) {
            // Status stays 500 unless every step in the try completes; a RetrofitError maps to the
            // response's HTTP status, or to 500 when there is no response, as with a failed
            // connection.
            int status = 500;
            try {
                UserService userService = RestClient.createUserService();
                mProfile = userService.getProfileByUser(
                        AccountManager.getToken(getContext()),
                        mUserId);
                // The user taken from the fetched profile replaces mUser, and the profile is
                // cached so the next loadProfile can show it at once.
                mUser = mProfile.getUser();
                ProfileCache.save(getContext(), mProfile);
                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                status = e.getResponse() != null ?
                        e.getResponse().getStatus() : 500;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            // Only 200 changes anything; on any error the cached data already on screen stays as
            // it is.
            switch (status) {
                case 200:
                    getView().showProfile(mProfile);
                    EventManager.post(new UpdateUserEvent(mUser));
                    // The team id is known only from the profile, so the team fetch has to wait
                    // for this success.
                    if (mProfile.hasTeam()) {
                        loadTeam(mProfile.getTeamId());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fetches one team by the id from the profile and keeps it in the task instance between
     * doInBackground and onPostExecute; the team is shown only on 200.
     */
    private class LoadTeamTask extends RestAsyncTask {
        private int teamId;
        private TeamModel team;

        public LoadTeamTask(int teamId) {
            this.teamId = teamId;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status = 500;
            try {
                team = RestClient.createTeamService().getTeamById(
                        AccountManager.getToken(getContext()),
                        teamId);
                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                status = e.getResponse() != null ?
                        e.getResponse().getStatus() : 500;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case 200:
                    getView().showTeam(team);
                    break;
                default:
                    break;
            }
        }
    }

    private class AddSubscribeTask extends RestAsyncTask {
        @Override
        protected Integer doInBackground(Void... params) {
            int status = 500;
            try {
                RelationService relationService = RestClient.createRelationService();
                // The user is added to the subscribe cache only after addSubscribe returns without
                // error.
                relationService.addSubscribe(
                        AccountManager.getToken(getContext()),
                        mUserId,
                        "");
                UserRelationCache.getSubscribeCache(getContext())
                        .add(getContext(), mUserId);
                status = 200;
            } catch (RetrofitError e) {
                status = e.getResponse() != null ?
                        e.getResponse().getStatus() : 500;
                // A 409 is handled as if the subscription already exists: the user is still added
                // to the subscribe cache, and onPostExecute treats 409 the same as 200.
                if (status == 409) {
                    UserRelationCache.getSubscribeCache(getContext())
                            .add(getContext(), mUserId);
                }
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            switch (status) {
                case 200:
                case 409:
                    // Re-shows mUser after the cache change and posts UpdateSubscribeEvent so
                    // other listeners can refresh; other statuses change nothing.
                    getView().showUser(mUser);
                    EventManager.post(new UpdateSubscribeEvent());
                    break;
                default:
                    break;
            }
        }
    }

    private class DeleteSubscribeTask extends RestAsyncTask {
        @Override
        protected Integer doInBackground(Void... params) {
            int status = 500;
            try {
                RelationService relationService = RestClient.createRelationService();
                relationService.deleteSubscribe(
                        AccountManager.getToken(getContext()),
                        mUserId);
                UserRelationCache.getSubscribeCache(getContext())
                        .remove(getContext(), mUserId);
                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                status = e.getResponse() != null ?
                        e.getResponse().getStatus() : 500;
                // A 404 is handled as if there was no subscription to delete: the user is still
                // removed from the cache, and onPostExecute treats 404 like 200.
                if (status == 404) {
                    UserRelationCache.getSubscribeCache(getContext())
                            .remove(getContext(), mUserId);
                }
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            switch (status) {
                case 200:
                case 404:
                    getView().showUser(mUser);
                    EventManager.post(new UpdateSubscribeEvent());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends a friend request without changing any cache or model state, and only gives feedback: a
     * "request sent" toast on 200, the permission prompt on 403, a toast on 409 saying the request
     * was already made, and silence for any other status.
     */
    private class AddFriendTask extends RestAsyncTask {
        @Override
        protected Integer doInBackground(Void... params) {
            int status = 500;
            try {
                RelationService relationService = RestClient.createRelationService();
                relationService.addFriend(
                        AccountManager.getToken(getContext()),
                        mUserId,
                        "");
                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                status = e.getResponse() != null ?
                        e.getResponse().getStatus() : 500;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            switch (status) {
                case 200:
                    ActivityHelper.showToast(getContext(), "发送请求成功");
                    break;
                case 403:
                    getView().showPermissionRequired();
                    break;
                case 409:
                    ActivityHelper.showToast(getContext(), "您申请过了");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fetches the profile owner's projects into a per-task list and passes that list to the view
     * only on 200.
     */
    private class LoadProjectsTask extends RestAsyncTask {

        private List<ProjectModel> projects;

        @Override
        protected Integer doInBackground(Void... params) {
            int status = 500;
            try {
                projects = RestClient.createProjectService().getProjects(
                        AccountManager.getToken(getContext()),
                        mUserId);
                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                status = e.getResponse() != null ?
                        e.getResponse().getStatus() : 500;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case 200:
                    getView().showProjects(projects);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Callbacks the presenter calls; showUser serves both as the cache fallback in loadProfile and
     * as the refresh after a subscribe change.
     */
    public interface View extends BaseView {
        void showProfile(ProfileModel profile);
        void showUser(UserModel user);
        void showTeam(TeamModel team);

        void showProjects(List<ProjectModel> projects);

        void showPermissionRequired();
    }
}
