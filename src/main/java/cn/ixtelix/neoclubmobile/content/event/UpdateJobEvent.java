/*
 * Wraps either a single job or a list of jobs, depending on which constructor was used.
 */
package cn.ixtelix.neoclubmobile.content.event;

import cn.ixtelix.neoclubmobile.content.model.JobModel;

import java.util.List;

/**
 * 更新职位列表
 *
 */
public class UpdateJobEvent {
    private JobModel job;
    private List<JobModel> jobList;

    /**
     * Leaves jobList null, and the list constructor leaves job null, so readers must check which
     * getter holds data.
     */
    public UpdateJobEvent(JobModel job) {
        this.job = job;
    }

    public UpdateJobEvent(List<JobModel> list) {
        jobList = list;
    }

    public JobModel getJob() {
        return job;
    }

    public List<JobModel> getJobList() {
        return jobList;
    }
}
