/*
 * Loads recommended mentors along with whether the current user has already booked one, and sends
 * a booking request. Each action runs on its own background task, which reports to the attached
 * View. Both tasks read the account token and turn a RetrofitError into a status through
 * handleRetrofitError. They call the View only when that status is 200, leaving every other status
 * to the base task classes.
 */
package cn.ixtelix.neoclubmobile.presenter.mentor;

import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;

import java.util.List;

import retrofit.RetrofitError;

public class FindMoneyPresenter extends BasePresenter<FindMoneyPresenter.View> {

    //加载导师
    public void loadMentors() {
        new LoadMentorTask().execute();
    }

    //发送预定请求
    public void sendOrder() {
        new SendOrderTask().execute();
    }

    public interface View extends BaseView {
        /**
         * Called with both results of one LoadMentorTask run, and only after both of its requests
         * returned without throwing.
         */
        void showMentors(List<ProfileModel> profile, boolean hasOrdered);

        void showOrderSuccess();
    }

    /**
     * Books a mentor with the account token and an empty string argument. A normal return counts
     * as status 200, so the view hears of success only when the request did not throw.
     */
    private class SendOrderTask extends ProgressAsyncTask {

        public SendOrderTask() {
            super(FindMoneyPresenter.this.getContext(), "预约中...");
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Integer status;
            try {
                RestClient.createOtherService().orderMentor(AccountManager.getToken(getContext()), "");
                status = 200;
            } catch (RetrofitError e) {
                //处理错误
                status = handleRetrofitError(e);
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            // The base class handles its own post-execute work first; only the 200 case adds
            // anything here, and other statuses end silently.
            super.onPostExecute(status);
            switch (status) {
                case 200:
                    getView().showOrderSuccess();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Makes two requests in a row. If the mentor list request throws, the booked-status request is
     * never made and nothing reaches the view.
     */
    private class LoadMentorTask extends RestAsyncTask {

        private List<ProfileModel> profiles;
        boolean hasOrdered;

        @Override
        protected Integer doInBackground(Void... params) {
            Integer status;
            try {
                profiles = RestClient.createUserService().getRecommendMentors(AccountManager.getToken(getContext()), 0);
                hasOrdered = RestClient.createOtherService().getHasOrderMentor(AccountManager
                        .getToken(getContext())).isHasBooked();
                status = 200;
            } catch (RetrofitError e) {
                //进行错误处理
                status = handleRetrofitError(e);
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case 200:
                    getView().showMentors(profiles, hasOrdered);
                    break;
                default:
                    break;
            }
        }
    }
}
