/*
 * Fills a RecommendUserFragment's pull-to-refresh frame and recycler fields with views looked up
 * by id in the given source, and clears both fields on unbind.
 */
package cn.ixtelix.neoclubmobile.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.ptr.CustomPtrFrameLayout;

public class RecommendUserFragment$$ViewBinder<T extends RecommendUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, and castView
    // does the same if the type does not match, so binding stops at the first missing or wrong
    // view.
    view = finder.findRequiredView(source, R.id.pfl_recommendUser, "field 'mPullRefresh'");
    target.mPullRefresh = finder.<CustomPtrFrameLayout>castView(view, R.id.pfl_recommendUser, "field 'mPullRefresh'");
    view = finder.findRequiredView(source, R.id.recycler_recommendUser, "field 'mRecycler'");
    target.mRecycler = finder.<RecyclerView>castView(view, R.id.recycler_recommendUser, "field 'mRecycler'");
  }

  /**
   * Nulls both fields so that after unbinding the fragment holds no reference to the views.
   */
  @Override public void unbind(T target) {
    target.mPullRefresh = null;
    target.mRecycler = null;
  }
}
