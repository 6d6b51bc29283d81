/*
 * Fills the home screen's five sections (banners, articles, teams, events and recommended users)
 * from the shared HomeCache. It fetches from the server only what is missing, or everything when a
 * periodic update check is due. Each load task writes its list into HomeCache on the background
 * thread and, on success, renders it. Articles, teams, events and users are shown in fixed-size
 * slices by the setXPage methods, which read HomeCache rather than the task's own result. Those
 * methods keep a page index per section that either resets to 0 or advances and wraps, so the view
 * can rotate through the cached list. Failures are ignored, leaving whatever the view already
 * shows.
 */
package cn.ixtelix.neoclubmobile.presenter.home;

import cn.ixtelix.neoclubmobile.content.cache.HomeCache;
import cn.ixtelix.neoclubmobile.content.model.ArticleModel;
import cn.ixtelix.neoclubmobile.content.model.EventModel;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.model.home.BannerModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.content.preference.HomeManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;

import retrofit.RetrofitError;

public class HomePresenter extends BasePresenter<HomePresenter.View> {
	/**
	 * Current slice index for each section. Each index is only meaningful against the current size
	 * of the matching HomeCache list, and it is reset to 0 whenever that list is reloaded.
	 */
	private int mArticlePage;
	private int mTeamPage;
	private int mEventPage;
	private int mUserPage;
    /**
     * Slice sizes. A list of n entries yields n / size whole slices by integer division; for
     * example, 7 articles give 7 / 3 = 2 slices.
     */
    private static final int ARTICLE_PAGE_SIZE = 3;
    private static final int TEAM_PAGE_SIZE = 3;
    private static final int EVENT_PAGE_SIZE = 2;
    private static final int USER_PAGE_SIZE = 3;

    public interface View extends BaseView {
        void showBanners(List<BannerModel> banners);
        void showArticles(List<ArticleModel> articles);
        void showTeams(List<TeamModel> teams);
        void showEvents(List<EventModel> events);
        void showUsers(List<ProfileModel> users);
    }

    public void loadHome() {
        // The check date is recorded before any load, so a later checkUpdateHome call measures
        // from this load.
        HomeManager.updateCheckDate(getContext());

        // Banners are shown whole with no paging, and a cached list is reused without a server
        // round trip.
        if (HomeCache.getBanners() != null) {
            getView().showBanners(HomeCache.getBanners());
        } else {
            new LoadBannerTask().execute();
        }

        if (HomeCache.getArticles() != null) {
            // Passing false resets to slice 0 and renders the cached list at once.
            setArticlePage(false);
        } else {
            new LoadArticleTask().execute();
        }

        if (HomeCache.getTeams() != null) {
            setTeamPage(false);
        } else {
            new LoadTeamTask().execute();
        }

        if (HomeCache.getEvents() != null) {
            setEventPage(false);
        } else {
            new LoadEventTask().execute();
        }

        if (HomeCache.getUsers() != null) {
            setUserPage(false);
        } else {
            new LoadUserTask().execute();
        }
    }

    public void checkUpdateHome() {
        // Unlike loadHome, this ignores what is cached and refetches all five sections. Each task
        // overwrites its HomeCache entry and re-renders from slice 0 on success.
        if (HomeManager.shouldCheckUpdate(getContext())) {
            HomeManager.updateCheckDate(getContext());
            new LoadBannerTask().execute();
            new LoadArticleTask().execute();
            new LoadTeamTask().execute();
            new LoadEventTask().execute();
            new LoadUserTask().execute();
        }
    }

    public void setArticlePage(boolean doIncrement) {
        if (HomeCache.getArticles() != null) {
            // Advancing and then wrapping cycles through whole slices. With 7 articles the index
            // goes 0, 1, then 2 >= 2 so back to 0. Slice 0 shows entries 0-2 and slice 1 shows
            // entries 3-5, so entry 6 is never shown.
            mArticlePage = doIncrement ? mArticlePage + 1 : 0;
	        // With fewer than ARTICLE_PAGE_SIZE entries the quotient is 0, so the index is forced
	        // back to 0 whatever doIncrement says.
	        if (mArticlePage >= HomeCache.getArticles().size() / ARTICLE_PAGE_SIZE) {
		        mArticlePage = 0;
	        }
            List<ArticleModel> articles = new ArrayList<>();
            // Reads a full page, or the whole list when it holds fewer than ARTICLE_PAGE_SIZE
            // entries.
            for (int i = 0; i < ARTICLE_PAGE_SIZE && i < HomeCache.getArticles().size(); i++) {
                articles.add(HomeCache.getArticles().get(mArticlePage * ARTICLE_PAGE_SIZE + i));
            }
            // An empty cached list still reaches the view, as an empty slice.
            getView().showArticles(articles);
        }
    }

    public void setTeamPage(boolean doIncrement) {
        if (HomeCache.getTeams() != null) {
            // Same paging as articles, with slices of 3: 6 teams give 2 slices, holding entries
            // 0-2 and 3-5.
            mTeamPage = doIncrement ? mTeamPage + 1 : 0;
	        if (mTeamPage >= HomeCache.getTeams().size() / TEAM_PAGE_SIZE) {
		        mTeamPage = 0;
	        }
            List<TeamModel> teams = new ArrayList<>();
            for (int i = 0; i < TEAM_PAGE_SIZE && i < HomeCache.getTeams().size(); i++) {
                teams.add(HomeCache.getTeams().get(mTeamPage * TEAM_PAGE_SIZE + i));
            }
            getView().showTeams(teams);
        }
    }

