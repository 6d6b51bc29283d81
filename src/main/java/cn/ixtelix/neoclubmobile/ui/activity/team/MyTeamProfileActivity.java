/*
 * Shows the current user's team as read-only form rows and lets the user open the member list or
 * leave the team. The activity binds its views, creates a MyTeamProfilePresenter, attaches itself
 * as its view, then asks it to load the team. The presenter answers through showTeam, and after a
 * confirmed leave through showLeaveTeamSuccess or destroyView.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.presenter.team.MyTeamProfilePresenter;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;

import com.orhanobut.logger.Logger;

public class MyTeamProfileActivity extends BaseActivity implements MyTeamProfilePresenter.View {

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.vg_photoContainer)
    ViewGroup mPhotoContainer;
    @Bind(R.id.fb_name)
    FormButton mName;
    @Bind(R.id.fb_member)
    FormButton mMember;
    @Bind(R.id.fb_city)
    FormButton mCity;
    @Bind(R.id.fb_phase)
    FormButton mPhase;
    @Bind(R.id.fb_field)
    FormButton mField;
    @Bind(R.id.fb_intro)
    FormButton mIntro;
    @Bind(R.id.txt_btn_deleteTeam)
    TextView mDeleteTeam;

    private MyTeamProfilePresenter mPresenter;

    @OnClick(R.id.fb_member)
    void onClickMember() {
        startActivity(new Intent(this, MyTeamMemberActivity.class));
    }

    @OnClick(R.id.txt_btn_deleteTeam) void onClickDeleteTeam() {
        // The message takes the name from the team the presenter holds. The negative button has no
        // listener, so it only closes the dialog, and leaving happens only through the positive
        // one.
        new AlertDialog.Builder(this)
                .setMessage("你真的要退出\"" + mPresenter.getTeam().getName() + "\"吗")
                .setNegativeButton("我手滑了", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.leaveTeam();
                    }
                })
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_edit);
        // Views must be bound before init runs, since the presenter's callbacks write into these
        // fields.
        ButterKnife.bind(this);
        mPresenter = new MyTeamProfilePresenter();
        mPresenter.attachView(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    private void init() {
        mTitleBar.bindActivity(this, true);
        mPresenter.loadTeam();
    }

    @Override
    public void showTeam(final TeamModel t) {
        // A null team means there is nothing to show, so the screen logs it and closes instead of
        // filling empty rows.
        if (t == null) {
            Logger.e("user has no team");
            finish();
        } else {
            mPhotoContainer.setVisibility(View.GONE);
            mName.setText(t.getName());
            // The member count gets a suffix, e.g. a size of 5 shows as "5人".
            mMember.setText(String.valueOf(t.getSize()) + "人");
            mCity.setText(t.getCity());
            mPhase.setText(t.getPhase());
            mField.setText(t.getField());
            mIntro.setText(t.getIntro());
            mDeleteTeam.setText("退出团队");
        }
    }

    @Override
    public void showLeaveTeamSuccess() {
        // Result code 2 goes back to the caller before closing, so a caller that started this
        // screen for a result can react to the leave.
        setResult(2);
        finish();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void destroyView() {
        finish();
    }

    public static class Builder extends ActivityBuilder {
        /**
         * Built once in the constructor, so every create call returns this same Intent, which has
         * no extras.
         */
        private Intent intent;

        public Builder(Context context) {
            super(context);

            intent = new Intent(context, MyTeamProfileActivity.class);
        }

        @Override
        public Intent create() {
            return intent;
        }
    }
}
