/*
 * Shows the user's role and skills and lets the user change both, passing all data work to
 * UserRolePresenter, which answers through the View methods. Tapping the role zone, or the
 * presenter calling showRoleSelect, opens RoleSelectActivity for a result. onActivityResult passes
 * the chosen role to doSelect, or calls checkUserRole when the pick was cancelled. Tapping an
 * owned skill asks for confirmation and then deletes it by id. Tapping a recommended skill adds
 * it, and the add tag opens a text dialog whose validated text becomes a new skill.
 */
package cn.ixtelix.neoclubmobile.ui.activity.role;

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
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagFlow;
import cn.ixtelix.neoclubmobile.util.image.RoleImageUtils;

import java.util.List;

public class MyRoleActivity extends BaseActivity implements UserRolePresenter.View {

    /**
     * Both launch paths use this request code, so each role pick comes back through the same
     * branch of onActivityResult.
     */
    private static final int REQUEST_SELECT_ROLE = 0x100;

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.vg_roleContainer)
    ViewGroup mRoleContainer;
    @Bind(R.id.img_roleImage)
    ImageView mRoleImage;
    @Bind(R.id.txt_roleName)
    TextView  mRoleName;
    @Bind(R.id.stf_mySkills)
    SkillTagFlow mMySkills;
    @Bind(R.id.stf_addSkills)
    SkillTagFlow mAddSkills;

    private UserRolePresenter mPresenter;

    @OnClick(R.id.vg_roleClickZone)
    void onClickRoleClickZone() {
        new RoleSelectActivity.Builder(this)
                .startForResult(this, REQUEST_SELECT_ROLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_role);
        // Binding must run before init, because init uses mTitleBar and both skill flows right
        // away.
        ButterKnife.bind(this);
        mPresenter = new UserRolePresenter();
        // The presenter is attached before init calls loadUser, so the results of that load can
        // reach showRole and the skill callbacks.
        mPresenter.attachView(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the attachView call in onCreate, and each activity instance creates its own
        // presenter.
        mPresenter.detachView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_ROLE) {
            // RoleSelectActivity sets RESULT_OK only when a grid item is clicked, so leaving it
            // any other way lands here, and the presenter decides what to do next.
            if (resultCode == RESULT_CANCELED) {
                mPresenter.checkUserRole();
            } else {
                // Any result other than cancelled is taken as a pick, read from the same extra key
                // that RoleSelectActivity writes.
                RoleModel role = data.getParcelableExtra(
                        RoleSelectActivity.EXTRA_RESULT_ROLE);
                mPresenter.doSelect(role);
            }
        }
    }

    private void init() {
        mTitleBar.bindActivity(this, true);
        mPresenter.loadUser();
        mMySkills.setOnSkillClickListener(new SkillTagFlow.OnClickSkillListener() {
            @Override
            public void onClickSkill(final SkillModel skill) {
                // The delete needs confirmation; the negative button has a null listener, so it
                // only closes the dialog.
                new AlertDialog.Builder(MyRoleActivity.this)
                        .setMessage(String.format("你想要删除技能\"%s\"?", skill.getName()))
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.deleteSkill(skill.getId());
                            }
                        }).setNegativeButton("取消", null)
                        .show();
            }

            @Override
            public void onClickAdd() {

            }
        });

        mAddSkills.setOnSkillClickListener(new SkillTagFlow.OnClickSkillListener() {
            @Override
            public void onClickSkill(SkillModel skill) {
                mPresenter.addSkill(skill);
            }

            @Override
            public void onClickAdd() {
                new EditTextDialog.Builder(MyRoleActivity.this)
                        .setTitle("添加自定义技能")
                        .setMaxLength(12)
                        .setOnFinishListener(new EditTextDialog.OnFinishListener() {
                            @Override
                            public void onFinish(String result, boolean validate) {
                                // Only input the dialog marks as valid is sent on, and the dialog
                                // limits the text to 12 characters.
                                if (validate) {
                                    mPresenter.createSkillAndAdd(result);
                                }
                            }
                        }).show();
            }
        });
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void destroyView() {
        // Lets the presenter close this screen.
        finish();
    }

    @Override
    public void showRole(RoleModel role) {
        // A null role leaves the image and name that are already shown.
        if (role != null) {
            // The image resource is chosen from the role name, so the picture and the label always
            // come from the same string.
            mRoleImage.setImageResource(RoleImageUtils.parseRoleName(role.getName()));
            mRoleName.setText(role.getName());
        }
    }

    @Override
    public void showMySkills(List<SkillModel> skills) {
        // Owned skills use the flow's default style, while recommendations use STYLE_ADD_SKILL,
        // which gives each flow its own click meaning.
        mMySkills.addAll(skills);
    }

    @Override
    public void showRecommendSkills(List<SkillModel> skills) {
        mAddSkills.addAll(skills, SkillTagFlow.STYLE_ADD_SKILL);
    }

    @Override
    public void showRoleSelect() {
        // Uses the same request code as the click zone, so a pick started by the presenter is
        // handled the same way.
        new RoleSelectActivity.Builder(this)
                .startForResult(this, REQUEST_SELECT_ROLE);
    }

    /**
     * Builds the explicit intent that opens this screen; it passes no extras, since the screen
     * loads its own data.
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
