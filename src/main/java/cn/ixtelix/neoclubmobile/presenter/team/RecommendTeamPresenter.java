/*
 * Loads recommended teams page by page for a refreshable, growing list. mPage records the last
 * page that returned teams, mIsLoading blocks overlapping load-more requests, and mHasMore stops
 * them once an empty page has been seen. Page 0 replaces the view's list and later pages are
 * appended; every page that returns teams is also stored in TeamCache.
 */
package cn.ixtelix.neoclubmobile.presenter.team;

import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;

import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit.RetrofitError;

public class RecommendTeamPresenter extends BasePresenter<RecommendTeamPresenter.View> {
    public interface View extends BaseView {
        void showList(List<TeamModel> team);

        void addList(List<TeamModel> team);

        void finishRefreshing();

        void showError();

        void showNoMore();

        void showLoading();
    }

    private int mPage = 0;
    private boolean mIsLoading = false;
    private boolean mHasMore = true;

    @Override
    public void attachView(View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public void loadTeam() {
        // A refresh always starts at page 0 and is not blocked by mIsLoading or mHasMore.
        new GetTeamsTask(0).execute();
    }

    public void loadMoreTeam() {
        if (!mIsLoading && mHasMore) {
            // Example: with mPage = 2 this requests page 3.
            new GetTeamsTask(mPage + 1).execute();
        }
    }

    private class GetTeamsTask extends RestAsyncTask {
        private int page;
        private List<TeamModel> list;

        public GetTeamsTask(int page) {
            this.page = page;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mIsLoading = true;
            // Resetting mHasMore here lets a refresh re-enable paging after an earlier empty page.
            mHasMore = true;
            // Page 0 is a refresh, so the load-more indicator is shown only for later pages.
            if (page != 0)
                getView().showLoading();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Integer status;

            try {
                list = RestClient.createTeamService().getRecommendTeams(AccountManager.getToken(getContext()),
                        page);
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

            switch (status) {
                case 200:
                    // mPage advances only on success; after an error it stays where it was, so the
                    // next loadMoreTeam asks for the same page again.
                    mPage = page;

                    if (page == 0) {
                        getView().showList(list);
                    } else {
                        getView().addList(list);
                    }
                    break;
                case 404:
                    // An empty page, such as page 3 after mPage = 2, leaves mPage at 2 and stops
                    // further loadMoreTeam calls until the next task resets mHasMore.
                    mHasMore = false;
                    getView().showNoMore();
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Clears the loading flag so loadMoreTeam can start a request again, and ends the
            // refresh indicator.
            mIsLoading = false;
            getView().finishRefreshing();
        }
    }
}
