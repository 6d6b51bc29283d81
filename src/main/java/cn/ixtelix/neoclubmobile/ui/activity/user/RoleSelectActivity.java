/*
 * Shows a grid of roles and returns the tapped one to the caller. onCreate attaches a
 * RoleSelectPresenter and runs init, which asks the presenter for the role list that comes back
 * through showRoleList. init also sets the grid's click handler, which puts the role in the result
 * intent and finishes.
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
import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.presenter.user.RoleSelectPresenter;
import cn.ixtelix.neoclubmobile.ui.widget.RoleSelectGridView;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

import java.util.List;

public class RoleSelectActivity extends BaseActivity implements RoleSelectPresenter.View {

    @Bind(R.id.titleBar) TitleBar mTitleBar;
    @Bind(R.id.roleGridView) RoleSelectGridView mRoleSelectGridView;

    private RoleSelectPresenter mPresenter;

    /**
     * Result extra key; MyRoleActivity reads the chosen RoleModel back with getParcelableExtra
     * under this name.
     */
    public static final String EXTRA_RESULT_ROLE = "extra.resultRole";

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

    private void init(){
        mTitleBar.bindActivity(this, true);
        mPresenter.loadRoleList();
        mRoleSelectGridView.setOnClickItemListener(new RoleSelectGridView.onClickItemListener() {
            @Override
            public void onClickItem(RoleModel item) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_RESULT_ROLE, item);
                // RESULT_OK plus finish hands the role to the caller's onActivityResult, while
                // leaving without a tap gives RESULT_CANCELED and no role.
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

    /**
     * Creates the plain explicit intent used to open this picker, for example through
     * startForResult from MyRoleActivity.
     */
    public static class Builder extends ActivityBuilder {

        private Intent intent;

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Intent create() {
            intent = new Intent(getContext(), RoleSelectActivity.class);
            return intent;
        }
    }
}
