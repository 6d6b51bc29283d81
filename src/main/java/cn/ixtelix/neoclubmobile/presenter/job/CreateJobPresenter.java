/*
 * Drives a form that either builds a new job posting or edits an existing one, depending on mMode.
 * In create mode each update method only fills mRequest. createJob then checks the fields in a
 * fixed order and sends the whole request in one background task. In edit mode, entered through
 * setEditMode, each update method writes the value into mJob, sets mModified and at once sends a
 * partial update holding only the changed keys. When the view detaches after any edit, the changed
 * job is posted as an UpdateJobEvent so other screens can refresh it.
 */
package cn.ixtelix.neoclubmobile.presenter.job;

import android.text.TextUtils;

import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateJobEvent;
import cn.ixtelix.neoclubmobile.content.model.JobModel;
import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;

import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;

public class CreateJobPresenter extends BasePresenter<CreateJobPresenter.View> {
    /**
     * Mode flags held in mMode. Only equality with them is tested, so their values matter only in
     * being distinct.
     */
    private static final int MODE_CREATE = 0x10;
    private static final int MODE_EDIT = 0x20;

    /**
     * Job being edited. It stays null until setEditMode, so the edit-mode branches of the getters
     * and update methods depend on that call having happened.
     */
    private JobModel mJob;
    /**
     * Every edit-mode update sets this. Only detachView reads it, to decide whether to broadcast
     * mJob.
     */
    private boolean mModified = false;
    private int mMode = MODE_CREATE;
    /**
     * Collects create-mode input. createJob hands this same object to CreateJobTask once
     * validation passes.
     */
    private JobModel.Request mRequest = new JobModel.Request();

    @Override
    public void attachView(View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();

        // The broadcast runs after super.detachView, and only in edit mode after at least one
        // update. Create mode never posts here.
        if (mMode == MODE_EDIT && mModified) {
            EventManager.post(new UpdateJobEvent(mJob));
        }
    }

    /**
     * Switches to edit mode and renders the job at once, so a view must be attached. Call it
     * before any getter or update, since those branch on mMode.
     */
    public void setEditMode(JobModel job) {
        mMode = MODE_EDIT;
        mJob = job;
        getView().showJob(mJob);
    }

    /**
     * Each getter reads from the object the current mode writes to, so the form shows what it last
     * stored, such as a range saved by updateSalary.
     */
    public int getWorkStyle() {
        return mMode == MODE_CREATE ? mRequest.getWorkStyle() : mJob.getWorkStyle();
    }

    public int getMinSalary() {
        return mMode == MODE_CREATE ? mRequest.getMinSalary() : mJob.getMinSalary();
    }

    public int getMaxSalary() {
        return mMode == MODE_CREATE ? mRequest.getMaxSalary() : mJob.getMaxSalary();
    }

    public CharSequence getSalaryString() {
        return mMode == MODE_CREATE ? mRequest.getSalaryString() : mJob.getSalaryString();
    }

    public void updatePosition(String position) {
        if (mMode == MODE_CREATE) {
            mRequest.setPosition(position);
        } else {
            mModified = true;
            mJob.setPosition(position);
            updateJob("position", position);
        }
    }

    public void updateCity(String city) {
        if (mMode == MODE_CREATE) {
            mRequest.setCity(city);
        } else {
            mModified = true;
            mJob.setCity(city);
            updateJob("city", city);
        }
    }

    public void updateRole(RoleModel role) {
        if (mMode == MODE_CREATE) {
            mRequest.setRoleId(role.getId());
        } else {
            mModified = true;
            mJob.setRole(role);
            updateJob("roleId", role.getId());
        }
    }

    public void updateWorkStyle(int workStyle) {
        if (mMode == MODE_CREATE) {
            mRequest.setWorkStyle(workStyle);
        } else {
            mModified = true;
            mJob.setWorkStyle(workStyle);
            updateJob("workStyle", workStyle);
        }
    }

