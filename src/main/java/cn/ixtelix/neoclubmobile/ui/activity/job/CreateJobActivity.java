package cn.ixtelix.neoclubmobile.ui.activity.job;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.JobModel;
import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.presenter.job.CreateJobPresenter;
import cn.ixtelix.neoclubmobile.ui.activity.common.ChooseProvinceActivity;
import cn.ixtelix.neoclubmobile.ui.activity.role.RoleSelectActivity;
import cn.ixtelix.neoclubmobile.ui.dialog.EditTextDialog;
import cn.ixtelix.neoclubmobile.ui.dialog.SalaryRangeDialog;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;
import cn.ixtelix.neoclubmobile.util.widget.YoYoHelper;

public class CreateJobActivity extends BaseActivity implements CreateJobPresenter.View {

    /**
     * Builds the launch intent. Without setEditMode the screen opens in create mode.
     */
    public static class Builder extends ActivityBuilder {

        private JobModel job;

        public Builder( Context context ) {
            super( context );
        }

        /**
         * Passing null keeps create mode, because create only adds the extra when job is non-null.
         */
        public Builder setEditMode( JobModel job ) {

            this.job = job;
            return this;
        }

        /**
         * 生成标准的Intent
         */
        @Override
        public Intent create() {

            Intent intent = createIntent( CreateJobActivity.class );

            if ( job != null ) {
                intent.putExtra( EXTRA_JOB, job );
            }
            
            return intent;
        }
    }

    private static final String EXTRA_JOB  = "extra.job";

    /**
     * These codes let onActivityResult tell the city picker's reply from the role picker's.
     */
    private static final int    REQUEST_CITY  = 0x100;
    private static final int    REQUEST_ROLE  = 0x200;

    private CreateJobPresenter  mPresenter;

    @Bind(R.id.titleBar)
    TitleBar     mTitleBar;

    @Bind(R.id.fb_name)
    FormButton   mName;

    @Bind(R.id.fb_city)
    FormButton   mCity;

    @Bind(R.id.fb_role)
    FormButton   mRole;

    @Bind(R.id.fb_workStyle)
    FormButton   mWorkStyle;

    @Bind(R.id.fb_salary)
    FormButton   mSalary;

    @Bind(R.id.fb_education)
    FormButton   mEducation;

    @Bind(R.id.fb_welfare)
    FormButton   mWelfare;

    @Bind(R.id.fb_description)
    FormButton   mDescription;

    @OnClick(R.id.fb_name)
    void         onClickName() {

        // The name is capped at R.integer.rule_job_name characters.
        new EditTextDialog.Builder( this )
                .bindFormButton( mName )
                .setMaxLength( getInteger( R.integer.rule_job_name ) )
                .setOnFinishListener( new EditTextDialog.OnFinishListener() {
                    @Override
                    public void onFinish( String result, boolean valid ) {
                        // An invalid result leaves the button and the presenter unchanged. The
                        // welfare and description dialogs instead store any result.
                        if ( valid ) {
                            mName.setText( result );
                            mPresenter.updatePosition( result );
                        }
                    }
                } )
                .show();
    }

    @OnClick(R.id.fb_city)
    void         onClickCity() {

        // The chosen city comes back through onActivityResult under REQUEST_CITY.
        new ChooseProvinceActivity.Builder( this )
                .setTypeCity()
                .startForResult( this, REQUEST_CITY );
    }

    @OnClick(R.id.fb_role)
    void         onClickRole() {

        new RoleSelectActivity.Builder( this ).startForResult( this, REQUEST_ROLE );
    }

