package cn.ixtelix.neoclubmobile.presenter.search;

import cn.ixtelix.neoclubmobile.content.cache.SearchCache;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;

import com.orhanobut.logger.Logger;

import org.apache.http.HttpStatus;

import retrofit.RetrofitError;

public class SearchPresenter extends BasePresenter<SearchPresenter.View> {

    public interface View extends BaseView {
        void showResult(String type);
    }

    public void searchUser(String searchKey) {
        // The key must be stored before the task starts, because doInBackground reads it back from
        // the cache rather than from this argument.
        SearchCache.getUserFilter().setSearchKey(searchKey);
        // The type string must match a case in doInBackground exactly; any other value is logged
        // and returns 400 with no request made.
        new SearchTask("type.user").execute();
    }

    public void searchTeam(String searchKey) {
        SearchCache.getTeamFilter().setSearchKey(searchKey);
        new SearchTask("type.team").execute();
    }

    private class SearchTask extends ProgressAsyncTask {

        private String searchType;

        public SearchTask(String type) {
            super(SearchPresenter.this.getContext(), "查找中...");
            this.searchType = type;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status;
            try {
                switch (searchType) {
                    case "type.user":
                        // Requests page 0 and stores the list through setUsers, in contrast to the
                        // addUsers used when later pages are fetched.
                        SearchCache.setUsers(RestClient.createSearchService().searchUser(
                                AccountManager.getToken(getContext()),
                                SearchCache.getUserFilter().getSearchKey(),
                                SearchCache.getUserFilter().getProvince(),
                                SearchCache.getUserFilter().getGender(),
                                SearchCache.getUserFilter().getRole(),
                                0));
                        break;
                    case "type.team":
                        // Same flow as the user case, but the team filter supplies a phase where
                        // the user filter supplies a gender.
                        SearchCache.setTeams(RestClient.createSearchService().searchTeam(
                                AccountManager.getToken(getContext()),
                                SearchCache.getTeamFilter().getSearchKey(),
                                SearchCache.getTeamFilter().getProvince(),
                                SearchCache.getTeamFilter().getPhase(),
                                SearchCache.getTeamFilter().getRole(),
                                0));
                        break;
                    default:
                        Logger.e("unknown search type");
                        // Returns directly, skipping the 200 assignment below.
                        return HttpStatus.SC_BAD_REQUEST;
                }
                status = HttpStatus.SC_OK;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                // A response carries its own status; with none, as on a network failure, 500 is
                // used instead.
                status = (e.getResponse() != null) ? e.getResponse().getStatus() :
                        HttpStatus.SC_INTERNAL_SERVER_ERROR;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case HttpStatus.SC_OK:
                    // The type string is passed through so the view knows which cached list to
                    // read.
                    getView().showResult(searchType);
                    break;
                default:
                    break;
            }
        }
    }
}
