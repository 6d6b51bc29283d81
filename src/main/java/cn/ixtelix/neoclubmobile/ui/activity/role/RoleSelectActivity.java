/*
 * Lists roles and returns the one the user picks to the caller. onCreate binds views and attaches
 * RoleSelectPresenter, then init asks it to load the roles, which come back through showRoleList
 * into the grid. A click on an item sends that RoleModel back under EXTRA_RESULT_ROLE with
 * RESULT_OK and closes the screen. Leaving any other way gives the default cancelled result.
 */
package cn.ixtelix.neoclubmobile.ui.activity.role;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.presenter.user.RoleSelectPresenter;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleSelectGridView;

import java.util.List;

public class RoleSelectActivity extends BaseActivity implements RoleSelectPresenter.View {

    /**
     * MyRoleActivity reads the picked role back from this key with getParcelableExtra.
     */
    public static final String EXTRA_RESULT_ROLE = "extra.resultRole";

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.roleGridView)
    RoleSelectGridView mRoleSelectGridView;

    private RoleSelectPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_select);
        ButterKnife.bind(this);
        mPresenter = new RoleSelectPresenter();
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
        // The list arrives later through showRoleList, so the grid starts out empty.
        mPresenter.loadRoleList();
        mRoleSelectGridView.setOnClickItemListener(new RoleSelectGridView.onClickItemListener() {
            @Override
            public void onClickItem(RoleModel role) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_RESULT_ROLE, role);
                // The result has to be set before finish so that it reaches the caller.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void showRoleList(List<RoleModel> roleList) {
        mRoleSelectGridView.setItems(roleList);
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

        private Intent intent;

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Intent create() {
            // An explicit intent with no extras, since this screen needs no input.
            intent = new Intent(getContext(), RoleSelectActivity.class);

            return intent;
        }
    }

}
