/*
 * Shows a list of roles in a RoleSelectGridView and lets the user pick one. A caller such as
 * MainIntro builds the intent through Builder, which puts the role list into it; init reads the
 * list back and fills the grid. A tapped role goes to RoleIntroPresenter.selectRole. When the
 * presenter calls showRoleSkills, this screen opens SkillIntroActivity with those skills and
 * finishes.
 */
package cn.ixtelix.neoclubmobile.ui.activity.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.content.model.user.SkillModel;
import cn.ixtelix.neoclubmobile.presenter.intro.RoleIntroPresenter;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleSelectGridView;

import java.util.ArrayList;

public class RoleIntroActivity extends BaseActivity implements RoleIntroPresenter.View {
    /**
     * Key shared by Builder.create and init; both must use it for the role list to arrive.
     */
    private static final String EXTRA_ROLE_ARRAY_LIST = "extra.roleArrayList";
    @Bind(R.id.roleGridView)
    RoleSelectGridView mRoleSelectGridView;

    private RoleIntroPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_role);
        ButterKnife.bind(this);
        mPresenter = new RoleIntroPresenter();
        mPresenter.attachView(this);
        init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    private void init() {
         /* 读取Intent携带来的人员角色数据集 */
        Intent intent = getIntent();
        // If the intent was not built by Builder the extra is absent, and roles is null.
        ArrayList<RoleModel> roles = intent.getParcelableArrayListExtra(EXTRA_ROLE_ARRAY_LIST);
        mRoleSelectGridView.setItems(roles);
        mRoleSelectGridView.setOnClickItemListener(new RoleSelectGridView.onClickItemListener() {
            @Override
            public void onClickItem(RoleModel role) {
                // The tap only reports the role; moving on to skills waits for the presenter to
                // call showRoleSkills.
                mPresenter.selectRole(role);
            }
        });
    }

    @Override
    public void showRoleSkills(ArrayList<SkillModel> skills) {
        // Finishing after starting the next step means back from the skill screen does not return
        // to role choice.
        new SkillIntroActivity.Builder(this, skills).start();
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
        private ArrayList<RoleModel> roles;

        public Builder(Context context,ArrayList<RoleModel> roles) {
            super(context);
            this.roles = roles;
        }
        @Override
        public Intent create() {
            Intent intent = new Intent(getContext(), RoleIntroActivity.class);
            // RoleModel must be Parcelable for this call; init reads the list back under the same
            // key.
            intent.putParcelableArrayListExtra(EXTRA_ROLE_ARRAY_LIST, roles);
            return intent;
        }
    }
}
