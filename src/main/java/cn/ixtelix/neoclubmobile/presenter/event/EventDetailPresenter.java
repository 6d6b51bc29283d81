/*
 * Joins one event for the signed-in user. joinEvent starts a background task that sends the stored
 * account token and the event id given to the constructor, then reports the result on the view.
 * The task shows a progress indicator while it runs, and any result other than HTTP 200 is
 * reported with a connection-failure toast.
 */
package cn.ixtelix.neoclubmobile.presenter.event;

import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import org.apache.http.HttpStatus;

import retrofit.RetrofitError;

public class EventDetailPresenter extends BasePresenter<EventDetailPresenter.View> {
    /**
     * Set once at construction, so every join request from this presenter targets this event.
     */
    private int mEventId;

    public EventDetailPresenter(int eventId) {
        mEventId = eventId;
    }

    public interface View extends BaseView {
        void showJoinSuccess();
    }

    public void joinEvent() {
        new JoinEventTask().execute();
    }

    private class JoinEventTask extends ProgressAsyncTask {
        public JoinEventTask() {
            super(EventDetailPresenter.this.getContext(), "报名中...");
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int status;
            try {
                // Success is signalled only by the call returning without a RetrofitError; its
                // return value is not read.
                RestClient.createEventService().joinEvent(AccountManager.getToken(getContext()), mEventId, "");
                status = HttpStatus.SC_OK;
            } catch (RetrofitError e) {
                // The base task maps the error to a status code; any code other than 200 ends in
                // the default branch below.
                status = handleRetrofitError(e);
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case HttpStatus.SC_OK:
                    getView().showJoinSuccess();
                    ActivityHelper.showToast(getContext(), "报名成功");
                    break;
                default:
                    ActivityHelper.showToast(getContext(), "服务器连接失败");
                    break;
            }
        }
    }
}
