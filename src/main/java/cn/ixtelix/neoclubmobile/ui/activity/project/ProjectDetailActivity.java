/*
 * Read-only view of one project passed in through the Builder's intent extra. It reuses the create
 * screen's layout and fills each row from the model. It hides the image hint and lists the
 * project's photos; tapping one opens a viewer that has no delete option. There is no presenter,
 * and nothing on this screen writes back to the model.
 */
package cn.ixtelix.neoclubmobile.ui.activity.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.project.ProjectImageSlideAdapter;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.user.ProjectModel;
import cn.ixtelix.neoclubmobile.ui.activity.image.ImageDisplayActivity;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;
import cn.ixtelix.neoclubmobile.util.text.DateParser;

public class ProjectDetailActivity extends BaseActivity {

    /**
     * Private key, so callers must go through Builder to supply the project.
     */
    private static final String EXTRA_PROJECT = "extra.project";

    private ProjectImageSlideAdapter mImageAdapter;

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
    @Bind(R.id.txt_hint_image)
    TextView mImageHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as the create screen; txt_hint_image is hidden later because no images can
        // be added here.
        setContentView(R.layout.activity_create_project);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        ProjectModel project = getIntent().getParcelableExtra(EXTRA_PROJECT);
        // Without a project the screen closes at once; the title bar and list are never set up.
        if (project == null) {
            finish();
            return ;
        }
        mTitleBar.bindActivity(this);

        mImageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mImageAdapter = new ProjectImageSlideAdapter(
                this,
                new ProjectImageSlideAdapter.OnClickImageListener() {
                    @Override
                    public void onClickImage(String path) {
                        new ImageDisplayActivity.Builder(ProjectDetailActivity.this)
                                .fromOSS(path, "type.post")
                                .start();
                    }
                });
        mImageRecycler.setAdapter(mImageAdapter);

        // The hint is hidden because no images can be added here.
        mImageHint.setVisibility(View.GONE);
        showProject(project);
    }

    public void showProject(ProjectModel project) {
        mTitleBar.setTitle(project.getName());
        mName.setText(project.getName());
        mTitle.setText(project.getTitle());
        // Times are seconds, as the create screen stores them, and are shown in the same format as
        // there.
        mFromTime.setText(DateParser.getMonth(project.getFromTime()));
        mToTime.setText(DateParser.getMonth(project.getToTime()));
        mDetail.setText(project.getDetail());

        // The list is replaced, so calling showProject again shows only the new project's photos.
        mImageAdapter.resetAllAndNotify(project.getPhotoUrl());
    }

    public static class Builder extends ActivityBuilder {

        private ProjectModel project;

        public Builder(Context context, ProjectModel project) {
            super(context);
            this.project = project;
        }

        @Override
        public Intent create() {
            Intent intent = createIntent(ProjectDetailActivity.class);
            // The project travels as a parcelable extra, which init reads back with
            // getParcelableExtra.
            intent.putExtra(EXTRA_PROJECT, project);
            return intent;
        }
    }
}
