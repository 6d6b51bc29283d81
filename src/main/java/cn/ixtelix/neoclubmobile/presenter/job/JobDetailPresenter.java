/*
 * Shows one job and acts on it: applying, listing applicants' images, and deleting. While a view
 * is attached, it listens on the event bus for UpdateJobEvent and re-renders the job from the
 * event. Applying marks mJob as applied before the request and undoes that on failure. If the mark
 * stands, detachView broadcasts the job so other screens pick up the change.
 */
package cn.ixtelix.neoclubmobile.presenter.job;

import android.content.Context;

import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateJobEvent;
import cn.ixtelix.neoclubmobile.content.model.JobModel;
import cn.ixtelix.neoclubmobile.content.model.chat.NotifyModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;

import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit.RetrofitError;

public class JobDetailPresenter extends BasePresenter<JobDetailPresenter.View> {
    /**
     * True while a local change to mJob has not been rolled back. detachView reads it.
     */
    private boolean mModified = false;
    private JobModel mJob;

    public JobDetailPresenter(JobModel job) {
        mJob = job;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);

        // Registering after super.attachView means events arrive only once a view is set, which
        // matters because handleUpdateJob calls getView.
        EventManager.register(this);
    }

    @Override
    public void detachView() {
        super.detachView();

        // Unregistering before posting keeps this presenter from receiving its own UpdateJobEvent.
        EventManager.unregister(this);

        if (mModified) {
            EventManager.post(new UpdateJobEvent(mJob));
        }
    }

    @Subscribe
    public void handleUpdateJob(UpdateJobEvent event) {
        // Renders the event's job rather than mJob. mJob itself is not replaced by the update.
        getView().showJob(event.getJob());
    }

    public JobModel getJob() {
        return mJob;
    }


    public void loadJob() {
        // Renders the job held since construction, with no network call.
        getView().showJob(mJob);
    }

    public void loadApplicant() {
        new LoadApplicantTask().execute();
    }

    /**
     * The applied state is set locally before the request and taken back if it fails. mModified
     * makes detachView broadcast the job, so lists show it as applied.
     */
    public void applyJob() {
        mJob.setHasApplied(true);
        mModified = true;
        new ApplyJobTask().execute();
    }

    public void deleteJob() {
        new DeleteJobTask(getContext()).execute();
    }

    public interface View extends BaseView {
        void showJob(JobModel job);

        void showApplicants(List<String> models);

        void showDeleteSuccess();
    }

    private class ApplyJobTask extends RestAsyncTask {
        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // The empty string is passed as the third argument as it stands.
                RestClient.createJobService().applyJob(AccountManager.getToken(getContext()), mJob.getId(), "");
                return 200;
            } catch (RetrofitError e) {
                return handleRetrofitError(e);
            }
        }

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);

            // A 409 means the job was applied to before.
            if (code != 200 && code != 409) {
                mJob.setHasApplied(false);
                mModified = false;
            }
        }
    }

    private class LoadApplicantTask extends RestAsyncTask {
        /**
         * Image URLs derived from the applicants by NotifyModel.getImageUrls. They are filled in
         * the background and read in onPostExecute.
         */
        List<String> urlList;
        @Override
        protected Integer doInBackground(Void... params) {
            try {
                 urlList =
                         NotifyModel.getImageUrls(RestClient.createJobService()
                                .getApplicants(AccountManager.getToken(getContext()), mJob.getId(), 0, 0));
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
                    getView().showApplicants(urlList);
                    break;
            }
        }
    }

    /**
     * Deletes mJob on the server behind a progress dialog. The view hears only of success.
     */
    private class DeleteJobTask extends ProgressAsyncTask {

        /**
         * Takes the context explicitly and passes it, with the progress message, to
         * ProgressAsyncTask.
         */
        public DeleteJobTask(Context context) {
            super(context, "删除中...");
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                RestClient.createJobService().deleteJob(AccountManager.getToken(getContext()), mJob.getId());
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
                    getView().showDeleteSuccess();
                    break;
            }
        }
    }
}
