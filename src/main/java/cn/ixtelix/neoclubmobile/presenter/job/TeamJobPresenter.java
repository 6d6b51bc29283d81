/*
 * Loads the jobs of one team, fixed at construction, and hands them to the view. Each loadJobs
 * call starts a new background request, and the list reaches the view only on a 200 result.
 */
package cn.ixtelix.neoclubmobile.presenter.job;

import cn.ixtelix.neoclubmobile.content.model.JobModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;

import java.util.List;

import retrofit.RetrofitError;

public class TeamJobPresenter extends BasePresenter<TeamJobPresenter.View> {
    private int mTeamId;

    public TeamJobPresenter(int teamId) {
        mTeamId = teamId;
    }

    /**
     * Returns the team id given at construction, unchanged.
     */
    public int getTeamId() {
        return mTeamId;
    }

    public void loadJobs() {
        new LoadJobsTask().execute();
    }

    public interface View extends BaseView {
        void showJobs(List<JobModel> jobs);
    }

    private class LoadJobsTask extends RestAsyncTask {
        private List<JobModel> jobs;

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // The trailing 0 is passed to getTeamJobs as it stands. The result is kept in a
                // field so onPostExecute, on the UI thread, can read it.
                jobs = RestClient.createJobService().getTeamJobs(AccountManager.getToken(getContext()), mTeamId, 0);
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
                    // Other codes leave the view untouched here, so a failed load keeps whatever
                    // the view showed before.
                    getView().showJobs(jobs);
                    break;
            }
        }
    }
}