    @OnClick(R.id.fb_workStyle)
    void         onClickStyle() {

        // The tapped index is passed to setWorkStyle as the work style value. This array order
        // therefore has to line up with JobModel.TYPE_INTERN and TYPE_FULLTIME; tapping "实习"
        // (index 0) selects intern.
        final String[] workStyles = { "实习", "全职" };

        new AlertDialog.Builder( this ).setTitle( mWorkStyle.getLabel() )
                .setItems( workStyles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        setWorkStyle( which );
                    }
                } ).show();
    }

    @OnClick(R.id.fb_salary)
    void         onClickSalary() {

        // The dialog opens on the presenter's current range. On confirm, the button shows the
        // presenter's formatted salary string, not the raw numbers.
        SalaryRangeDialog.Builder dialogBuilder = new SalaryRangeDialog.Builder( this )
                .setSalary( mPresenter.getMinSalary(), mPresenter.getMaxSalary() )
                .setInputSalaryListener( new SalaryRangeDialog.OnInputSalaryListener() {
                    @Override
                    public void onInputSalary( int minSalary, int maxSalary ) {
                        mPresenter.updateSalary( minSalary, maxSalary );
                        mSalary.setText( mPresenter.getSalaryString() );
                    }
                } );

        // 0: intern, 1: full-time
        switch ( mPresenter.getWorkStyle() ) {
            // The dialog switches between intern and full-time mode. For any other work style
            // value no dialog is shown at all.
            case JobModel.TYPE_INTERN:
                dialogBuilder.setIntern().show();
                break;

            case JobModel.TYPE_FULLTIME:
                dialogBuilder.setFullTime().show();
                break;
        }
    }

    @OnClick(R.id.fb_education)
    void onClickEducation() {

        // The degree string the user picks is stored as is, not its index.
        final String[] userDegree = getResources().getStringArray( R.array.item_job_degree );

        new AlertDialog.Builder( this )
                .setTitle( mEducation.getLabel() )
                .setItems( userDegree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        String result = userDegree[ which ];
                        mEducation.setText( result );
                        mPresenter.updateEducation( result );
                    }
                } )
                .show();
    }

    @OnClick(R.id.fb_welfare)
    void         onClickWelfare() {

        new EditTextDialog.Builder( this )
                .bindFormButton( mWelfare )
                .setOnFinishListener( new EditTextDialog.OnFinishListener() {
                    @Override
                    public void onFinish( String result, boolean valid ) {
                        // valid is ignored here, so whatever the dialog returns is written to the
                        // button and the presenter.
                        mWelfare.setText( result );
                        mPresenter.updateWelfare( result );
                    }
                } )
                .show();
    }

    @OnClick(R.id.fb_description)
    void         onClickDescription() {

        new EditTextDialog.Builder( this )
                .bindFormButton( mDescription )
                .setOnFinishListener( new EditTextDialog.OnFinishListener() {
                    @Override
                    public void onFinish( String result, boolean valid ) {
                        mDescription.setText( result );
                        mPresenter.updateDescription( result );
                    }
                } )
                .show();
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {

        super.onActivityResult( requestCode, resultCode, data );

        // Results are read only on RESULT_OK, so a cancelled picker leaves the field as it was.
        // The extra keys must match what each picker puts in its reply.
        switch ( requestCode ) {
            case REQUEST_CITY:
                if ( resultCode == RESULT_OK ) {
                    String result = data.getStringExtra( "extra.result.content" );
                    mCity.setText( result );
                    mPresenter.updateCity( result );
                }
                break;

            case REQUEST_ROLE:
                if ( resultCode == RESULT_OK ) {
                    // Only the role's name is displayed, but the whole RoleModel goes to the
                    // presenter.
                    RoleModel result = data.getParcelableExtra( "extra.resultRole" );
                    mRole.setText( result.getName() );
                    mPresenter.updateRole( result );
                }
            break;
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_create_job );

        // The presenter must exist before init, because setWorkStyle in init calls it straight
        // away.
        mPresenter = new CreateJobPresenter();
        mPresenter.attachView( this );

        // bind must come after setContentView, or the required views are not found.
        ButterKnife.bind( this );

        init();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        mPresenter.detachView();
    }

    private void init() {

        mTitleBar.bindActivity( this );

        // The presence of this extra decides between edit mode and create mode.
        JobModel job = getIntent().getParcelableExtra( EXTRA_JOB );

        if ( job != null ) {
            // In edit mode no publish action is added and no work style is preset here.
            mPresenter.setEditMode( job );
        } else {
            // Create mode defaults to full-time. That gives the presenter a work style before the
            // salary dialog is opened, which shows nothing for an unrecognised style, and sets the
            // salary label to "月薪".
            setWorkStyle( JobModel.TYPE_FULLTIME );
            mTitleBar.addText( "发布", new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    mPresenter.createJob();
                }
            } );
        }
    }

    /**
     * The presenter is updated first so that getSalaryString reflects the new style. For example,
     * an intern value sets the label to "日薪" and the text to "实习". A value matching neither case
     * still updates the presenter and the salary text, but leaves the labels alone.
     */
    public void setWorkStyle( int workStyle ) {
        mPresenter.updateWorkStyle( workStyle );
        mSalary.setText( mPresenter.getSalaryString() );
        switch ( workStyle ) {
            case JobModel.TYPE_INTERN:
                mSalary.setLabel( "日薪" );
                mWorkStyle.setText( "实习" );
                break;

            case JobModel.TYPE_FULLTIME:
                mSalary.setLabel( "月薪" );
                mWorkStyle.setText( "全职" );
                break;
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void destroyView() {

        finish();
    }

    /**
     * Each error callback shakes its field and shows a toast naming the missing item.
     */
    @Override
    public void showNameError() {
        YoYoHelper.shake( mName );
        ActivityHelper.showToast( this, "职位还没填呢" );
    }

    @Override
    public void showCityError() {
        YoYoHelper.shake( mCity );
        ActivityHelper.showToast( this, "城市还没填呢" );
    }

    @Override
    public void showRoleError() {
        YoYoHelper.shake( mRole );
        ActivityHelper.showToast( this, "角色还没填呢" );
    }

    @Override
    public void showSalaryError() {
        YoYoHelper.shake( mSalary );
        ActivityHelper.showToast( this, "薪水还没填呢" );
    }

    @Override
    public void showEducationError() {
        YoYoHelper.shake( mEducation );
        ActivityHelper.showToast( this, "学历还没填呢" );
    }

    @Override
    public void showWelfareError() {
        YoYoHelper.shake( mWelfare );
        ActivityHelper.showToast( this, "福利还没填呢" );
    }

    @Override
    public void showDescriptionError() {
        YoYoHelper.shake( mDescription );
        ActivityHelper.showToast( this, "描述还没填呢" );
    }

    @Override
    public void showCreateSuccess() {

        ActivityHelper.showToast( this, "发布成功" );
        // The form is closed and the job list is opened in its place.
        finish();
        new JobListActivity.Builder( this ).start();
    }

    @Override
    public void showJob( JobModel job ) {
        // Fills every button from job without going through the presenter's update methods.
        // job.getRole() is dereferenced, so the job must carry a role.
        mName.setText( job.getPosition() );
        mCity.setText( job.getCity() );
        mRole.setText( job.getRole().getName() );
        // The same label mapping as setWorkStyle, repeated here because this path does not call
        // it.
        switch ( job.getWorkStyle() ) {
            case JobModel.TYPE_INTERN:
                mSalary.setLabel( "日薪" );
                mWorkStyle.setText( "实习" );
                break;

            case JobModel.TYPE_FULLTIME:
                mSalary.setLabel( "月薪" );
                mWorkStyle.setText( "全职" );
                break;
        }
        mSalary.setText( job.getSalaryString() );
        mEducation.setText( job.getEducation() );
        mWelfare.setText( job.getWelfare() );
        mDescription.setText( job.getDescription() );
    }
}
