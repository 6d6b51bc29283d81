/*
 * Creates the user's team on the server in a background task with a progress dialog, optionally
 * uploads a team photo to OSS, and then updates both the team and profile caches. doInBackground
 * turns every outcome into an HTTP-style status code, and onPostExecute switches on it on the UI
 * thread. On success the updated profile is posted as UpdateMyProfileEvent and the view's
 * showSuccess is called. Statuses 403 and 409 get their own toasts.
 */
package cn.ixtelix.neoclubmobile.presenter.team;

import android.text.TextUtils;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.ProfileCache;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateMyProfileEvent;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.TeamService;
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

public class CreateTeamPresenter extends BasePresenter<CreateTeamPresenter.View> {
    public interface View extends BaseView {
        void showSuccess();
    }

    /**
     * Returns at once; the result reaches the view only through NewTeamTask.onPostExecute.
     */
    public void createTeam(TeamModel.Request request, String photoPath) {
        new NewTeamTask(request, photoPath).execute();
    }

    private class NewTeamTask extends ProgressAsyncTask {
        private TeamModel.Request request;
        private String photoPath;
        /**
         * Profile returned by ProfileCache.setMyTeam in the background; it is read only in the 200
         * branch, where it is always set.
         */
        private ProfileModel profile;

        public NewTeamTask(TeamModel.Request request, String photoPath) {
            super(CreateTeamPresenter.this.getContext(), "正在创建...");
            this.request = request;
            this.photoPath = photoPath;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Integer status;

            try {
                TeamService teamService = RestClient.createTeamService();
                // The team must exist before a photo can be uploaded, because the OSS key below is
                // built from the id the server assigns here.
                TeamModel myTeam = teamService.newTeam(AccountManager.getToken(getContext()), request);
                // Caching before the photo step means a failure there still leaves the new team in
                // TeamCache.
                TeamCache.setMyTeam(getContext(), myTeam);

                // TextUtils.isEmpty treats null and an empty string alike, so either one skips the
                // upload.
                if (!TextUtils.isEmpty(photoPath)) {
                    String ossPath = OSSFileNameHelper.createTeamAvatarFileName(myTeam.getId());
                    OSSHelper.uploadImage(photoPath, ossPath);
                    myTeam.setPhotoUrl(ossPath);

                    // The team the server returns after the photo URL change replaces the earlier
                    // cached copy.
                    TeamCache.setMyTeam(getContext(),
                            teamService.updateTeam(AccountManager.getToken(getContext()),
                                    new TeamModel.Request(myTeam)));
                }

                profile = ProfileCache.setMyTeam(getContext(), myTeam);

                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                // A RetrofitError with no response, such as a network failure, maps to 500;
                // otherwise the server's own status is passed on.
                status = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            } catch (FileNotFoundException e) {
                Logger.e(e, e.getMessage());
                status = 400;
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
            super.onPostExecute(status);

            // Only 200, 403 and 409 are handled; any other status shows nothing to the user.
            switch (status) {
                case 200:
                    ActivityHelper.showToast(getContext(), "创建成功");
                    EventManager.post(new UpdateMyProfileEvent(profile));
                    getView().showSuccess();
                    break;
                case 403:
                    ActivityHelper.showToast(getContext(), R.string.error_insufficient_permissions);
                    break;
                case 409:
                    ActivityHelper.showToast(getContext(), "你已经有团队了");
                    break;
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

}
