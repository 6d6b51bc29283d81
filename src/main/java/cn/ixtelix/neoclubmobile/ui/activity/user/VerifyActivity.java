/*
 * Shows the state of the user's personal verification and of their team's verification, and lets
 * each one be requested. onCreate binds the views, attaches a VerifyPresenter and asks it to load
 * the current state. The presenter reports back through updateUserVerify and updateTeamVerify,
 * which set the progress image, the hint text and whether each submit button is enabled. Tapping a
 * submit button asks the presenter to send that request. showPermissionRequired offers a path to
 * the profile screen.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.VerifyInfo;
import cn.ixtelix.neoclubmobile.presenter.user.VerifyPresenter;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

public class VerifyActivity extends BaseActivity implements VerifyPresenter.View {

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;

    @Bind(R.id.img_user_verify_progress)
    ImageView mPersonProgress;

    @Bind(R.id.txt_user_verify_hint)
    TextView mPersonHint;

    @Bind(R.id.txt_user_verify_submit)
    TextView mPersonSubmit;

    @Bind(R.id.img_team_verify_progress)
    ImageView mTeamProgress;

    @Bind(R.id.txt_team_verify_hint)
    TextView mTeamHint;

    @Bind(R.id.txt_team_verify_submit)
    TextView mTeamSubmit;

    /**
     * updateUserVerify enables this button only for a refused or a not-yet-requested status.
     */
    @OnClick(R.id.txt_user_verify_submit)
    void onClickUser() {
        mPresenter.sendUserVerify();
    }

    @OnClick(R.id.txt_team_verify_submit)
    void onClickTeam() {
        mPresenter.sendTeamVerify();
    }

    /**
     * Created in onCreate before init uses it and detached in onDestroy; the click handlers above
     * rely on it being set.
     */
    private VerifyPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        // Views must be bound before init, which uses mTitleBar.
        ButterKnife.bind(this);
        mPresenter = new VerifyPresenter();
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
        mPresenter.loadVerify();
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
    public void updateUserVerify(VerifyInfo info) {
        // A status not listed here leaves the image, hint and button as they were. A refused
        // request shows the same hint as a fresh one and re-enables the button, so the user can
        // apply again.
        switch (info.getUserStatus()) {
            case VerifyInfo.STATUS_REFUSED: // refused
                mPersonProgress.setImageResource(R.mipmap.bg_verify_refused);
                mPersonHint.setText(R.string.hint_user_verify_start);
                mPersonSubmit.setEnabled(true);
                break;
            case VerifyInfo.STATUS_NONE: // not yet requested
                mPersonProgress.setImageResource(R.mipmap.bg_verify_none);
                mPersonHint.setText(R.string.hint_user_verify_start);
                mPersonSubmit.setEnabled(true);
                break;
            case VerifyInfo.STATUS_IN_PROGRESS: // in progress
                mPersonProgress.setImageResource(R.mipmap.bg_verify_in_progress);
                mPersonHint.setText(R.string.hint_user_verify_in_progress);
                mPersonSubmit.setEnabled(false);
                break;
            case VerifyInfo.STATUS_SUCCESS: // verified
                mPersonProgress.setImageResource(R.mipmap.bg_verify_finish);
                mPersonHint.setText(R.string.hint_user_verify_finish);
                mPersonSubmit.setEnabled(false);
                break;
        }
        // A non-empty message in info replaces whatever hint the status chose.
        if (!TextUtils.isEmpty(info.getUserInfo())) {
            mPersonHint.setText(info.getUserInfo());
        }
    }

    @Override
    public void updateTeamVerify(VerifyInfo info) {
        // Resets the label first because the forbidden and no-team cases replace it. Without this
        // reset, a later status would keep the old text.
        mTeamSubmit.setText(R.string.button_submit_verify);
        switch (info.getTeamStatus()) {
            // Both the forbidden and the no-team cases show the not-requested image and disable
            // the button, with a label giving the reason.
            case VerifyInfo.STATUS_FORBIDDEN: // no permission
                mTeamProgress.setImageResource(R.mipmap.bg_verify_none);
                mTeamHint.setText(R.string.hint_team_verify_start);
                mTeamSubmit.setText("您没有权限");
                mTeamSubmit.setEnabled(false);
                break;
            case VerifyInfo.STATUS_NO_TEAM: // no team yet
                mTeamProgress.setImageResource(R.mipmap.bg_verify_none);
                mTeamHint.setText(R.string.hint_team_verify_start);
                mTeamSubmit.setText("请先创建团队");
                mTeamSubmit.setEnabled(false);
                break;
            case VerifyInfo.STATUS_REFUSED: // refused
                mTeamProgress.setImageResource(R.mipmap.bg_verify_refused);
                mTeamHint.setText(R.string.hint_team_verify_start);
                mTeamSubmit.setEnabled(true);
                break;
            case VerifyInfo.STATUS_NONE: // not yet requested
                mTeamProgress.setImageResource(R.mipmap.bg_verify_none);
                mTeamHint.setText(R.string.hint_team_verify_start);
                mTeamSubmit.setEnabled(true);
                break;
            case VerifyInfo.STATUS_IN_PROGRESS: // in progress
                mTeamProgress.setImageResource(R.mipmap.bg_verify_in_progress);
                mTeamHint.setText(R.string.hint_team_verify_in_progress);
                mTeamSubmit.setEnabled(false);
                break;
            case VerifyInfo.STATUS_SUCCESS: // verified
                mTeamProgress.setImageResource(R.mipmap.bg_verify_finish);
                mTeamHint.setText(R.string.hint_team_verify_finish);
                mTeamSubmit.setEnabled(false);
                break;
        }
        // Same override as for the user hint: a non-empty team message wins over the status hint.
        if (!TextUtils.isEmpty(info.getTeamInfo())) {
            mTeamHint.setText(info.getTeamInfo());
        }
    }

    @Override
    public void showPermissionRequired() {
        // The negative button has no listener and only closes the dialog. The positive button
        // opens the profile screen, where the listed details can be filled in.
        new AlertDialog.Builder(this)
                .setTitle("完善资料")
                .setMessage("申请认证需要以下资料，请先完善：\n"
                        + "· 头像\n"
                        + "· 个人简介\n"
                        + "· 角色\n"
                        + "· 项目")
                .setNegativeButton("以后再说", null)
                .setPositiveButton("完善资料", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new MyProfileActivity.Builder(VerifyActivity.this).start();
                    }
                })
                .show();
    }

    public static class Builder extends ActivityBuilder {

        /**
         * Built once in the constructor; create returns that same Intent object on every call.
         */
        private Intent intent;

        public Builder(Context context) {
            super(context);
            intent = new Intent(context, VerifyActivity.class);
        }

        @Override
        public Intent create() {
            return intent;
        }

    }

}
