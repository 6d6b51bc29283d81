/*
 * Shows the applicants for one job in a list. The builder puts the job id into the intent, and
 * onCreate hands that id to a JobApplicantPresenter. init sets up the title bar, a vertical list
 * and a NotifyAdapter, then asks the presenter to load. The presenter delivers results through
 * showApplicants, which fades out the placeholder and passes the list to the adapter.
 */
package cn.ixtelix.neoclubmobile.ui.activity.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.chat.NotifyAdapter;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.chat.NotifyModel;
import cn.ixtelix.neoclubmobile.presenter.job.JobApplicantPresenter;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.widget.ViewAnimHelper;

import java.util.List;

public class JobApplicantActivity extends BaseActivity implements JobApplicantPresenter.View {

    public static class Builder extends ActivityBuilder {

        private int jobId;

        /**
         * jobId is required here, unlike the create-job builder, where the extra is optional.
         */
        public Builder( Context context, int jobId ) {

            super( context );

            this.jobId = jobId;
        }

        /**
         * 生成标准的Intent
         */
        @Override
        public Intent create() {

            Intent intent = createIntent( JobApplicantActivity.class );
            intent.putExtra( EXTRA_JOB_ID, jobId );

            return intent;
        }
    }

    private static final String        EXTRA_JOB_ID  = "extra.jobId";

    private JobApplicantPresenter      mPresenter;

    private NotifyAdapter              mAdapter;

    @Bind(R.id.titleBar)
    TitleBar                           mTitleBar;

    @Bind(R.id.recyclerView)
    RecyclerView                       mRecycler;

    @Bind(R.id.txt_placeholder)
    TextView                           mPlaceholder;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_recycler );

        ButterKnife.bind( this );

        // A missing extra yields job id 0. The presenter is attached before init because init
        // calls loadApplicants.
        mPresenter = new JobApplicantPresenter( getIntent().getIntExtra( EXTRA_JOB_ID, 0 ) );
        mPresenter.attachView( this );

        init();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        mPresenter.detachView();
    }

    private void init() {

        mTitleBar.bindActivity( this );
        
        // A LinearLayoutManager built from just a context lays items out in one vertical column.
        LinearLayoutManager layoutManager = new LinearLayoutManager( this );
        mRecycler.setLayoutManager( layoutManager );

        mAdapter = new NotifyAdapter( this, true );
        mRecycler.setAdapter( mAdapter );
        
        // Loading starts only after the adapter is set, so showApplicants always finds mAdapter
        // ready.
        mPresenter.loadApplicants();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void destroyView() {

        finish();
    }

    @Override
    public void showApplicants( List<NotifyModel> applicants ) {

        // The placeholder is faded out on every delivery, whatever the size of the list.
        ViewAnimHelper.fadeOut( mPlaceholder );
        
        mAdapter.resetAllAndNotify( applicants );
    }
}
