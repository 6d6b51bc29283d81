/*
 * Screen for building a new project before it is submitted. Each form row opens a text dialog or a
 * date picker, writes the answer into mProject and copies it onto the row's button. Images picked
 * through PhotoSelector go into a horizontal adapter; tapping one opens a viewer that can ask to
 * delete it. The title bar's create action passes the model and image paths to the presenter,
 * which answers with showCreateSuccess or showEmptyNameError. init reads the bound views and the
 * presenter, so it runs after ButterKnife.bind and attachView.
 */
package cn.ixtelix.neoclubmobile.ui.activity.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.project.ProjectImageSlideAdapter;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.user.ProjectModel;
import cn.ixtelix.neoclubmobile.presenter.project.CreateProjectPresenter;
import cn.ixtelix.neoclubmobile.ui.activity.image.ImageDisplayActivity;
import cn.ixtelix.neoclubmobile.ui.dialog.EditTextDialog;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;
import cn.ixtelix.neoclubmobile.util.image.PhotoSelector;
import cn.ixtelix.neoclubmobile.util.text.DateParser;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;
import cn.ixtelix.neoclubmobile.util.widget.YoYoHelper;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CreateProjectActivity extends BaseActivity implements CreateProjectPresenter.View {

    /**
     * Key under which showCreateSuccess puts the created project in the result intent for the
     * calling screen.
     */
    public static final String EXTRA_RESULT_PROJECT = "extra.result.project";

    /**
     * Request code for the image viewer; onActivityResult compares against it to spot a delete.
     */
    private static final int REQUEST_DELETE_IMAGE = 0x100;

    private CreateProjectPresenter mPresenter;

    /**
     * Model that every dialog writes into; init creates it with all times at 0, which the date
     * pickers read as unset.
     */
    private ProjectModel mProject;

    private PhotoSelector mPhotoSelector;
    private ProjectImageSlideAdapter mImageAdapter;
    /**
     * Path of the most recently tapped image; the delete result carries no path, so this field
     * says which one to remove.
     */
    private String mSelectedPath;

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.fb_name)
    FormButton mName;
    @Bind(R.id.fb_title)
    FormButton mTitle;
    @Bind(R.id.fb_fromTime)
    FormButton mFromTime;
    @Bind(R.id.fb_toTime)
    FormButton mToTime;
    @Bind(R.id.fb_detail)
    FormButton mDetail;
    @Bind(R.id.recycler_projectImages)
    RecyclerView mImageRecycler;

    @OnClick(R.id.fb_name)
    void onClickName() {
        // The dialog opens with the button's current text, and only a valid result updates both
        // the model and the button, so the two stay equal.
        new EditTextDialog.Builder(this)
                .setTitle("项目名称")
                .setText(mName.getText())
                .setOnFinishListener(new EditTextDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String result, boolean valid) {
                        if (valid) {
                            mProject.setName(result);
                            mName.setText(result);
                        }
                    }
                }).show();
    }

    @OnClick(R.id.fb_title)
    void onClickTitle() {
        new EditTextDialog.Builder(this)
                .setTitle("职位")
                .setText(mTitle.getText())
                .setOnFinishListener(new EditTextDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String result, boolean valid) {
                        if (valid) {
                            mProject.setTitle(result);
                            mTitle.setText(result);
                        }
                    }
                }).show();
    }

    @OnClick(R.id.fb_fromTime)
    void onClickFromTime() {
        // Start-date bounds run from the epoch to today, or to the end date once one is set. Times
        // are kept in seconds and multiplied by 1000 for Calendar. The first selection is the
        // start date if set, else the end date, else today.
        Calendar min = new GregorianCalendar();
        min.setTimeInMillis(0L);
        Calendar max = new GregorianCalendar();
        Calendar fromTime = new GregorianCalendar();
        if (mProject.getToTime() > 0) {
            max.setTimeInMillis(mProject.getToTime() * 1000);
            fromTime.setTimeInMillis(mProject.getToTime() * 1000);
        }
        if (mProject.getFromTime() > 0) {
            fromTime.setTimeInMillis(mProject.getFromTime() * 1000);
        }
        DatePickerDialog dialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // The picked day at local midnight, in milliseconds, divided down to seconds;
                // month is zero-based on both sides, matching the Calendar.MONTH value passed in.
                long result = new GregorianCalendar(year, monthOfYear, dayOfMonth).getTimeInMillis() / 1000L;
                mProject.setFromTime(result);
                mFromTime.setText(DateParser.getMonth(result));
            }
        }, fromTime.get(Calendar.YEAR), fromTime.get(Calendar.MONTH), fromTime.get(Calendar.DAY_OF_MONTH));
        dialog.setMinDate(min);
        dialog.setMaxDate(max);
        // The fragment tag keeps the start and end pickers apart in the fragment manager.
        dialog.show(getFragmentManager(), "FROM_TIME");
    }

    @OnClick(R.id.fb_toTime)
    void onClickToTime() {
        // The end date cannot be earlier than the start date; with no start date set, getFromTime
        // is 0 and the minimum falls back to the epoch.
        Calendar min = new GregorianCalendar();
        min.setTimeInMillis(mProject.getFromTime() * 1000);
        // Unlike the start picker, the end picker is always capped at today.
        Calendar max = new GregorianCalendar();
        Calendar toTime = new GregorianCalendar();
        if (mProject.getToTime() > 0) {
            toTime.setTimeInMillis(mProject.getToTime() * 1000);
        }
        DatePickerDialog dialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                long result = new GregorianCalendar(year, monthOfYear, dayOfMonth).getTimeInMillis() / 1000L;
                mProject.setToTime(result);
                mToTime.setText(DateParser.getMonth(result));
            }
        }, toTime.get(Calendar.YEAR), toTime.get(Calendar.MONTH), toTime.get(Calendar.DAY_OF_MONTH));
        dialog.setMinDate(min);
        dialog.setMaxDate(max);
        dialog.show(getFragmentManager(), "TO_TIME");
    }

    @OnClick(R.id.fb_detail)
    void onClickDetail() {
        new EditTextDialog.Builder(this)
                .setTitle("项目简介")
                .setText(mDetail.getText())
                .setOnFinishListener(new EditTextDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String result, boolean valid) {
                        if (valid) {
                            mProject.setDetail(result);
                            mDetail.setText(result);
                        }
                    }
                }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_project);
        ButterKnife.bind(this);

        // The presenter is attached before init so the create button's listener can reach it;
        // onDestroy detaches it.
        mPresenter = new CreateProjectPresenter();
        mPresenter.attachView(this);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mPresenter.detachView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_DELETE_IMAGE:
                // result code 4: the image display screen asked to delete the shown image
                if (resultCode == 4) {
                    mImageAdapter.removeAndNotify(mSelectedPath);
                }
                break;
        }
        // PhotoSelector is handed every result, including the viewer's delete result handled
        // above.
        mPhotoSelector.handlePhotoActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded so PhotoSelector can act on requests it makes while
        // picking photos.
        mPhotoSelector.handlePermissionsResult(requestCode, permissions, grantResults);
    }

    private void init() {
        mTitleBar.bindActivity(this);
        mTitleBar.addText("创建", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter checks the model; an empty name comes back through
                // showEmptyNameError, not as an exception here.
                mPresenter.createProject(mProject, mImageAdapter.getItems());
            }
        });

        mProject = new ProjectModel();
        mPhotoSelector = new PhotoSelector(this, new PhotoSelector.OnPhotoSelectedListener() {
            @Override
            public void onPhotoSelected(List<String> paths) {
                // Picked paths are appended after the images already listed.
                mImageAdapter.addAllAndNotify(paths);
            }
        });
        mImageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mImageAdapter = new ProjectImageSlideAdapter(
                this,
                new ProjectImageSlideAdapter.OnClickImageListener() {
                    @Override
                    public void onClickImage(String path) {
                        // Stored before the viewer starts so the later delete result can be
                        // matched to this path.
                        mSelectedPath = path;
                        new ImageDisplayActivity.Builder(CreateProjectActivity.this)
                                .fromFile(path)
                                .setShowDelete(true)
                                .startForResult(CreateProjectActivity.this, REQUEST_DELETE_IMAGE);
                    }
                }, new ProjectImageSlideAdapter.OnClickFooterListener() {
            @Override
            public void onClickFooter() {
                // at most 6 images per project
                mPhotoSelector.setMultiMode(ProjectImageSlideAdapter.MAX_ITEM_COUNT - mImageAdapter.getItems().size());
                mPhotoSelector.startPickerActivity();
            }
        });
        // The items here are local file paths from the picker, so the adapter is switched to disk
        // loading; the detail screen leaves this unset.
        mImageAdapter.setLoadFromDisk();
        mImageRecycler.setAdapter(mImageAdapter);
    }

    @Override
    public void showCreateSuccess(ProjectModel project) {
        // The saved project goes back with RESULT_OK and the screen closes.
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_PROJECT, project);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showEmptyNameError() {
        // A toast plus a shake of the name row shows which field is missing.
        ActivityHelper.showToast(this, "你还没填名字啊");
        YoYoHelper.shake(mName);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void destroyView() {
        // The presenter can close the screen through this without setting a result.
        finish();
    }

    public static class Builder extends ActivityBuilder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Intent create() {
            // The intent carries no extras; the screen always starts with an empty project.
            return createIntent(CreateProjectActivity.class);
        }
    }
}
