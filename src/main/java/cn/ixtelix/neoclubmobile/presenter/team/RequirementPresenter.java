/*
 * Shows the list of roles, first from RoleCache and then from the server. loadRoles displays the
 * cached roles at once and starts a background fetch. On success the fetched list replaces
 * RoleCache's contents and is shown again, so the view receives showRoles twice.
 */
package cn.ixtelix.neoclubmobile.presenter.team;

import android.content.Context;

import cn.ixtelix.neoclubmobile.content.cache.RoleCache;
import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;

import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit.RetrofitError;

public class RequirementPresenter extends BasePresenter<RequirementPresenter.View> {
    public interface View extends BaseView {
        void showRoles(List<RoleModel> roles);
    }

    public void loadRoles() {
        getView().showRoles(RoleCache.getContent());
        new LoadRoleTask(getContext()).execute();
    }

    private class LoadRoleTask extends ProgressAsyncTask {
        /**
         * Set only on success and read only in the 200 branch.
         */
        private List<RoleModel> roles;

        public LoadRoleTask(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Integer status;
            try {
                roles = RestClient.createSkillService().getAllRoles(AccountManager.getToken(getContext()));
                // reset replaces the cache with the fetched list, so the next loadRoles shows
                // these roles straight away.
                RoleCache.reset(roles);
                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                status = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);

            // On any error the cached roles shown earlier stay on screen.
            switch (status) {
                case 200:
                    getView().showRoles(roles);
                    break;
            }
        }
    }

}
