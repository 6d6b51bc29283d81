/*
 * Pages through a filtered job list. Filters arrive as a Bundle through setFilter, which reloads
 * page 0 only when some value differs. getStartFilterIntent sends the current values back to the
 * filter screen under the same keys. Each LoadJobsTask turns the filters into a query map and
 * fetches one page. On the UI thread it then replaces the list, appends to it, or reports that
 * nothing more exists, while mPage, mHasMore and mIsLoading gate further loads. Updates to single
 * jobs arrive over the event bus while a view is attached.
 */
package cn.ixtelix.neoclubmobile.presenter.job;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateJobEvent;
import cn.ixtelix.neoclubmobile.content.model.JobModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.ui.activity.job.JobFilterActivity;

import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class JobListPresenter extends BasePresenter<JobListPresenter.View> {
    /**
     * Last page that loaded successfully. loadJobs resets it to 0, and onPostExecute sets it only
     * on a 200 result.
     */
    private int mPage = 0;
    /**
     * Cleared when a page comes back empty. loadMoreJobs does nothing while it is false.
     */
    private boolean mHasMore = true;
    /**
     * Set in onPreExecute. loadMoreJobs will not start a task while it is true.
     */
    private boolean mIsLoading = false;
    private LoadJobsTask mLoadJobsTask;
    /**
     * Filter values. A null string or a -2 integer means that filter is unset, and it is left out
     * of the query.
     */
    private String city;
    private String phase;
    private int roleId = -2;
    private int workStyle = -2;
    private int salaryNum = -2;
    /**
     * Shared between setFilter's reload and the task. A task sets it false when it sends any
     * filter, and a 200 result reads it for the hint and resets it to true.
     */
    private boolean allIsNull=true;

    @Override
    public void attachView(View view) {
        super.attachView(view);
        EventManager.register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventManager.unregister(this);
    }

    @Subscribe
    public void handleUpdateJob(UpdateJobEvent event) {
        // Forwards the single changed job to the view without reloading any page.
        getView().updateJob(event.getJob());
    }

    /**
     * Packs the current filter under the same keys setFilter reads, with salaryNum stored as
     * "salary", so values round-trip through the filter screen unchanged.
     */
    public  Intent getStartFilterIntent(Context context){
        Intent intent = new Intent(context,JobFilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("city",city);
        bundle.putString("phase",phase);
        bundle.putInt("roleId",roleId);
        bundle.putInt("workStyle",workStyle);
        bundle.putInt("salary",salaryNum);
        intent.putExtras(bundle);
        return intent;
    }


    /**
     * Set by setFilter when any value differs. A 200 result reads and clears it, so the hint shows
     * only for the load a filter change caused.
     */
    private boolean isChanged;
    /**
     * A missing key resets that filter to null or -2 instead of keeping the old value.
     * TextUtils.equals compares the strings safely when either is null. For example, with roleId 3
     * stored, a bundle holding only city resets roleId to -2. isChanged becomes true, and page 0
     * reloads even if city is unchanged.
     */
    public void setFilter(Bundle bundle){
        isChanged=false;
        String city = null;
        if (bundle.containsKey("city")) {
            city = bundle.getString("city");
        }
        if(!TextUtils.equals(city,this.city)) {
            this.city = city;
            isChanged=true;
        }

        String phase = null;
        if (bundle.containsKey("phase")) {
            phase = bundle.getString("phase");
        }
        if(!TextUtils.equals(phase,this.phase)) {
            this.phase = phase;
            isChanged = true;
        }

        int roleId=-2;
        if (bundle.containsKey("roleId")) {
            roleId = bundle.getInt("roleId");
        }
        if(roleId!=this.roleId) {
            this.roleId = roleId;
            isChanged = true;
        }

        int workStyle=-2;
        if (bundle.containsKey("workStyle")) {
            workStyle= bundle.getInt("workStyle");
        }
        if(workStyle!=this.workStyle) {
            this.workStyle = workStyle;
            isChanged = true;
        }

        int salaryNum=-2;
        if (bundle.containsKey("salary")) {
            salaryNum = bundle.getInt("salary");
        }
        if(salaryNum!=this.salaryNum) {
            this.salaryNum = salaryNum;
            isChanged = true;
        }
        if(isChanged){
            loadJobs();
        }

    }

    /**
     * Starts over at page 0. An unfinished task is cancelled first, so AsyncTask calls its
     * onCancelled instead of onPostExecute and it cannot touch the new list.
     */
    public void loadJobs() {
        mPage = 0;
        if (mLoadJobsTask != null && mLoadJobsTask.getStatus() != AsyncTask.Status.FINISHED) {
            mLoadJobsTask.cancel(true);
        }
        mLoadJobsTask = new LoadJobsTask(mPage);
        mLoadJobsTask.execute();
    }

    /**
     * Asks for the page after the last successful one. mPage itself moves only when that page
     * returns 200.
     */
    public void loadMoreJobs() {
        if (mHasMore && !mIsLoading) {
            mLoadJobsTask = new LoadJobsTask(mPage + 1);
            mLoadJobsTask.execute();
        }
    }

    public interface View extends BaseView {
        void updateJobs(List<JobModel> jobs);

        void updateJob(JobModel job);

        void showJobs(List<JobModel> jobs, String hint);

        void addList(List<JobModel> addItem);

        void showNoMore();

        void finishRefreshing();

        void showLoading();
    }

    private class LoadJobsTask extends RestAsyncTask {
        private int page;
        private List<JobModel> jobs;

        public LoadJobsTask(int page) {
            this.page = page;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // mHasMore is reset to true for every request and cleared again only by an empty
            // result.
            mIsLoading = true;
            mHasMore = true;

            // page=0 表示第一页
            if (page != 0) getView().showLoading();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // Each set filter is added to the query and flips allIsNull to false.
                final Map<String, Object> map = new HashMap<>();

                if (city != null) {
                    map.put("city", city);
                    allIsNull = false;
                }

                if(phase!=null) {
                    map.put("phase", phase);
                    allIsNull = false;
                }

                if(workStyle!=-2) {
                    map.put("workStyle", workStyle);
                    allIsNull = false;
                }

                if(roleId!=-2){
                    map.put("roleId",roleId);
                    allIsNull=false;
                }

                // The salary option becomes a min, max and bigger triple, using a table chosen by
                // workStyle. For example, intern option 3 sends min 200, max 300, bigger 0, and
                // full-time option 5 sends min 11, max 11, bigger 1. Intern option 1 is the only
                // case with bigger -1 and max 0. For any other workStyle, or an option outside the
                // table, all three stay 0.
                if(salaryNum!=-2){

                     int min=0,max=0,bigger=0;

                     if(workStyle==JobModel.TYPE_INTERN){
                         switch(salaryNum){
                             case 1:
                                       bigger=-1;
                                       min=100;
                                       break;
                             case 2:
                                       max=200;
                                       min=100;
                                       break;
                             case 3:
                                       min=200;
                                       max=300;
                                       break;
                             case 4:
                                       min=300;
                                       max=400;
                                       break;
                             case 5:
                                       min=400;
                                       max=500;
                                       break;
                             case 6:
                                       bigger=1;
                                       min=500;
                                       max=500;
                                       break;
                             default:
                                       break;
                         }
                     }

                    if(workStyle==JobModel.TYPE_FULLTIME){
                        switch(salaryNum){
                            case 1:
                                bigger=0;
                                min=1;
                                max=3;
                                break;
                            case 2:
                                bigger=0;
                                min=3;
                                max=5;
                                break;
                            case 3:
                                bigger=0;
                                min=5;
                                max=8;
                                break;
                            case 4:
                                bigger=0;
                                min=8;
                                max=11;
                                break;
                            case 5:
                                bigger=1;
                                min=11;
                                max=11;
                                break;
                        }
                    }



                    // Option 0 sends no salary fields at all. Any other option is sent even when
                    // the table left all three values at 0.
                    if(salaryNum!=0){
                        map.put("minSalary",min);
                        map.put("maxSalary",max);
                        map.put("bigger",bigger);
                        allIsNull=false;
                    }
                }


                jobs = RestClient.createJobService().getJobs(AccountManager.getToken(getContext()),map, page);


                if (jobs.isEmpty()) {
                    // An empty page gives 400 when it is the page mPage already names, and 404
                    // otherwise. loadJobs sets mPage to 0 before asking for page 0, so an empty
                    // first page gives 400. With mPage 2, loadMoreJobs asks for page 3, and an
                    // empty result gives 404.
                    return mPage == page ? 400 : 404;
                }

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
                    mHasMore = true;
                    mPage = page;
                    // The filter hint is non-empty only when setFilter changed something and this
                    // request carried at least one filter. Both flags are then reset for the next
                    // load.
                    String hint = isChanged && !allIsNull ? "筛选成功" : "";
                    isChanged=false;
                    allIsNull=true;
                    // Page 0 replaces the list, and later pages are appended.
                    if (page == 0) {
                        getView().showJobs(jobs, hint);
                    } else {
                        getView().addList(jobs);
                    }
                    break;
                // An empty first page shows the empty list with the no-result hint. It then falls
                // through into the 404 case, so showNoMore is called as well.
                case 400:
                    mHasMore = false;
                    getView().showJobs(jobs, "未找到结果");
                case 404:
                    mHasMore = false;
                    getView().showNoMore();
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            // Cancellation from loadJobs lands here instead of in onPostExecute. It clears
            // mIsLoading and stops the refresh indicator.
            super.onCancelled();

            mIsLoading = false;
            getView().finishRefreshing();
        }
    }
}
