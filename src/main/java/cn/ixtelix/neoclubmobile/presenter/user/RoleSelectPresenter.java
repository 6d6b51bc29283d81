/*
 * Shows the roles held in RoleCache at once, then fetches the full role list from the server,
 * replaces the cache with it and shows the fresh list.
 */
package cn.ixtelix.neoclubmobile.presenter.user;

import android.content.Context;

import cn.ixtelix.neoclubmobile.content.cache.RoleCache;
import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import java.util.List;

import retrofit.RetrofitError;

public class RoleSelectPresenter extends BasePresenter<RoleSelectPresenter.View> {

    /**
     * Written by LoadRoleTask's doInBackground and read back in its onPostExecute.
     */
    private List<RoleModel> mRoleList;

    public void loadRoleList() {
        // Cached content goes out first so the list appears before the network returns; the task
        // below then replaces it.
        getView().showRoleList(RoleCache.getContent());
        new LoadRoleTask(getContext()).execute();
    }

    private class LoadRoleTask extends ProgressAsyncTask {

        public LoadRoleTask(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Starts at 200 and changes only when a RetrofitError occurs, taking the response
            // status, or 500 when there is no response.
            int status = 200;
            try {
                mRoleList = RestClient.createSkillService().getAllRoles(
                        AccountManager.getToken(getContext()));
                // The cache is reset only after a successful fetch, so a failure keeps the old
                // roles.
                RoleCache.reset(mRoleList);
            } catch (RetrofitError e) {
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
                    getView().showRoleList(mRoleList);
                    break;
                // Only 500, which includes the no-response case, gets the "server connection
                // failed" toast; other error statuses are silent.
                case 500:
                    ActivityHelper.showToast(getContext(), "服务器连接失败");
                    break;
                default:
                    break;
            }
        }
    }

    public interface View extends BaseView {
        void showRoleList(List<RoleModel> list);
    }
}
