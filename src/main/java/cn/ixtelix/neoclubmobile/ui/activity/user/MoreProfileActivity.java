/*
 * Shows one user's extended profile, read-only. The user id arrives as an Intent extra written by
 * Builder; init hands it to a MoreProfilePresenter and asks it to load. The presenter answers
 * through showProfile, which fills eight form rows. Butter Knife must bind the fields before init
 * runs, because init and showProfile both use them.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.presenter.user.MoreProfilePresenter;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;
import cn.ixtelix.neoclubmobile.util.text.DateParser;
import cn.ixtelix.neoclubmobile.util.text.TextParser;

public class MoreProfileActivity extends BaseActivity implements MoreProfilePresenter.View {

    /**
     * Key shared by Builder.create and init; both must use it for the id to arrive.
     */
    private static final String EXTRA_USER_ID = "extra.userId";

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.fb_name)
    FormButton mName;
    @Bind(R.id.fb_gender)
    FormButton mGender;
    @Bind(R.id.fb_age)
    FormButton mAge;
    @Bind(R.id.fb_school)
    FormButton mSchool;
    @Bind(R.id.fb_degree)
    FormButton mDegree;
    @Bind(R.id.fb_grade)
    FormButton mGrade;
    @Bind(R.id.fb_major)
    FormButton mMajor;

    private MoreProfilePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_profile);
        ButterKnife.bind(this);

        // The presenter is attached before init, so that loadProfile already has this view to call
        // back.
        mPresenter = new MoreProfilePresenter();
        mPresenter.attachView(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    private void init() {
        // An absent extra reads as 0, so 0 means no user: nothing is loaded, the title bar stays
        // unbound and the rows stay empty.
        int userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        if (userId != 0) {
            mPresenter.setUserId(userId);
            mTitleBar.bindActivity(this);
            mPresenter.loadProfile();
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

    @Override
    public void showProfile(ProfileModel profile) {
        mName.setText(profile.getUser().getName());
        mGender.setText(TextParser.parseGender(profile.getGender()));
        // Gender and age are not shown as stored: gender goes through TextParser and birth is
        // turned into an age by DateParser. Name comes from the nested user model.
        mAge.setText(DateParser.parseAge(profile.getBirth()));
        mSchool.setText(profile.getSchool());
        mDegree.setText(profile.getDegree());
        mGrade.setText(profile.getGrade());
        mMajor.setText(profile.getMajor());
    }

    public static class Builder extends ActivityBuilder {

        private int userId;

        public Builder(Context context, int userId) {
            super(context);
            this.userId = userId;
        }

        @Override
        public Intent create() {
            Intent intent = new Intent(getContext(), MoreProfileActivity.class);
            intent.putExtra(EXTRA_USER_ID, userId);
            return intent;
        }

    }

}