    public void updateSalary(int minSalary, int maxSalary) {
        if (mMode == MODE_CREATE) {
            mRequest.setMinSalary(minSalary);
            mRequest.setMaxSalary(maxSalary);
        } else {
            mModified = true;
            mJob.setMinSalary(minSalary);
            mJob.setMaxSalary(maxSalary);

            // Both bounds go in one map, so the server gets them in a single update rather than
            // two separate calls through updateJob.
            Map<String, Object> map = new HashMap<>();
            map.put("minSalary", minSalary);
            map.put("maxSalary", maxSalary);
            new UpdateJobTask(map).execute();
        }
    }

    public void updateEducation(String education) {
        if (mMode == MODE_CREATE) {
            mRequest.setEducation(education);
        } else {
            mModified = true;
            mJob.setEducation(education);
            updateJob("education", education);
        }
    }

    public void updateWelfare(String welfare) {
        if (mMode == MODE_CREATE) {
            mRequest.setWelfare(welfare);
        } else {
            mModified = true;
            mJob.setWelfare(welfare);
            updateJob("welfare", welfare);
        }
    }

    public void updateDescription(String description) {
        if (mMode == MODE_CREATE) {
            mRequest.setDescription(description);
        } else {
            mModified = true;
            mJob.setDescription(description);
            updateJob("description", description);
        }
    }

    /**
     * The checks run in this order and stop at the first failure, so one attempt shows only one
     * error. With an empty position and an empty city, only the name error appears. A role id of 0
     * counts as no role chosen. Only mRequest is checked, so this path belongs to create mode.
     */
    public void createJob() {
        if (TextUtils.isEmpty(mRequest.getPosition())) {
            getView().showNameError();
        } else if (TextUtils.isEmpty(mRequest.getCity())) {
            getView().showCityError();
        } else if (mRequest.getRoleId() == 0) {
            getView().showRoleError();
        } else if (!mRequest.isSalaryValid()) {
            getView().showSalaryError();
        } else if (TextUtils.isEmpty(mRequest.getEducation())) {
            getView().showEducationError();
        } else if (TextUtils.isEmpty(mRequest.getWelfare())) {
            getView().showWelfareError();
        } else if (TextUtils.isEmpty(mRequest.getDescription())) {
            getView().showDescriptionError();
        } else {
            new CreateJobTask(mRequest).execute();
        }
    }

    /**
     * Wraps one field in a single-entry map and sends it in the background. The job id is read
     * from mJob when the task runs.
     */
    private void updateJob(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        new UpdateJobTask(map).execute();
    }

    public interface View extends BaseView {
        void showJob(JobModel job);

        void showNameError();

        void showCityError();

        void showRoleError();

        void showSalaryError();

        void showEducationError();

        void showWelfareError();

        void showDescriptionError();

        void showCreateSuccess();
    }

    /**
     * Sends a partial update for mJob. It defines no onPostExecute, so the view is not told the
     * result, and the local change already made to mJob stays either way.
     */
    private class UpdateJobTask extends RestAsyncTask {
        private Map<String, Object> map;

        public UpdateJobTask(Map<String, Object> map) {
            this.map = map;
        }

        @Override
        protected Integer doInBackground(Void... param) {
            try {
                // A RetrofitError is turned into a status code by handleRetrofitError. A call that
                // returns normally yields 200, as in every task in these presenters.
                RestClient.createJobService().updateJob(AccountManager.getToken(getContext()), mJob.getId(), map);
                return 200;
            } catch (RetrofitError e) {
                return handleRetrofitError(e);
            }
        }
    }


    /**
     * Posts the whole request while ProgressAsyncTask shows a progress dialog with the given
     * message.
     */
    private class CreateJobTask extends ProgressAsyncTask {
        private JobModel.Request request;

        public CreateJobTask(JobModel.Request request) {
            super(CreateJobPresenter.this.getContext(), "创建中...");
            this.request = request;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                RestClient.createJobService().createJob(AccountManager.getToken(getContext()), request);
                return 200;
            } catch (RetrofitError e) {
                return handleRetrofitError(e);
            }
        }

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);

            // Only 200 reaches the view. Any other code gets no handling in this method beyond
            // what the superclass's onPostExecute does.
            switch (code) {
                case 200:
                    getView().showCreateSuccess();
                    break;
            }
        }
    }
}
