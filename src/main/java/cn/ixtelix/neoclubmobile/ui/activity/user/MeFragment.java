/*
 * Me tab that shows a profile loaded by MePresenter and links to related screens. onCreateView
 * inflates the layout, binds the views, attaches the presenter and calls init, which sets the
 * title and asks for the profile. showProfile fills in the user part through showUser and chooses
 * which team button is visible. Each click handler opens another screen, through its Builder or,
 * for settings, a plain Intent. The presenter is detached in onDestroyView, matching the attach in
 * onCreateView.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.BaseFragment;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.presenter.user.MePresenter;
import cn.ixtelix.neoclubmobile.ui.activity.role.MyRoleActivity;
import cn.ixtelix.neoclubmobile.ui.activity.setting.SettingsActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.JoinTeamActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormDrawableButton;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagGroup;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.widget.UserUtils;

public class MeFragment extends BaseFragment implements MePresenter.View {

    private MePresenter mPresenter;

    @Bind(R.id.titleBar) TitleBar mTitleBar;

    @Bind(R.id.img_photo) ImageView mPhoto;

    @Bind(R.id.txt_name) TextView mName;

    @Bind(R.id.img_level) ImageView mLevel;

    @Bind(R.id.roleTag) RoleTag mRoleTag;

    @Bind(R.id.txt_school) TextView mSchool;

    @Bind(R.id.skillTagGroup) SkillTagGroup mTagGroup;

    @Bind(R.id.fdb_myTeam) FormDrawableButton mMyTeam;

    @Bind(R.id.fdb_createTeam) FormDrawableButton mCreateTeam;

    @OnClick(R.id.profile_container)
    void onClickProfile() {
        new MyProfileActivity.Builder(getActivity()).start();
    }

    @OnClick(R.id.fdb_myTeam)
    void onClickMyTeam() {
        new TeamDetailActivity.Builder(getActivity()).start();;
    }

    @OnClick(R.id.fdb_createTeam)
    void onClickCreateTeam() {
        new JoinTeamActivity.Builder(getActivity()).start();
    }

    @OnClick(R.id.fdb_mySkill)
    void onClickMySkill() {
        new MyRoleActivity.Builder(getActivity()).start();
    }

    @OnClick(R.id.fdb_verify)
    void onClickVerify() {
        new VerifyActivity.Builder(getActivity()).start();
    }

    @OnClick(R.id.fdb_settings)
    void onClickSettings() {
        // Settings is the one destination started with a direct Intent instead of a Builder.
        getActivity().startActivity(new Intent(getActivity(), SettingsActivity.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Binding has to come before init, since init uses mTitleBar.
        ButterKnife.bind(this, view);
        mPresenter = new MePresenter();
        mPresenter.attachView(this);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
    }

    private void init() {
        mTitleBar.setTitle(R.string.tab_me);
        mPresenter.loadProfile();
    }

    @Override
    public void showProfile(ProfileModel profile) {
        showUser(profile.getUser());
        mSchool.setText(profile.getSchool());
        // With an empty or null team name only the create-team button shows, otherwise only
        // my-team, so exactly one of the two is visible afterwards.
        if (TextUtils.isEmpty(profile.getTeamName())) {
            mMyTeam.setVisibility(View.GONE);
            mCreateTeam.setVisibility(View.VISIBLE);
        }
        else {
            mMyTeam.setVisibility(View.VISIBLE);
            mCreateTeam.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUser(UserModel user) {
        // An empty or null photo URL falls back to the bundled placeholder; otherwise
        // ImageLoaderHelper fetches the image with the "type.70dp" option.
        if (TextUtils.isEmpty(user.getPhotoUrl())) {
            mPhoto.setImageResource(R.mipmap.ic_photo_60dp);
        }
        else {
            ImageLoaderHelper.build()
                    .fromOSS(user.getPhotoUrl(), "type.70dp")
                    .display(mPhoto);
        }
        mName.setText(user.getName());
        UserUtils.setUserLevel(user, mLevel);
        mRoleTag.bindUser(user);
        mTagGroup.bindSkills(user.getSkills(), 3);
        // The listener is set again on every showUser call; a tap on any tag opens the same
        // profile screen as the profile area, whatever the tag or overflow flag.
        mTagGroup.setOnClickItemListener(new SkillTagGroup.OnClickItemListener() {
            @Override
            public void onClick(String tag, boolean textOverflow) {
                onClickProfile();
            }
        });
    }

    @Override
    public Context getViewContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void destroyView() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