    public void setEventPage(boolean doIncrement) {
        if (HomeCache.getEvents() != null) {
            // Events use slices of 2: 5 events give 5 / 2 = 2 slices holding entries 0-1 and 2-3,
            // and the index wraps to 0 after slice 1.
            mEventPage = doIncrement ? mEventPage + 1 : 0;
	        if (mEventPage >= HomeCache.getEvents().size() / EVENT_PAGE_SIZE) {
		        mEventPage = 0;
	        }
	        List<EventModel> events = new ArrayList<>();
            for (int i = 0; i < EVENT_PAGE_SIZE && i < HomeCache.getEvents().size(); i++) {
                events.add(HomeCache.getEvents().get(mEventPage * EVENT_PAGE_SIZE + i));
            }
            getView().showEvents(events);
        }
    }

    public void setUserPage(boolean doIncrement) {
        if (HomeCache.getUsers() != null) {
            // Same rule for users, with slices of 3; with only 2 users the index stays 0 and both
            // are shown.
            mUserPage = doIncrement ? mUserPage + 1 : 0;
	        if (mUserPage >= HomeCache.getUsers().size() / USER_PAGE_SIZE) {
		        mUserPage = 0;
	        }
	        List<ProfileModel> users = new ArrayList<>();
            for (int i = 0; i < USER_PAGE_SIZE && i < HomeCache.getUsers().size(); i++) {
                users.add(HomeCache.getUsers().get(mUserPage * USER_PAGE_SIZE + i));
            }
            getView().showUsers(users);
        }
    }

    private class LoadBannerTask extends RestAsyncTask {
        private List<BannerModel> banners;

        @Override
        protected Integer doInBackground(Void... voids) {
            int status;
            try {
                banners = RestClient.createHomeService().getBanners(AccountManager.getToken(getContext()));
                // The cache is written on the background thread before the status is returned, so
                // HomeCache is already updated when onPostExecute runs.
                HomeCache.setBanners(banners);
                status = HttpStatus.SC_OK;
            } catch (RetrofitError e) {
                status = handleRetrofitError(e);
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case HttpStatus.SC_OK:
                    // Renders the task's own list, whereas the other sections re-read HomeCache
                    // through their paging methods.
                    getView().showBanners(banners);
                    break;
                // Any failure status leaves both the view and HomeCache as they were.
                default:
                    break;
            }
        }
    }

    private class LoadArticleTask extends RestAsyncTask {
        @Override
        protected Integer doInBackground(Void... voids) {
            int status;
            try {
                // Always fetches server page 0; the home sections page through this first page
                // locally only.
                List<ArticleModel> articles = RestClient.createArticleService().getArticles(AccountManager.getToken(getContext()), 0);
                // The slice rendered later in onPostExecute is read from this cached value, so the
                // cache must be written before the status is returned.
                HomeCache.setArticles(articles);
                status = HttpStatus.SC_OK;
            } catch (RetrofitError e) {
                status = handleRetrofitError(e);
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case HttpStatus.SC_OK:
                    // Resets the article index to 0, because the list it indexed may have changed
                    // size.
                    setArticlePage(false);
                    break;
                default:
                    break;
            }
        }
    }

    private class LoadTeamTask extends RestAsyncTask {
        @Override
        protected Integer doInBackground(Void... voids) {
            int status;
            try {
                List<TeamModel> teams =
                        RestClient.createTeamService().getRecommendTeams(AccountManager.getToken(getContext()), 0);
	            HomeCache.setTeams(teams);
                status = HttpStatus.SC_OK;
            } catch (RetrofitError e) {
                status = handleRetrofitError(e);
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case HttpStatus.SC_OK:
                    setTeamPage(false);
                    break;
                default:
                    break;
            }
        }
    }

    private class LoadEventTask extends RestAsyncTask {
        @Override
        protected Integer doInBackground(Void... voids) {
            int status;
            try {
                List<EventModel> events = RestClient.createEventService().getEvents(AccountManager.getToken(getContext()), 0);
                HomeCache.setEvents(events);
                status = HttpStatus.SC_OK;
            } catch (RetrofitError e) {
                status = handleRetrofitError(e);
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case HttpStatus.SC_OK:
                    setEventPage(false);
                    break;
                default:
                    break;
            }
        }
    }

    private class LoadUserTask extends RestAsyncTask {
        @Override
        protected Integer doInBackground(Void... voids) {
            int status;
            try {
	            List<ProfileModel> users =
	                    RestClient.createUserService().getRecommendUsers(AccountManager.getToken(getContext()), 0);
                HomeCache.setUsers(users);
                status = HttpStatus.SC_OK;
            } catch (RetrofitError e) {
                status = handleRetrofitError(e);
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case HttpStatus.SC_OK:
                    setUserPage(false);
                    break;
                default:
                    break;
            }
        }
    }
}
