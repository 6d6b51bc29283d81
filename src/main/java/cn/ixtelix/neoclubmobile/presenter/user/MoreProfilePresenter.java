/*
 * Edits a cached profile. The profile is read from ProfileCache for the id given to setUserId, and
 * each edit is sent to the server before local caches are written. updateProfile sends one
 * key/value pair for a profile the caller has already changed, then saves that whole profile to
 * ProfileCache once the server accepts it. updateName sends the new name, copies it into the
 * profile's user, stores that user in UserCache and posts UpdateMeEvent so that subscribed
 * presenters refresh.
 */
package cn.ixtelix.neoclubmobile.presenter.user;

import cn.ixtelix.neoclubmobile.content.cache.ProfileCache;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateMeEvent;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.UserService;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;

public class MoreProfilePresenter extends BasePresenter<MoreProfilePresenter.View> {
    /**
     * Profile being edited. loadProfile sets it and updateProfile replaces it; both update tasks
     * read it.
     */
    private ProfileModel mProfile;

    private int mUserId;

    /**
     * Must be called before loadProfile, since the cache lookup uses this id.
     */
    public void setUserId(int userId) {
        mUserId = userId;
    }

    public void loadProfile() {
        mProfile = ProfileCache.findByUserId(getContext(), mUserId);
        // Without a cached profile there is nothing to edit, so the view is closed.
        if (mProfile == null) getView().destroyView();
        else getView().showProfile(mProfile);
    }

    public void updateName(String newName) {
        new UpdateNameTask(newName).execute();
    }

    public void updateProfile(ProfileModel profile, String key, Object value) {
        // The caller's profile should already hold the new value. Only the single changed field
        // goes to the server, while the whole object is cached afterwards.
        mProfile = profile;
        Map<String, Object> fields = new HashMap<>();
        fields.put(key, value);
        new UpdateProfileTask(fields).execute();
    }

    public interface View extends BaseView {
        void showProfile(ProfileModel profile);
    }

    private class UpdateProfileTask extends RestAsyncTask {
        private Map<String, Object> fields;

        public UpdateProfileTask(Map<String, Object> fields) {
            this.fields = fields;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                UserService service = RestClient.createUserService();
                service.updateMyProfile(AccountManager.getToken(getContext()), fields);
                // The cache is written only after the server call returns normally, so a failed
                // request leaves the old cached profile.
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
                // Only a 500 is reported to the user; other error codes pass silently.
                case 500:
                    ActivityHelper.showToast(getContext(), "服务器连接失败");
                    break;
            }
        }
    }

    private class UpdateNameTask extends RestAsyncTask {
        private String name;

        public UpdateNameTask(String name) {
            this.name = name;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                UserService service = RestClient.createUserService();
                service.updateMyName(AccountManager.getToken(getContext()), name);
                // Relies on mProfile being set, which happens only when loadProfile found a cached
                // profile or updateProfile was called.
                mProfile.getUser().setName(name);
                UserCache.putUser(getContext(), mProfile.getUser());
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
                    // MePresenter and MyProfilePresenter subscribe to this event, so their
                    // attached views show the new name.
                    EventManager.post(new UpdateMeEvent(mProfile.getUser()));
                    ActivityHelper.showToast(getContext(), "修改成功");
                    break;
            }
        }
    }
}
