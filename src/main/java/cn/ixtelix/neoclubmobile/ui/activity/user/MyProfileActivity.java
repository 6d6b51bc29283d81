/*
 * Shows the signed-in user's own profile and lets them edit parts of it. onCreate binds the views,
 * attaches a MyProfilePresenter and starts loading the profile and projects; the presenter then
 * calls back showUser, showProfile, showProjects, showFields or showTeam to fill the screen.
 * Clicks either open other activities or edit values in place, and three of them come back through
 * onActivityResult, which updates the project adapter or the field list. A scroll listener fades
 * the title bar, and the status bar backdrop where used, in as the header scrolls away. Photo
 * picking is delegated to a PhotoSelector that needs every activity result and permission result
 * passed on to it.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.project.ProjectSlideAdapter;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.team.FieldModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.model.user.ProjectModel;
import cn.ixtelix.neoclubmobile.presenter.user.MyProfilePresenter;
import cn.ixtelix.neoclubmobile.ui.activity.common.WebViewActivity;
import cn.ixtelix.neoclubmobile.ui.activity.image.ImageDisplayActivity;
import cn.ixtelix.neoclubmobile.ui.activity.post.PersonalPostActivity;
import cn.ixtelix.neoclubmobile.ui.activity.project.CreateProjectActivity;
import cn.ixtelix.neoclubmobile.ui.activity.project.ProjectEditActivity;
import cn.ixtelix.neoclubmobile.ui.activity.role.MyRoleActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;
import cn.ixtelix.neoclubmobile.ui.dialog.EditTextDialog;
import cn.ixtelix.neoclubmobile.ui.widget.FieldTagFlow;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagFlow;
import cn.ixtelix.neoclubmobile.ui.widget.team.TeamCell;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.image.PhotoSelector;
import cn.ixtelix.neoclubmobile.util.text.TextParser;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;
import cn.ixtelix.neoclubmobile.util.widget.UserUtils;
import cn.ixtelix.neoclubmobile.util.widget.ViewAnimHelper;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class MyProfileActivity extends BaseActivity implements MyProfilePresenter.View {

    /**
     * onActivityResult tells results apart by these values, so they must stay distinct from each
     * other and from any request codes the photo selector uses, because every result is also
     * handed to the selector.
     */
    private static final int REQUEST_CREATE_PROJECT = 512;
    private static final int REQUEST_EDIT_FIELD = 768;
    private static final int REQUEST_EDIT_PROJECT = 256;

    /**
     * The dialog matches the tapped item by its text, so these strings act as labels and as switch
     * keys at once.
     */
    private static final String CHANGE_PHOTO = "更换头像";
    private static final String LOAD_LARGE_PHOTO = "查看大图";

    @Bind(R.id.osv_profile) ObservableScrollView mScrollView;
    @Bind(R.id.titleBar) TitleBar mTitleBar;
    @Bind(R.id.img_photo) ImageView mPhoto;
    @Bind(R.id.txt_name) TextView mName;
    @Bind(R.id.img_level) ImageView mLevel;
    @Bind(R.id.vg_addFriendContainer) ViewGroup mAddFriendContainer;
    @Bind(R.id.vg_followContainer) ViewGroup mFollowContainer;
    @Bind(R.id.txt_subscribeCount) TextView mSubscribeCount;
    @Bind(R.id.txt_subscriberCount) TextView mFollowerCount;
    @Bind(R.id.txt_postCount) TextView mPostCount;
    @Bind(R.id.txt_intro) TextView mIntro;
    @Bind(R.id.roleTag) RoleTag mRoleTag;
    @Bind(R.id.skillTagFlow) SkillTagFlow mMySkills;
    @Bind(R.id.recycler_project) RecyclerView mProjectRecycler;
    @Bind(R.id.fb_moreProfile) FormButton mMoreProfile;
    @Bind(R.id.fb_story) FormButton mStory;
    @Bind(R.id.txt_project_placeholder) TextView mProjectPlaceholder;
    @Bind(R.id.vg_fieldContainer) ViewGroup mFieldContainer;
    @Bind(R.id.ftf_fields) FieldTagFlow mFields;
    @Bind(R.id.txt_fieldPlaceholder) TextView mFieldPlaceholder;
    @Bind(R.id.vg_teamContainer) ViewGroup mTeamContainer;
    @Bind(R.id.teamCell) TeamCell mTeamCell;
    @Bind(R.id.statusBarBackground) View mStatusBarBackground;

    @OnClick(R.id.vg_subscribeContainer)
    void onClickSubscribe() {
        // The user id comes from the presenter; these navigation handlers do not check that the
        // profile has loaded.
        new MyFollowActivity.Builder(this, mPresenter.getUserId()).start();
    }

    @OnClick(R.id.vg_followerContainer)
    void onClickFollower() {
        new MyFollowerActivity.Builder(this, mPresenter.getUserId()).start();
    }

    @OnClick(R.id.vg_postContainer)
    void onClickMyPost() {
        new PersonalPostActivity.Builder(this, mPresenter.getUserId()).start();
    }

    @OnClick(R.id.img_photo)
    void onClickPhoto() {
        // Before the profile has loaded the tap does nothing, because the dialog reads the user's
        // photo URL from it.
        if (mPresenter.getProfile() != null) {
            final List<String> items = new ArrayList<>();
            items.add(CHANGE_PHOTO);
            // Change photo is always offered. Viewing the large photo is inserted at index 0 only
            // when a URL exists, so the list is either [view, change] or just [change].
            if (!TextUtils.isEmpty(mPresenter.getProfile().getUser().getPhotoUrl())) {
                items.add(0, LOAD_LARGE_PHOTO);
            }
            new AlertDialog.Builder(this)
                    .setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dispatch goes by the item's text rather than its position, so the
                            // optional first entry shifting the indices cannot pick the wrong
                            // action.
                            switch (items.get(which)) {
                                case LOAD_LARGE_PHOTO:
                                    new ImageDisplayActivity.Builder(MyProfileActivity.this)
                                            .fromOSS(mPresenter.getProfile().getUser().getPhotoUrl(), "type.70dp")
                                            .start();
                                    break;
                                case CHANGE_PHOTO:
                                    // The picked image comes back through the selector listener
                                    // set in init, which sends the first path to the presenter.
                                    mPhotoSelector.startPickerActivity();
                                    break;
                            }
                        }
                    })
                    .show();
        }
    }

    @OnClick(R.id.vg_introContainer)
    void onClickIntroContainer() {
        if (mPresenter.getProfile() != null) {
            // The dialog starts from the current intro and allows at most 24 characters.
            new EditTextDialog.Builder(this)
                    .setTitle("简介")
                    .setText(mPresenter.getProfile().getIntro())
                    .setMaxLength(24)
                    .setOnFinishListener(new EditTextDialog.OnFinishListener() {
                        @Override
                        public void onFinish(String result, boolean valid) {
                            // An invalid result only shows a toast; the intro text and the
                            // presenter are left as they were.
                            if (!valid) {
                                ActivityHelper.showToast(MyProfileActivity.this, "你这格式不对啊");
                            } else {
                                // An unchanged intro skips the update call entirely. The label is
                                // set before the presenter call, so the screen shows the new text
                                // without waiting for the update to finish.
                                if (!TextUtils.equals(result, mPresenter.getProfile().getIntro())) {
                                    mIntro.setText(result);
                                    mPresenter.updateIntro(result);
                                }
                            }
                        }
                    })
                    .show();
        }
    }

    @OnClick(R.id.vg_roleContainer)
    void onClickRole() {
        new MyRoleActivity.Builder(this).start();
    }

    @OnClick(R.id.fb_moreProfile)
    void onClickMoreProfile() {
        new MyMoreProfileActivity.Builder(this).start();
    }

    @OnClick(R.id.fb_story)
    void onClickStory() {
        if (mPresenter.getProfile() != null) {
            // The story dialog is skipped until the profile has loaded, because its content comes
            // from the profile.
            new WebViewActivity.Builder(this, "光辉岁月", mPresenter.getProfile().getGloryStory()).start();
        }
    }

    @OnClick(R.id.vg_teamContainer)
    void onClickTeam() {
        new TeamDetailActivity.Builder(this).start();
    }

    @OnClick(R.id.vg_fieldContainer)
    void onClickField() {
        // The picker receives a new list holding the presenter's current fields, and the edited
        // list comes back in the result under the key read in onActivityResult.
        new FieldSelectActivity.Builder(this, new ArrayList<FieldModel>(mPresenter.getFields()))
                .startForResult(this, REQUEST_EDIT_FIELD);
    }

    private PhotoSelector mPhotoSelector;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch checks its own result code before reading data, and a code none of the
        // branches matches passes straight through to the photo selector below.
        switch (requestCode) {
            case REQUEST_CREATE_PROJECT:
                if (resultCode == RESULT_OK) {
                    // A created project is appended to the adapter; a missing extra is ignored.
                    ProjectModel projectModel = data.getParcelableExtra("extra.result.project");
                    if (projectModel != null) {
                        mProjectAdapter.addAndNotify(projectModel);
                    }
                }
                break;
            case REQUEST_EDIT_PROJECT:
                // For the edit request, result code 3 replaces the matching project in the adapter
                // and result code 4 removes it. Any other code leaves the list unchanged.
                if (resultCode == 3) {
                    ProjectModel projectModel = data.getParcelableExtra("extra.result.project");
                    if (projectModel != null) {
                        mProjectAdapter.changeAndNotify(projectModel);
                    }
                }
                if (resultCode == 4) {
                    ProjectModel projectModel = data.getParcelableExtra("extra.result.project");
                    if (projectModel != null) {
                        mProjectAdapter.removeAndNotify(projectModel);
                    }
                }
                break;
            case REQUEST_EDIT_FIELD:
                // The presenter is updated first so later field edits start from the new list,
                // then showFields swaps the team container out and shows the fields or their
                // placeholder.
                if (resultCode == RESULT_OK) {
                    ArrayList<FieldModel> fields = data.getParcelableArrayListExtra("extra.fields");
                    mPresenter.setFields(fields);
                    showFields(fields);
                }
                break;
        }
        // Runs for every result, including the ones handled above, so the selector can finish its
        // own pick or crop flow.
        mPhotoSelector.handlePhotoActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the selector can continue once the user answers a permission prompt it
        // requested.
        mPhotoSelector.handlePermissionsResult(requestCode, permissions, grantResults);
    }

    private ProjectSlideAdapter mProjectAdapter;
    private MyProfilePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Must follow setContentView, because binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);

        mPresenter = new MyProfilePresenter();
        // The view is attached before init, which starts the profile and project loads.
        mPresenter.attachView(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached after the activity is torn down so the presenter stops calling back into it.
        mPresenter.detachView();
    }

    private void init() {
        // The add-friend and follow containers are hidden on this screen.
        mAddFriendContainer.setVisibility(View.GONE);
        mFollowContainer.setVisibility(View.GONE);

        mTitleBar.bindActivity(this, true, true);
        // Only when this check passes is the status bar backdrop shown, sized to the status bar
        // height and faded together with the title bar. Otherwise it stays as the layout defines
        // it and its alpha is never changed.
        if (ActivityHelper.isAboveM()) {
            mStatusBarBackground.setVisibility(View.VISIBLE);
            mStatusBarBackground.setAlpha(0);
            mStatusBarBackground.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ActivityHelper.getStatusBarHeight(this)));
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.titleBarColor));
        }
        // The title bar starts fully transparent, and the scroll callback below raises its alpha.
        mTitleBar.setAlpha(0);
        mScrollView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                int maxY = getResources().getDimensionPixelSize(R.dimen.profile_header_height);
                // Alpha rises linearly over the header height and is clamped to 0..1. With a 200
                // px header, scrollY 50 gives 0.25, scrollY 300 gives 1, and a negative overscroll
                // value gives 0.
                float alpha = Math.min(Math.max(scrollY, 0) * 1.0f / maxY, 1);
                mTitleBar.setAlpha(alpha);
                if (ActivityHelper.isAboveM()) {
                    mStatusBarBackground.setAlpha(alpha);
                }
            }

            @Override
            public void onDownMotionEvent() {}

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {}
        });
        mPhotoSelector = new PhotoSelector(this, new PhotoSelector.OnPhotoSelectedListener() {
            @Override
            public void onPhotoSelected(List<String> pathList) {
                // Only the first selected path is used, and a null or empty selection is ignored.
                if (pathList != null &&  !pathList.isEmpty()) {
                    String path = pathList.get(0);
                    Logger.i("photo selected : %s", path);
                    mPresenter.updatePhoto(path);
                }
            }
        });
        // Crop mode is switched on before any pick can start, since the photo click needs the
        // profile to have loaded first.
        mPhotoSelector.setDoCrop();

        // Projects scroll horizontally. Tapping a project opens it for editing, and the footer
        // opens project creation, each with its own request code.
        mProjectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mProjectAdapter = new ProjectSlideAdapter(this, new ProjectSlideAdapter.OnClickProjectListener() {
            @Override
            public void onClickProject(ProjectModel projectModel) {
                new ProjectEditActivity.Builder(MyProfileActivity.this, projectModel)
                        .startForResult(MyProfileActivity.this, REQUEST_EDIT_PROJECT);
            }
        }, new ProjectSlideAdapter.OnClickFooterListener() {
            @Override
            public void onClickFooter() {
                new CreateProjectActivity.Builder(MyProfileActivity.this).startForResult(MyProfileActivity.this, REQUEST_CREATE_PROJECT);
            }
        });
        mProjectRecycler.setAdapter(mProjectAdapter);

        // Posted to the main thread's queue so it runs after onCreate returns rather than during
        // it, leaving the profile scrolled to the top.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollVerticallyTo(0);
            }
        });

        // Both loads report back through the show* methods; this code does not fix the order in
        // which they return.
        mPresenter.loadProfile();
        mPresenter.loadProjects();
    }


    @Override
    public void showUser(UserModel userModel) {
        mTitleBar.setTitle(userModel.getName());
        // An empty URL falls back to the bundled placeholder image instead of requesting a remote
        // one.
        if (TextUtils.isEmpty(userModel.getPhotoUrl())) {
            mPhoto.setImageResource(R.mipmap.ic_photo_60dp);
        } else {
            ImageLoaderHelper.build()
                    .fromOSS(userModel.getPhotoUrl(), "type.70dp")
                    .display(mPhoto);
        }
        mName.setText(userModel.getName());
        UserUtils.setUserLevel(userModel, mLevel);
        mRoleTag.bindUser(userModel);
        // Skills are added to whatever the tag flow already holds.
        mMySkills.addAll(userModel.getSkills());
    }

    @Override
    public void showProfile(ProfileModel profileModel) {
        // The user part is drawn through showUser, so the name, photo, level, role and skills come
        // from the same path as a bare user update.
        showUser(profileModel.getUser());
        mSubscribeCount.setText(TextParser.parseNumber(profileModel.getSubscribeCount()));
        mFollowerCount.setText(TextParser.parseNumber(profileModel.getListenerCount()));
        mPostCount.setText(TextParser.parseNumber(profileModel.getPostCount()));
        mIntro.setText(profileModel.getIntro());
        // The story button is only ever revealed here; nothing in this class hides it again. The
        // more-profile button also gets a bottom divider once the story button appears beneath it.
        if (!TextUtils.isEmpty(profileModel.getGloryStory())) {
            mMoreProfile.setDividerBottom(true);
            mStory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProjects(List<ProjectModel> projects) {
        // The placeholder is hidden even when the list is empty, because the list replaces it
        // unconditionally.
        mProjectPlaceholder.setVisibility(View.GONE);
        mProjectAdapter.resetAllAndNotify(projects);
        ViewAnimHelper.fadeIn(mProjectRecycler);
    }

    @Override
    public void showFields(List<FieldModel> fields) {
        // Fields and team share one slot: each of showFields and showTeam hides the other
        // container. An empty list shows the placeholder in place of the tag flow.
        mTeamContainer.setVisibility(View.GONE);
        ViewAnimHelper.fadeIn(mFieldContainer);
        if (fields.isEmpty()) {
            mFields.setVisibility(View.GONE);
            mFieldPlaceholder.setVisibility(View.VISIBLE);
        } else {
            mFields.setVisibility(View.VISIBLE);
            mFieldPlaceholder.setVisibility(View.GONE);
            mFields.resetAll(fields);
        }
    }

    @Override
    public void showTeam(TeamModel team) {
        // Showing a team hides the field container, so whichever of the two callbacks runs last
        // decides what is visible.
        mFieldContainer.setVisibility(View.GONE);
        mTeamCell.setTeam(team);
        ViewAnimHelper.fadeIn(mTeamContainer);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void destroyView() {
        // Lets the presenter close the screen.
        finish();
    }

    /**
     * Starting MyProfileActivity needs no extras, so the intent carries only the target class.
     */
    public static class Builder extends ActivityBuilder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public Intent create() {
            return new Intent(getContext(), MyProfileActivity.class);
        }
    }
}
