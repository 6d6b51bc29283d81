/*
 * Fetches the applicants of one job, fixed at construction, and hands the list to the view.
 * loadApplicants starts a background request, and the view gets the list only when the request
 * returns 200.
 */
package cn.ixtelix.neoclubmobile.presenter.job;

import cn.ixtelix.neoclubmobile.content.model.chat.NotifyModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;

import java.util.List;

import retrofit.RetrofitError;

public class JobApplicantPresenter extends BasePresenter<JobApplicantPresenter.View> {
    private int mJobId;

    public JobApplicantPresenter(int jobId) {
        mJobId = jobId;
    }

    public void loadApplicants() {
        new LoadApplicantTask().execute();
    }

    public interface View extends BaseView {
        void showApplicants(List<NotifyModel> applicants);
    }

    private class LoadApplicantTask extends RestAsyncTask {
        private List<NotifyModel> applicants;

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // The two trailing zeros are passed to getApplicants as they stand. The result is
                // kept in a field so onPostExecute, on the UI thread, can read it.
                applicants = RestClient.createJobService().getApplicants(AccountManager.getToken(getContext()),
                        mJobId, 0, 0);
                return 200;
            } catch (RetrofitError e) {
                return handleRetrofitError(e);
            }
        }

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);

            switch (code) {
                case 200:
                    // Any code other than 200 leaves the view untouched here.
                    getView().showApplicants(applicants);
                    break;
            }
        }
    }
}
