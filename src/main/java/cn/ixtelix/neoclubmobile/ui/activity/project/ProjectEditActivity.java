/*
 * Lets the user edit one project passed in by intent. Each attribute is a form button that opens a
 * text dialog or a date picker, and on confirmation the value is written into the presenter's
 * project, saved through the presenter, and then shown on the button. The presenter holds the
 * shared project model and calls back through the View methods to fill the form, report a save or
 * deletion, or close the screen. Photos are added through a picker whose paths go to the presenter
 * for upload, and removed through an image viewer started for a result.
 */
package cn.ixtelix.neoclubmobile.ui.activity.project;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import cn.ixtelix.neoclubmobile.presenter.project.ProjectEditPresenter;
import cn.ixtelix.neoclubmobile.ui.activity.image.ImageDisplayActivity;
import cn.ixtelix.neoclubmobile.ui.dialog.EditTextDialog;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;
import cn.ixtelix.neoclubmobile.util.image.PhotoSelector;
import cn.ixtelix.neoclubmobile.util.text.DateParser;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class ProjectEditActivity extends BaseActivity
        implements ProjectEditPresenter.View {
    /**
     * Key under which Builder stores the project to edit and init reads it back.
     */
    private static final String EXTRA_PROJECT = "extra.project";
    /**
     * Key for the project sent back with result code 3 after a save or 4 after a deletion.
     */
    public static final String EXTRA_RESULT_PROJECT = "extra.result.project";

    /**
     * Request code for the image viewer, used to pick out the viewer's result among those also
     * handed to the photo selector.
     */
    private static final int REQUEST_DELETE_IMAGE = 0x100;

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
    RecyclerView mProjectImages;

    private ProjectEditPresenter mPresenter;
    private PhotoSelector mPhotoSelector;
    private ProjectImageSlideAdapter mImageAdapter;

    /**
     * Path of the image last opened in the viewer. The delete result's intent is not read, so this
     * field is how the handler knows which image to drop.
     */
    private String mSelectedPath = null;

    @OnClick(R.id.fb_name)
    void onClickName() {
        // As in the other text fields, the model is changed and saved before the button text, and
        // an invalid result leaves both untouched.
        new EditTextDialog.Builder(this)
                .setTitle("项目名称")
                .setText(mName.getText())
                .setOnFinishListener(new EditTextDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String result, boolean valid) {
                        if (valid) {
                            mPresenter.getProject().setName(result);
                            mPresenter.updateProject();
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
                            mPresenter.getProject().setTitle(result);
                            mPresenter.updateProject();
                            mTitle.setText(result);
                        }
                    }
                }).show();
    }

    @OnClick(R.id.fb_fromTime)
    void onClickFromTime() {
        // Model times are Unix seconds, with 0 meaning unset, and are multiplied by 1000 for
        // Calendar. The start date may range from the epoch up to the end date, or up to now when
        // there is no end date.
        Calendar min = new GregorianCalendar();
        min.setTimeInMillis(0);
        Calendar max = new GregorianCalendar();
        Calendar select = new GregorianCalendar();

        // For example, a toTime of 1,500,000,000 s caps the picker at 1,500,000,000,000 ms and
        // preselects that day unless a start date exists.
        if (mPresenter.getProject().getToTime() > 0) {
            max.setTimeInMillis(mPresenter.getProject().getToTime() * 1000);
            select.setTimeInMillis(mPresenter.getProject().getToTime() * 1000);
        }

        // An existing start date wins over the end date as the first day shown; with neither set,
        // the picker opens on today.
        if (mPresenter.getProject().getFromTime() > 0) {
            select.setTimeInMillis(mPresenter.getProject().getFromTime() * 1000);
        }

        DatePickerDialog dialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // Months are zero-based, as in Calendar. The chosen day at local midnight is cut
                // to whole seconds before it is saved.
                long result = new GregorianCalendar(year, monthOfYear, dayOfMonth).getTimeInMillis() / 1000;
                mPresenter.getProject().setFromTime(result);
                mPresenter.updateProject();
                mFromTime.setText(DateParser.getMonth(result));
            }
        }, select.get(Calendar.YEAR), select.get(Calendar.MONTH), select.get(Calendar.DAY_OF_MONTH));

        dialog.setMinDate(min);
        dialog.setMaxDate(max);

        dialog.show(getFragmentManager(), "FROM_TIME");
    }

    @OnClick(R.id.fb_toTime)
    void onClickToTime() {
        Calendar min = new GregorianCalendar();
        // The end date may not come before the start date; with no start date, getFromTime is 0
        // and the lower bound becomes the epoch. The upper bound is the current moment.
        min.setTimeInMillis(mPresenter.getProject().getFromTime() * 1000);
        Calendar max = new GregorianCalendar();
        Calendar select = new GregorianCalendar();

        // Unlike the start picker, the first day shown falls back only to today, never to the
        // start date.
        if (mPresenter.getProject().getToTime() > 0) {
            select.setTimeInMillis(mPresenter.getProject().getToTime() * 1000);
        }

        DatePickerDialog dialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                long result = new GregorianCalendar(year, monthOfYear, dayOfMonth).getTimeInMillis() / 1000;
                mPresenter.getProject().setToTime(result);
                mPresenter.updateProject();
                mToTime.setText(DateParser.getMonth(result));
            }
        }, select.get(Calendar.YEAR), select.get(Calendar.MONTH), select.get(Calendar.DAY_OF_MONTH));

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
                            mPresenter.getProject().setDetail(result);
                            mPresenter.updateProject();
                            mDetail.setText(result);
                        }
                    }
                }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_project);
        // Views are bound before the presenter is attached and init runs, because init reads the
        // bound fields.
        ButterKnife.bind(this);

        mPresenter = new ProjectEditPresenter();
        mPresenter.attachView(this);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in onCreate.
        mPresenter.detachView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including the viewer's, is also passed to the photo selector.
        mPhotoSelector.handlePhotoActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_DELETE_IMAGE:
                // 4: the image display screen reports that the image was deleted
                if (resultCode == 4) {
                    mImageAdapter.removeAndNotify(mSelectedPath);
                    mPresenter.getProject().getPhotoUrl().remove(mSelectedPath);
                    mPresenter.updateProject();
                }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the photo selector.
        mPhotoSelector.handlePermissionsResult(requestCode, permissions, grantResults);
    }

    private void init() {
        // The project must be set on the presenter before loadProject at the end. The adapter must
        // exist by then, because showProject fills it.
        ProjectModel project = getIntent().getParcelableExtra(EXTRA_PROJECT);
        mPresenter.setProject(project);

        mTitleBar.bindActivity(this);
        // The delete action asks for confirmation and names the project. Only the positive button
        // calls deleteProject, whose outcome arrives in showDeleteSuccess.
        mTitleBar.addText("删除项目", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ProjectEditActivity.this)
                        .setMessage(String.format("你真的要删除\"%s\"吗", mPresenter.getProject().getName()))
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.deleteProject();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });

        mPhotoSelector = new PhotoSelector(this, new PhotoSelector.OnPhotoSelectedListener() {
            @Override
            public void onPhotoSelected(List<String> paths) {
                // Selected local paths go straight to the presenter for upload.
                mPresenter.uploadImages(paths);
            }
        });

        mProjectImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mImageAdapter = new ProjectImageSlideAdapter(this,
                new ProjectImageSlideAdapter.OnClickImageListener() {
                    @Override
                    public void onClickImage(String path) {
                        // Stored before the viewer starts, so onActivityResult knows which image a
                        // delete result refers to.
                        mSelectedPath = path;
                        new ImageDisplayActivity.Builder(ProjectEditActivity.this)
                                .fromOSS(path, "type.post")
                                .setShowDelete(true)
                                .startForResult(ProjectEditActivity.this, REQUEST_DELETE_IMAGE);
                    }
                },
                new ProjectImageSlideAdapter.OnClickFooterListener() {
                    @Override
                    public void onClickFooter() {
                        // at most 6 images per project
                        mPhotoSelector.setMultiMode(ProjectImageSlideAdapter.MAX_ITEM_COUNT - mPresenter.getProject().getPhotoUrl().size());
                        mPhotoSelector.startPickerActivity();
                    }
                });
        mProjectImages.setAdapter(mImageAdapter);

        mPresenter.loadProject();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void destroyView() {
        // Called by the presenter to close the screen; no result is set here.
        finish();
    }

    @Override
    public void showProject(ProjectModel project) {
        mTitleBar.setTitle(project.getName());
        mName.setText(project.getName());
        mTitle.setText(project.getTitle());
        // Both dates go through DateParser.getMonth, the same format used after a date is picked.
        mFromTime.setText(DateParser.getMonth(project.getFromTime()));
        mToTime.setText(DateParser.getMonth(project.getToTime()));
        mDetail.setText(project.getDetail());

        // The image strip is replaced with the model's photo list, not appended to.
        mImageAdapter.resetAllAndNotify(project.getPhotoUrl());
    }

    @Override
    public void showUpdateSuccess(ProjectModel project) {
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_PROJECT, project);
        // The screen stays open, so each later save replaces this result and the caller receives
        // the last saved project when the user leaves.
        setResult(3, data);
    }

    @Override
    public void showDeleteSuccess(ProjectModel project) {
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_PROJECT, project);
        // Reports code 4 with the deleted project, then closes the screen at once.
        setResult(4, data);
        finish();
    }

    public static class Builder extends ActivityBuilder {
        private ProjectModel project;

        /**
         * The project is kept until create stores it as the extra that init reads back as a
         * Parcelable.
         */
        public Builder(Context context, ProjectModel project) {
            super(context);
            this.project = project;
        }

        @Override
        public Intent create() {
            Intent intent = createIntent(ProjectEditActivity.class);
            intent.putExtra(EXTRA_PROJECT, project);
            return intent;
        }
    }
}
