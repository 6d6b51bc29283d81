package cn.ixtelix.neoclubmobile.presenter.search;

import android.text.TextUtils;

import cn.ixtelix.neoclubmobile.content.cache.SearchCache;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;

import com.orhanobut.logger.Logger;

import org.apache.http.HttpStatus;

import java.util.List;

import retrofit.RetrofitError;

public class SearchResultPresenter extends BasePresenter<SearchResultPresenter.View> {

    /**
     * Last page fetched. It starts at 0 to match the first page already cached by the initial
     * search, so the first load-more asks for page 1 and each success moves it up by one.
     */
    private int page = 0;
    /**
     * Set in onPreExecute and cleared on completion or cancel, all on the main thread, so repeated
     * load-more calls start at most one request at a time.
     */
    private boolean isLoading = false;
    /**
     * Goes false once a page comes back empty and is never set back to true in this class.
     */
    private boolean hasMore = true;

    public interface View extends BaseView {
        void showUser(List<UserModel> users);
        void showTeam(List<TeamModel> teams);
    }

    public void loadUser() {
        getView().showUser(SearchCache.getUsers());
    }

    public void loadMoreUsers() {
        if (!isLoading && hasMore) {
            new SearchTask("type.user").execute();
        }
    }

    public void loadTeam() {
        getView().showTeam(SearchCache.getTeams());
    }

    public void loadMoreTeams() {
        if (!isLoading && hasMore) {
            new SearchTask("type.team").execute();
        }
    }

    private class SearchTask extends RestAsyncTask {

        private String searchType;

        public SearchTask(String type) {
            this.searchType = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status;
            try {
                switch (searchType) {
                    case "type.user":
                        List<UserModel> users = RestClient.createSearchService().searchUser(
                                AccountManager.getToken(getContext()),
                                SearchCache.getUserFilter().getSearchKey(),
                                SearchCache.getUserFilter().getProvince(),
                                SearchCache.getUserFilter().getGender(),
                                SearchCache.getUserFilter().getRole(),
                                page + 1);
                        // An empty page is signalled as 404 so that onPostExecute can end paging;
                        // the cache is left unchanged.
                        if (users.isEmpty()) {
                            return HttpStatus.SC_NOT_FOUND;
                        }
                        SearchCache.addUsers(users);
                        break;
                    case "type.team":
                        List<TeamModel> teams = RestClient.createSearchService().searchTeam(
                                AccountManager.getToken(getContext()),
                                SearchCache.getTeamFilter().getSearchKey(),
                                SearchCache.getTeamFilter().getProvince(),
                                SearchCache.getTeamFilter().getPhase(),
                                SearchCache.getTeamFilter().getRole(),
                                page + 1);
                        if (teams.isEmpty()) {
                            return HttpStatus.SC_NOT_FOUND;
                        }
                        SearchCache.addTeams(teams);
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
            isLoading = false;
            switch (status) {
                case HttpStatus.SC_OK:
                    // Only a non-empty page advances the counter. For example, after pages 1 and 2
                    // succeed, page is 2 and the next call asks for 3; failures leave it as is, so
                    // the same page is retried.
                    page++;
                    if (TextUtils.equals(searchType, "type.user")) {
                        getView().showUser(SearchCache.getUsers());
                    } else if (TextUtils.equals(searchType, "type.team")){
                        getView().showTeam(SearchCache.getTeams());
                    }
                    break;
                case HttpStatus.SC_NOT_FOUND:
                    hasMore = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onCancelled(Integer result) {
            super.onCancelled(result);
            // Without this reset, a cancelled task would leave isLoading true and block every
            // later load-more.
            isLoading = false;
        }
    }
}
