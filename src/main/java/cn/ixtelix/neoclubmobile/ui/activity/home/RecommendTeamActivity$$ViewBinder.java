/*
 * Copies three views from the inflated layout into RecommendTeamActivity's bound fields, and
 * clears them again on unbind. bind looks up each view by id through the Finder, which throws when
 * the id is absent and names the field in the message. It then casts the view to the field's
 * declared type.
 */
package cn.ixtelix.neoclubmobile.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.ptr.CustomPtrFrameLayout;

public class RecommendTeamActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.home.RecommendTeamActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.cpfl_team, "field 'mPullRefresh'");
        target.mPullRefresh = finder.castView(view, R.id.cpfl_team, "field 'mPullRefresh'");
        view = finder.findRequiredView(source, R.id.recycler_team, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_team, "field 'mRecyclerView'");
    }

    /**
     * Nulls exactly the three fields set in bind, so the target keeps no view references after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mTitleBar = null;
        target.mPullRefresh = null;
        target.mRecyclerView = null;
    }
}
