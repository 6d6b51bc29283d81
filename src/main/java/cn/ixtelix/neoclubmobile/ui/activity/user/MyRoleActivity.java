/*
 * Lets the user see and change their role and edit their skills. onCreate binds views, attaches a
 * UserRolePresenter and runs init, which loads the user and hooks both skill flows to the
 * presenter, and the presenter calls back through showRole, showMySkills and showRecommendSkills.
 * Tapping the role header, or a showRoleSelect call from the presenter, opens RoleSelectActivity
 * for a result. onActivityResult then hands the chosen role to the presenter, or on a cancel asks
 * it to check the role again.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.content.model.user.SkillModel;
import cn.ixtelix.neoclubmobile.presenter.user.UserRolePresenter;
import cn.ixtelix.neoclubmobile.ui.dialog.EditTextDialog;
import cn.ixtelix.neoclubmobile.ui.widget.SkillTagFlow;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.image.RoleImageUtils;

import java.util.List;

public class MyRoleActivity extends BaseActivity implements UserRolePresenter.View {

    @Bind(R.id.titleBar) TitleBar mTitleBar;
    @Bind(R.id.vg_roleContainer) ViewGroup mRoleContainer;
    @Bind(R.id.img_roleImage) ImageView mRoleImage;
    @Bind(R.id.txt_roleName) TextView mRoleName;
    @Bind(R.id.stf_mySkills) SkillTagFlow mMySkills;
    @Bind(R.id.stf_addSkills) SkillTagFlow mAddSkills;

    /**
     * Opens the same role picker as showRoleSelect, under REQUEST_SELECT_ROLE so the answer is
     * routed through onActivityResult.
     */
    @OnClick(R.id.vg_roleClickZone) void onClickRoleClickZone(){
        new RoleSelectActivity.Builder(MyRoleActivity.this)
                .startForResult(MyRoleActivity.this, REQUEST_SELECT_ROLE);
    }

    /**
     * Request code matched in onActivityResult to recognise the picker's answer; results with
     * other codes are ignored here.
     */
    private static final int REQUEST_SELECT_ROLE = 0x0100;

    private UserRolePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_role);
        ButterKnife.bind(this);
        mPresenter = new UserRolePresenter();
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
        if(requestCode == REQUEST_SELECT_ROLE){
            // A cancel, such as leaving the picker with back, carries no role, so the presenter
            // rechecks the current role instead.
            if(resultCode == RESULT_CANCELED){
                mPresenter.checkUserRole();
            }else{
                // Any other result code is taken as a choice, and the role is read from data under
                // RoleSelectActivity.EXTRA_RESULT_ROLE, the key that activity writes.
                mPresenter.doSelect((RoleModel) data.getParcelableExtra(RoleSelectActivity.EXTRA_RESULT_ROLE));
            }
        }
    }

    private void init(){
        mTitleBar.bindActivity(this, true);
        mPresenter.loadUser();
        // Tapping one of the user's own skills asks for confirmation; only the positive button
        // deletes it by id, and the negative button just closes the dialog.
        mMySkills.setOnSkillClickListener(new SkillTagFlow.OnClickSkillListener() {
            @Override
            public void onClickAdd() {
            }

            @Override
            public void onClickSkill(final SkillModel skill) {
                new AlertDialog.Builder(MyRoleActivity.this)
                        .setMessage(String.format("你想要删除技能\"%s\"?", skill.getName()))
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.deleteSkill(skill.getId());
                            }
                        })
                        .setNegativeButton("取消", null).show();
            }
        });
        mAddSkills.setOnSkillClickListener(new SkillTagFlow.OnClickSkillListener() {
            @Override
            public void onClickAdd() {
                // The add tag in the lower flow opens a text dialog with a maximum length of 12,
                // and the entered text goes to createSkillAndAdd.
                new EditTextDialog.Builder(MyRoleActivity.this)
                        .setTitle("添加自定义技能")
                        .setMaxLength(12)
                        .setOnFinishListener(new EditTextDialog.OnFinishListener() {
                            @Override
                            public void onFinish(String result, boolean valid) {
                                mPresenter.createSkillAndAdd(result);
                            }
                        }).show();
            }

            @Override
            public void onClickSkill(SkillModel skill) {
                // Tapping a listed recommended skill adds that existing skill instead of creating
                // a new one.
                mPresenter.addSkill(skill);
            }
        });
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
    public void showRole(RoleModel role) {
        // A null role leaves the header as it was.
        if(role != null){
            // The role's colour fills the header background, and its name both picks the image
            // through RoleImageUtils and is shown as text.
            mRoleContainer.setBackgroundColor(role.getColor().rgb());
            mRoleImage.setImageResource(RoleImageUtils.parseRoleName(role.getName()));
            mRoleName.setText(role.getName());
        }
    }

    @Override
    public void showMySkills(List<SkillModel> skills) {
        mMySkills.addAll(skills);
    }

    @Override
    public void showRecommendSkills(List<SkillModel> skills) {
        mAddSkills.addAll(skills, 1);
    }

    @Override
    public void showRoleSelect() {
        new RoleSelectActivity.Builder(MyRoleActivity.this)
                .startForResult(MyRoleActivity.this, REQUEST_SELECT_ROLE);
    }

    /**
     * Builds the explicit intent that starts this activity; it carries no extras.
     */
    public static class Builder extends ActivityBuilder {
        private Intent intent;
        public Builder(Context context) {
            super(context);
        }
        @Override
        public Intent create() {
            intent = new Intent(getContext(), MyRoleActivity.class);
            return intent;
        }
    }
}
