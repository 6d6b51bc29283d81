/*
 * Drives the signed-in user's own profile screen. It shows cached profile or user data, refreshes
 * the profile from the server, loads either the user's team or field list and the user's projects,
 * and uploads photo and intro edits. loadProfile starts LoadProfileTask; on success that task
 * posts UpdateMyProfileEvent, which this presenter receives through handleUpdateMyProfile while
 * attached, then chains to LoadTeamTask when the profile has a team or to LoadFieldsTask
 * otherwise. mProfile, mUser and mFields are shared by the presenter, its event handlers and the
 * tasks, which overwrite them with server results. Each task maps Retrofit failures to the HTTP
 * status, or 500 without a response, and its own switch has a branch only for 200.
 */
package cn.ixtelix.neoclubmobile.presenter.user;

import cn.ixtelix.neoclubmobile.content.cache.ProfileCache;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.database.ProfileManager;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateMeEvent;
import cn.ixtelix.neoclubmobile.content.event.UpdateMyProfileEvent;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.team.FieldModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.model.user.ProjectModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.UserService;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSFileNameHelper;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSHelper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class MyProfilePresenter extends BasePresenter<MyProfilePresenter.View> {
    /**
     * Latest profile, from the cache, the server or an UpdateMyProfileEvent. UpdateIntroTask edits
     * it in place, so an intro edit needs it set.
     */
    private ProfileModel mProfile;
    /**
     * User shown when no profile is cached. After a server refresh it is the profile's own user
     * object, and UpdatePhotoTask changes its photo URL in place.
     */
    private UserModel mUser;
    /**
     * Starts as an empty list, so getFields returns a list before any load. setFields and
     * LoadFieldsTask replace the whole list rather than adding to it.
     */
    private List<FieldModel> mFields = new ArrayList<>();
    /**
     * Set by loadProfile from AccountManager; stays 0 until then.
     */
    private int mUserId;

    @Subscribe
    public void handleUpdateMe(UpdateMeEvent event) {
        // Keeps mUser in step with edits posted by any presenter, including this one's
        // UpdatePhotoTask.
        mUser = event.getUser();
        getView().showUser(mUser);
    }

    @Subscribe
    public void handleUpdateMyProfile(UpdateMyProfileEvent event) {
        // Also receives the event posted by this presenter's LoadProfileTask, which is the only
        // way a refreshed profile reaches this view.
        mProfile = event.getProfile();
        getView().showProfile(mProfile);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // Registration must be in place before LoadProfileTask finishes, because the refreshed
        // profile is shown only through handleUpdateMyProfile.
        EventManager.register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventManager.unregister(this);
    }

    public ProfileModel getProfile() {
        return mProfile;
    }

    public void setFields(List<FieldModel> fields) {
        mFields = fields;
    }

    public List<FieldModel> getFields() {
        return mFields;
    }

    public void loadProfile() {
        mUserId = AccountManager.getUserId(getContext());
        mProfile = ProfileCache.findByUserId(getContext(), mUserId);
        mUser = UserCache.findById(getContext(), mUserId);
        // Cached data is shown first; the network refresh below then replaces it.
        if (mProfile != null) getView().showProfile(mProfile);
        else getView().showUser(mUser);
        new LoadProfileTask().execute();
    }

    public void loadProjects() {
        new LoadProjectsTask().execute();
    }

    public void loadFields() {
        new LoadFieldsTask().execute();
    }

    public void loadTeam(int teamId) {
        new LoadTeamTask(teamId).execute();
    }

    public void updatePhoto(String path) {
        new UpdatePhotoTask(path).execute();
    }

    public void updateIntro(String intro) {
        new UpdateIntroTask(intro).execute();
    }

    public int getUserId() {
        return mUserId;
    }

    public interface View extends BaseView {

        void showProfile(ProfileModel model);

        void showUser(UserModel user);

        void showProjects(List<ProjectModel> projects);

        void showFields(List<FieldModel> fields);

        void showTeam(TeamModel team);
    }

    private class LoadProfileTask extends RestAsyncTask {


        @Override
        protected Integer doInBackground(Void... params) {
            try {
                UserService service = RestClient.createUserService();
                mProfile = service.getMyProfile(AccountManager.getToken(getContext()));
                // mUser now points at the profile's user, so later photo edits also change the
                // object inside mProfile.
                mUser = mProfile.getUser();
                // Cached during the background step, so a later loadProfile starts from the
                // refreshed profile.
                ProfileCache.save(getContext(), mProfile);
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                return e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
        }

        @Override
        protected void onPostExecute(Integer status) {
            switch (status) {
                case 200:
                    EventManager.post(new UpdateMyProfileEvent(mProfile));
                    // Example: a profile with a team loads that team by getTeamId, while one
                    // without a team loads the field list instead, so exactly one of showTeam or
                    // showFields follows a successful refresh.
                    if (mProfile.hasTeam()) {
                        loadTeam(mProfile.getTeamId());
                    } else {
                        loadFields();
                    }
                    break;
            }
        }
    }

    private class LoadProjectsTask extends RestAsyncTask {
        List<ProjectModel> projects;

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // Uses the account's id from AccountManager rather than mUserId, so this works
                // even if loadProfile has not run.
                projects = RestClient.createProjectService()
                        .getProjects(AccountManager.getToken(getContext()),
                        AccountManager.getUserId(getContext()));
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                return e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case 200:
                    getView().showProjects(projects);
                    break;
            }
        }
    }

    private class LoadFieldsTask extends RestAsyncTask {

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                mFields = RestClient.createFieldService()
                        .getFields(AccountManager.getToken(getContext()),
                        AccountManager.getUserId(getContext()));
                for (FieldModel model : mFields) {
                    // Every returned field is flagged selected before the view sees the list, and
                    // the flags stay on the shared mFields that getFields returns.
                    model.setSelected(true);
                }
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                return e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case 200:
                    getView().showFields(mFields);
                    break;
            }
        }
    }

    private class LoadTeamTask extends RestAsyncTask {
        private int teamId;
        private TeamModel team;

        public LoadTeamTask(int teamId) {
            this.teamId = teamId;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                team = RestClient.createTeamService()
                        .getTeamById(AccountManager.getToken(getContext()), teamId);
                // The team is stored with TeamCache.setMyTeam before onPostExecute shows it.
                TeamCache.setMyTeam(getContext(), team);
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                return e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case 200:
                    getView().showTeam(team);
                    break;
            }
        }
    }

    private class UpdatePhotoTask extends ProgressAsyncTask {
        private String path;

        public UpdatePhotoTask(String path) {
            super(MyProfilePresenter.this.getContext(), "上传中...");
            this.path = path;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // The object name is built from the account's user id and serves as both the upload
            // target and the photo URL sent to the server.
            String ossPath = OSSFileNameHelper.createUserAvatarFileName(AccountManager.getUserId(getContext()));
            try {
                // The upload comes first, and the server is told the new path only after it
                // succeeds, so a failed upload leaves the user's stored photo unchanged.
                OSSHelper.uploadImage(path, ossPath);
                UserService service = RestClient.createUserService();
                service.updateMyPhoto(AccountManager.getToken(getContext()), ossPath);
                // mUser must have been set by loadProfile or an UpdateMeEvent before this runs.
                mUser.setPhotoUrl(ossPath);
                UserCache.putUser(getContext(), mUser);
                return 200;
            } catch (FileNotFoundException e) {
                Logger.e(e, e.getMessage());
                return 400;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                return e.getResponse() != null ? e.getResponse().getStatus() : 500;
            } catch (ServiceException e) {
                Logger.e(e, e.getMessage());
                return 500;
            } catch (ClientException e) {
                Logger.e(e, e.getMessage());
                return 400;
            }
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case 200:
                    // handleUpdateMe here and in MePresenter receives this event and shows the
                    // updated user.
                    EventManager.post(new UpdateMeEvent(mUser));
                    break;
            }
        }
    }

    private class UpdateIntroTask extends RestAsyncTask {
        private String intro;

        public UpdateIntroTask(String intro) {
            this.intro = intro;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                UserService service = RestClient.createUserService();
                service.updateMyIntro(AccountManager.getToken(getContext()), intro);
                // The in-memory profile changes only after the server accepts the intro, and is
                // then saved through ProfileManager rather than ProfileCache.
                mProfile.setIntro(intro);
                ProfileManager.createInstance().save(getContext(), mProfile);
                return 200;
            } catch (RetrofitError e) {
                return e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case 200:
                    break;
            }
        }
    }
}
