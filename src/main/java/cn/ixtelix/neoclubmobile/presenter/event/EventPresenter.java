/*
 * Loads the event list page by page for the signed-in user. loadEvents restarts at page 0 and
 * replaces the view's list, while loadMoreEvents requests the page after the last one that loaded
 * successfully and appends it. The outer page and hasMore fields are the shared state. Only a
 * successful task advances page. An empty page clears hasMore, so later loadMoreEvents calls do
 * nothing until loadEvents runs again.
 */
package cn.ixtelix.neoclubmobile.presenter.event;

import cn.ixtelix.neoclubmobile.content.model.EventModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;

import java.util.List;

import org.apache.http.HttpStatus;

import retrofit.RetrofitError;

public class EventPresenter extends BasePresenter<EventPresenter.View> {
    /**
     * Index of the last page that loaded successfully; sending a request does not advance it.
     */
    private int page;
    private boolean hasMore;

    public interface View extends BaseView {
        void showEvents(List<EventModel> events);

        void addEvents(List<EventModel> events);
    }

    public void loadEvents() {
        page = 0;
        hasMore = true;
        new LoadEventTask(page).execute();
    }

    public void loadMoreEvents() {
        if (hasMore) {
            // Requests page + 1 but leaves page unchanged; the task writes it back only on
            // success, so after a failed request another call asks for the same page.
            new LoadEventTask(page + 1).execute();
        }
    }

    private class LoadEventTask extends RestAsyncTask {
        /**
         * Shadows the outer page field; the outer field is assigned explicitly through
         * EventPresenter.this.
         */
        private int page;
        private List<EventModel> events;

        public LoadEventTask(int page) {
            this.page = page;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int status;
            try {
                events = RestClient.createEventService()
                        .getEvents(AccountManager.getToken(getContext()), page);
                // An empty page is turned into 404 so the end of the list can be told apart from a
                // successful load.
                status = events.isEmpty() ? HttpStatus.SC_NOT_FOUND : HttpStatus.SC_OK;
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
                    // Page 0 replaces the view's list, as a fresh load; any later page is appended
                    // to it.
                    if (page == 0) {
                        getView().showEvents(events);
                    } else {
                        getView().addEvents(events);
                    }
                    // Remember the last page loaded successfully
                    EventPresenter.this.page = page;
                    break;
                case HttpStatus.SC_NOT_FOUND:
                    // Error statuses mapped to any other code match no case, so hasMore stays true
                    // and nothing is shown.
                    hasMore = false;
                    break;
            }
        }
    }
}
