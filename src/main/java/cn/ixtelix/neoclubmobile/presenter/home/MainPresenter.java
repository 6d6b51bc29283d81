/*
 * Backs the main screen. It forwards unread-notice counts from the app's event bus to the view,
 * registers this device's push installation with the server, and decides whether the user may open
 * the team-post or job-post screen. Bus delivery is tied to the view lifecycle: attachView
 * registers the presenter and detachView unregisters it. The post check first uses the cached
 * profile and team. When data is missing it fetches them in CheckTeamStatusTask, saves them to the
 * caches and runs the same check again. Only a team's creator reaches the post screens.
 */
package cn.ixtelix.neoclubmobile.presenter.home;

import cn.ixtelix.neoclubmobile.content.cache.ProfileCache;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateNoticeEvent;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.DeviceUtils;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import org.apache.http.HttpStatus;

import retrofit.RetrofitError;

public class MainPresenter extends BasePresenter<MainPresenter.View> {
    public interface View extends BaseView {
        void showSendTeamPost();

        void showSendJobPost();

        void updateNotice(int unReadCount);
    }

    @Subscribe
    public void handleUpdateNotice(UpdateNoticeEvent event) {
        // Called by the bus on the subscriber registered in attachView; it goes through getView,
        // so it depends on the view still being attached.
        getView().updateNotice(event.getNoticeCount());
    }

    @Override
    public void attachView(View mvpView) {
        super.attachView(mvpView);
        // Registration comes after super.attachView, so the view is already set when a notice
        // event can arrive.
        EventManager.register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventManager.unregister(this);
    }

    public void updateDeviceToken() {
        AVInstallation currentInstallation = AVInstallation.getCurrentInstallation();
        // The server update starts only in the success callback; if saving fails, the error is
        // only logged and no id is sent.
        currentInstallation.saveInBackground(new SaveCallback() {
            public void done(AVException e) {
                if (e != null) {
                    Logger.e(e.getMessage(), e);
                } else {
                    // Reads the id from the current installation again after the save, then sends
                    // it with the brand, device, OS and version values from DeviceUtils.
                    new UpdateMyInstallationIdTask(AVInstallation.getCurrentInstallation().getInstallationId()).execute();
                }
            }
        });
    }

    public void checkTeamPost() {
        ProfileModel profile = ProfileCache.getMyProfile(getContext());
        TeamModel myTeam = TeamCache.getMyTeam(getContext());
        checkTeamStatus(profile, myTeam, true);
    }

    public void checkJobPost() {
        ProfileModel profile = ProfileCache.getMyProfile(getContext());
        TeamModel myTeam = TeamCache.getMyTeam(getContext());
        checkTeamStatus(profile, myTeam, false);
    }

    /**
     * isTeamPost selects the screen: true opens the team post and false opens the job post. A
     * missing profile, or a team with no cached data or no creator, triggers a fresh fetch. A user
     * with no team, or one who did not create the team, gets a toast instead.
     */
    private void checkTeamStatus(ProfileModel profile, TeamModel myTeam, boolean isTeamPost) {
        if (profile == null) {
            new CheckTeamStatusTask(isTeamPost).execute();
        } else if (profile.hasTeam()) {
            if (myTeam != null && myTeam.getCreator() != null) {
                if (myTeam.isCreator(getContext())) {
                    if (isTeamPost) {
                        getView().showSendTeamPost();
                    } else {
                        getView().showSendJobPost();
                    }
                } else {
                    ActivityHelper.showToast(getContext(), "只有团队创建者才能发送团队动态");
                }
            } else {
                new CheckTeamStatusTask(isTeamPost).execute();
            }
        } else {
            ActivityHelper.showToast(getContext(), "你没有团队啊");
        }
    }

    private class UpdateMyInstallationIdTask extends RestAsyncTask {
        private String installationId;

        public UpdateMyInstallationIdTask(String installationId) {
            this.installationId = installationId;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int status;
            try {
                RestClient.createUserService().updateMyInstallation(AccountManager.getToken(getContext()), installationId,
                        DeviceUtils.getBrand(), DeviceUtils.getDevice(), DeviceUtils.getOS(), DeviceUtils.getVersion());
                status = HttpStatus.SC_OK;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                // Without an HTTP response the status falls back to 500; onPostExecute does
                // nothing with the result beyond the base call.
                status = e.getResponse() != null ? e.getResponse().getStatus() : HttpStatus.SC_INTERNAL_SERVER_ERROR;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
        }
    }

    private class CheckTeamStatusTask extends ProgressAsyncTask {
        private boolean isTeamPost;
        private ProfileModel profile;
        private TeamModel myTeam;

        public CheckTeamStatusTask(boolean isTeamPost) {
            super(MainPresenter.this.getContext());
            this.isTeamPost = isTeamPost;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int status;
            try {
                profile = RestClient.createUserService().getMyProfile(AccountManager.getToken(getContext()));
                // The fresh profile replaces the cached one, so the next checkTeamPost or
                // checkJobPost call can decide without a request.
                ProfileCache.save(getContext(), profile);
                if (profile.hasTeam()) {
                    // The team is fetched only for a user who has one; otherwise myTeam stays
                    // null.
                    myTeam = RestClient.createTeamService().getMyTeam(AccountManager.getToken(getContext()));
                    TeamCache.setMyTeam(getContext(), myTeam);
                }
                status = HttpStatus.SC_OK;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                status = e.getResponse() != null ? e.getResponse().getStatus() : HttpStatus.SC_INTERNAL_SERVER_ERROR;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case HttpStatus.SC_OK:
                    // Re-checks only for users without a team or with a team that has a creator.
                    // That lands in a branch that starts no new task, so this cannot loop.
                    // Otherwise nothing further is shown.
                    if (!profile.hasTeam() || (myTeam != null && myTeam.getCreator() != null)) {
                        checkTeamStatus(profile, myTeam, isTeamPost);
                    }
                    break;
                // 500 also covers failures that had no response. After the toast, control falls
                // through to default; any other error status ends with nothing shown.
                case HttpStatus.SC_INTERNAL_SERVER_ERROR:
                    ActivityHelper.showToast(getContext(), "服务器连接失败");
                default:
                    break;
            }
        }
    }
}
