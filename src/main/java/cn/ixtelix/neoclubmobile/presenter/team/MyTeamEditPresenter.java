/*
 * Edits or disbands the user's own team. loadTeam reads the team from TeamCache into mTeam, which
 * the update and photo tasks then read and replace, so loadTeam has to run before updatePhoto.
 * Each change goes to the server in a background task, and successful results are written back to
 * TeamCache and announced with UpdateTeamEvent. Disbanding instead clears the team from TeamCache
 * and ProfileCache and posts UpdateMyProfileEvent.
 */
package cn.ixtelix.neoclubmobile.presenter.team;

import cn.ixtelix.neoclubmobile.content.cache.ProfileCache;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateMyProfileEvent;
import cn.ixtelix.neoclubmobile.content.event.UpdateTeamEvent;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSFileNameHelper;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSHelper;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.orhanobut.logger.Logger;

import java.io.FileNotFoundException;

import retrofit.RetrofitError;

public class MyTeamEditPresenter extends BasePresenter<MyTeamEditPresenter.View> {
    public interface View extends BaseView {
        void showTeam(TeamModel team);

        void showDeleteTeamSuccess();
    }

    /**
     * Current team, shared by the presenter and its tasks; null until loadTeam runs, and replaced
     * by the server's copy after a successful UpdateTeamTask.
     */
    private TeamModel mTeam;

    public void loadTeam() {
        mTeam = TeamCache.getMyTeam(getContext());
        getView().showTeam(mTeam);
    }

    public void updatePhoto(String path) {
        new UpdatePhotoTask(path).execute();
    }

    public void updateTeam(TeamModel team) {
        // The edited team is shown before the request is sent; if saving fails, the view keeps the
        // edited values and only a failure toast appears.
        getView().showTeam(team);
        new UpdateTeamTask(new TeamModel.Request(team)).execute();
    }

    public void deleteTeam() {
        new DeleteTeamTask().execute();
    }

    /**
     * Shows a progress dialog while the server deletes the caller's team; the request carries only
     * the account token, with no team id.
     */
    private class DeleteTeamTask extends ProgressAsyncTask {
        public DeleteTeamTask() {
            super(MyTeamEditPresenter.this.getContext(), "正在解散...");
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Integer status;

            try {
                RestClient.createTeamService().deleteTeam(AccountManager.getToken(getContext()));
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

            // Caches are cleared only after a 200; any other status leaves the team cached and
            // shows nothing.
            switch (status) {
                case 200:
                    ActivityHelper.showToast(getContext(), "解散成功");
                    TeamCache.clearMyTeam(getContext());
                    // ProfileCache.clearMyTeam returns the profile with its team removed, and that
                    // object is what the event carries.
                    ProfileModel profile = ProfileCache.clearMyTeam(getContext());
                    EventManager.post(new UpdateMyProfileEvent(profile));
                    getView().showDeleteTeamSuccess();
                    break;
            }

        }
    }

    /**
     * Sends the edited team and adopts the server's response as both the new mTeam and the cached
     * team.
     */
    private class UpdateTeamTask extends RestAsyncTask {
        private TeamModel.Request request;

        public UpdateTeamTask(TeamModel.Request request) {
            this.request = request;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Integer status;

            try {
                mTeam = RestClient.createTeamService().updateTeam(AccountManager.getToken
                                (getContext()),
                        request);
                TeamCache.setMyTeam(getContext(), mTeam);
                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                status = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }

            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {

            // Every non-200 status, including 500 for a missing response, shows the same
            // save-failed toast.
            switch (status) {
                case 200:
                    EventManager.post(new UpdateTeamEvent(mTeam));
                    break;
                default:
                    ActivityHelper.showToast(getContext(), "保存失败");
                    break;
            }

        }
    }

    /**
     * Uploads a new team avatar to OSS and then saves its key as the team's photo URL.
     */
    private class UpdatePhotoTask extends RestAsyncTask {
        private String path;
        private String key;

        public UpdatePhotoTask(String path) {
            this.path = path;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Integer status;

            // The key is built from mTeam's id, so loadTeam must have set mTeam before this task
            // runs.
            key = OSSFileNameHelper.createTeamAvatarFileName(mTeam.getId());

            try {
                OSSHelper.uploadImage(path, key);

                // mTeam is changed locally before the server call, and TeamCache then stores this
                // same object rather than the server's response.
                mTeam.setPhotoUrl(key);
                RestClient.createTeamService().updateTeam(AccountManager.getToken(getContext()),
                        new TeamModel.Request(mTeam));
                TeamCache.setMyTeam(getContext(), mTeam);

                status = 200;
            } catch (FileNotFoundException e) {
                Logger.e(e, e.getMessage());
                status = 400;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                status = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            } catch (ServiceException e) {
                Logger.e(e, e.getMessage());
                status = 500;
            } catch (ClientException e) {
                Logger.e(e, e.getMessage());
                status = 400;
            }

            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {

            // Only success refreshes the view and posts the event; failed uploads or saves show
            // nothing.
            switch (status) {
                case 200:
                    getView().showTeam(mTeam);
                    EventManager.post(new UpdateTeamEvent(mTeam));
                    break;
            }

        }
    }
}
