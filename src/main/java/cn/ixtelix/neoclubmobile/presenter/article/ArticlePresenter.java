/*
 * Drives a paged article feed and a banner strip for a view, fetching both in background tasks and
 * pushing results to the view on completion. loadArticles restarts from page 0, and
 * loadMoreArticles asks for the page after the last one that arrived. That second path is guarded
 * by a loading flag and a has-more flag, both updated from the task's outcome. A page that comes
 * back empty is treated like a 404, which ends paging without touching the view.
 */
package cn.ixtelix.neoclubmobile.presenter.article;

import cn.ixtelix.neoclubmobile.content.model.ArticleModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;

import java.util.List;

import retrofit.RetrofitError;

/**
 * Presenter that loads articles and banners
 */
public class ArticlePresenter extends BasePresenter<ArticlePresenter.View> {
    /**
     * Set when an article task starts; loadMoreArticles refuses to start another request while it
     * is true.
     */
    private boolean mIsLoading;
    /**
     * Index of the last page actually delivered to the view; advanced only on a successful,
     * non-empty response.
     */
    private int mPage;
    /**
     * Starts false, so loadMoreArticles does nothing until a first page has loaded successfully.
     */
    private boolean mHasMore;

    public void loadArticles() {
        mPage = 0;
        new LoadArticleTask(mPage).execute();
    }

    public void loadBanner() {
        new LoadBannerTask().execute();
    }

    public void loadMoreArticles() {
        if (!mIsLoading && mHasMore) {
            new LoadArticleTask(mPage + 1).execute();
        }
    }

    private class LoadBannerTask extends RestAsyncTask {
        private List<ArticleModel> articles;

        @Override
        protected Integer doInBackground(Void... params) {
            int responseCode;
            try {
                // Banners are always requested with page 0; any failure leaves the view unchanged
                // because onPostExecute only acts on 200.
                articles = RestClient.createArticleService().getArticleBanners(
                        AccountManager.getToken(getContext()), 0);
                responseCode = 200;
            } catch (RetrofitError e) {
                responseCode = handleRetrofitError(e);
            }
            return responseCode;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            switch (integer) {
                case 200:
                    getView().showBanner(articles);
                    break;
            }

        }
    }

    private class LoadArticleTask extends RestAsyncTask {
        int page;
        List<ArticleModel> articles;

        public LoadArticleTask(int page) {
            this.page = page;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mIsLoading = true;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int responseCode;
            try {
                articles = RestClient.createArticleService().getArticles(
                        AccountManager.getToken(getContext()), page);
                // An empty page is mapped to 404 so onPostExecute can end paging; e.g. if page 3
                // is empty, mHasMore becomes false and mPage stays 2.
                if (articles.isEmpty()) {
                    responseCode = 404;
                } else {
                    responseCode = 200;
                }
            } catch (RetrofitError e) {
                responseCode = handleRetrofitError(e);
            }
            return responseCode;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            switch (integer) {
                case 404:
                    mHasMore = false;
                    break;
                case 200:
                    mHasMore = true;
                    // Page 0 replaces whatever the view shows; later pages are appended.
                    if (page == 0) {
                        getView().showArticles(articles);
                    } else {
                        getView().addArticles(articles);
                    }
                    mPage = page;
                    break;
                default:
                    // some error occurred
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mIsLoading = false;
        }
    }

    public interface View extends BaseView {
        void addArticles(List<ArticleModel> list);

        void showArticles(List<ArticleModel> list);

        void showBanner(List<ArticleModel> list);
    }
}
