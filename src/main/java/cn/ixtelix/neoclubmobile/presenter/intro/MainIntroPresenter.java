/*
 * Fetches every role from the skill service when the intro step finishes, replaces RoleCache with
 * the result and passes the list to the view. The task is a ProgressAsyncTask built from the
 * presenter's context, so doFinish needs an attached view.
 */
package cn.ixtelix.neoclubmobile.presenter.intro;

import cn.ixtelix.neoclubmobile.content.cache.RoleCache;
import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.SkillService;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class MainIntroPresenter extends BasePresenter<MainIntroPresenter.View> {
    public interface View extends BaseView{
        void showRole(ArrayList<RoleModel> roleModels);
    }

    public void doFinish() {
        new LoadRolesTask().execute();
    }

    private class LoadRolesTask extends ProgressAsyncTask {
        private ArrayList<RoleModel> roles;
        public LoadRolesTask(){
            // The context is read when the task is constructed, so it comes from the presenter at
            // the moment doFinish runs.
            super(MainIntroPresenter.this.getContext());
        }
        @Override
        protected Integer doInBackground(Void... params) {
            try {
                SkillService skillService = RestClient.createSkillService();
                roles = skillService.getAllRoles(AccountManager.getToken(getContext()));

                // The cache is reset only after a successful fetch; on error, RoleCache keeps its
                // previous contents.
                RoleCache.reset(roles);
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                return e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);
            // Only 200 and 500 are acted on; any other status produces no message.
            switch (s){
                case 200:
                    getView().showRole(roles);
                    break;
                case 500:
                    ActivityHelper.showToast(getContext(), "无法连接服务器");
            }
        }
    }
}
