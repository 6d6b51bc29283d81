/*
 * Lets the user pick several roles from a grid, starting from the ids passed in, and hands the
 * chosen ids back as the activity result. The Builder puts the starting ids under
 * EXTRA_REQUIREMENTS, and init reads them and wires the grid. The RequirementPresenter supplies
 * the roles through showRoles after loadRoles.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.presenter.team.RequirementPresenter;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleSelectGridView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class RequirementsActivity extends BaseActivity implements RequirementPresenter.View {

    /**
     * The same key carries both the ids sent in and the ids returned, so a caller reads the result
     * with this key.
     */
    public final static String EXTRA_REQUIREMENTS = "extra.requirements";

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.roleSelectGrid)
    RoleSelectGridView mRoleSelectGrid;

    private RequirementPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requirement_skills);
        ButterKnife.bind(this);
        mPresenter = new RequirementPresenter();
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
        // Without the id list there is no starting selection, so the screen logs the missing key
        // and closes.
        if (getIntent().getIntegerArrayListExtra(EXTRA_REQUIREMENTS) == null) {
            Logger.e("missing parameter : `%s`", EXTRA_REQUIREMENTS);
            finish();
        } else {
            mRoleSelectGrid.setSelectedIds(getIntent().getIntegerArrayListExtra(EXTRA_REQUIREMENTS));
            mRoleSelectGrid.setOnClickItemListener(new RoleSelectGridView.onClickItemListener() {
                @Override
                public void onClickItem(RoleModel model) {
                    // The result is rewritten on every item click, so whatever is selected when
                    // the user leaves is what the caller gets. With no click, setResult is never
                    // called and the caller sees RESULT_CANCELED.
                    saveResult(mRoleSelectGrid.getSelectedIds());
                }
            });
            mRoleSelectGrid.setMultipleSelect(true);
            // Loading starts only after the grid is set up, so showRoles fills a grid that already
            // has its selected ids and multiple-select mode.
            mPresenter.loadRoles();
        }
    }

    public void saveResult(ArrayList<Integer> selectedIds) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_REQUIREMENTS, selectedIds);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void showRoles(List<RoleModel> roleModels) {
        mRoleSelectGrid.setItems(roleModels);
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

        private ArrayList<Integer> roleIds;

        public Builder(Context context, ArrayList<Integer> roleIds) {
            super(context);
            this.roleIds = roleIds;
        }

        @Override
        public Intent create() {
            Intent intent = new Intent(getContext(), RequirementsActivity.class);
            intent.putExtra(EXTRA_REQUIREMENTS, roleIds);
            return intent;
        }
    }
}
