/*
 * Shows the signed-in user's own user and profile data on a View, first from local caches and then
 * from the server. loadProfile displays the cached profile, or the cached user when no profile is
 * cached. It then starts LoadProfileTask, which fetches the profile, stores it in ProfileCache and
 * shows it. While a view is attached the presenter is registered on the event bus, so an
 * UpdateMeEvent or UpdateMyProfileEvent posted elsewhere refreshes the same view.
 */
package cn.ixtelix.neoclubmobile.presenter.user;

import cn.ixtelix.neoclubmobile.content.cache.ProfileCache;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateMeEvent;
import cn.ixtelix.neoclubmobile.content.event.UpdateMyProfileEvent;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.UserService;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import retrofit.RetrofitError;

public class MePresenter extends BasePresenter<MePresenter.View> {

    @Subscribe
    public void handleUpdateMe(UpdateMeEvent event) {
        // Unlike the profile handler, this passes the event's user to the view without a null
        // check.
        getView().showUser(event.getUser());
    }

    @Subscribe
    public void handleUpdateMyProfile(UpdateMyProfileEvent event) {
        ProfileModel profile = event.getProfile();
        // A null profile is ignored, so the view keeps what it already shows.
        if (profile != null) {
            getView().showProfile(profile);
        }
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // Registration is paired with the unregister in detachView, so the bus stops calling these
        // handlers once the view is detached.
        EventManager.register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventManager.unregister(this);
    }

    public void loadProfile() {
        int userId = AccountManager.getUserId(getContext());

        // The cached profile is preferred; the cached user is only a fallback, so something is on
        // screen before the network call finishes.
        ProfileModel profile = ProfileCache.findByUserId(getContext(), userId);
        if (profile != null) {
            getView().showProfile(profile);
        } else {
            getView().showUser(UserCache.findById(getContext(), userId));
        }

        new LoadProfileTask().execute();
    }

    public interface View extends BaseView {

        void showUser(UserModel user);

        void showProfile(ProfileModel profile);
    }

    private class LoadProfileTask extends RestAsyncTask {
        ProfileModel profile;


        @Override
        protected Integer doInBackground(Void... params) {
            try {
                UserService service = RestClient.createUserService();
                profile = service.getMyProfile(AccountManager.getToken(getContext()));
                // The fresh profile is cached before the task returns, so the next loadProfile can
                // show it immediately.
                ProfileCache.save(getContext(), profile);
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
                    getView().showProfile(profile);
                    break;
                case 500:
                    ActivityHelper.showToast(getContext(), "服务器连接失败");
                    break;
                // An unauthorized response signs the account out; other codes are ignored.
                case 401:
                    ActivityHelper.signout(getContext());
                    break;
            }
        }
    }
}
