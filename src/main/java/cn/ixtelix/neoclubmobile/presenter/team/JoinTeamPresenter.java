/*
 * Fetches the first page of recommended teams in the background and hands them to the view,
 * showing an empty result as an empty state rather than as an error. Non-empty results are also
 * stored in TeamCache.
 */
package cn.ixtelix.neoclubmobile.presenter.team;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit.RetrofitError;

public class JoinTeamPresenter extends BasePresenter<JoinTeamPresenter.View> {
    public interface View extends BaseView {
        void showMatchTeams(List<TeamModel> teams);

        void showEmpty();
    }

    public void loadTeams() {
        new GetTeamsTask().execute();
    }

    private class GetTeamsTask extends RestAsyncTask {
        private List<TeamModel> list;

        @Override
        protected Integer doInBackground(Void... params) {
            Integer status;

            try {
                // Always requests page 0; there is no paging here, unlike RecommendTeamPresenter.
                list = RestClient.createTeamService().getRecommendTeams(AccountManager.getToken(getContext()),
                        0);
                // An empty list is reported as 404 so onPostExecute can route it to showEmpty; the
                // cache is touched only when teams arrived.
                if (list.isEmpty()) {
                    status = 404;
                } else {
                    TeamCache.putAll(list);
                    status = 200;
                }
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                status = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }

            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);

            // 500, which also covers failures with no HTTP response, shows a network-error toast;
            // other error statuses such as 403 show nothing.
            switch (status) {
                case 200:
                    getView().showMatchTeams(list);
                    break;
                case 404:
                    getView().showEmpty();
                    break;
                case 500:
                    ActivityHelper.showToast(getContext(), R.string.error_network_fail);
                    break;
            }
        }
    }
}
