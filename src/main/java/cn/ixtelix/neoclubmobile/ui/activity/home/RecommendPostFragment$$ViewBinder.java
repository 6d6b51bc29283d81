/*
 * Binds the post list and the pull-to-refresh layout of a RecommendPostFragment by id from source
 * into its two fields, failing if either view is missing. unbind sets both fields back to null, so
 * the fragment no longer holds the views.
 */
package cn.ixtelix.neoclubmobile.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class RecommendPostFragment$$ViewBinder<T extends RecommendPostFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_post, "field 'mPostRecycler'");
    target.mPostRecycler = finder.castView(view, R.id.recycler_post, "field 'mPostRecycler'");
    view = finder.findRequiredView(source, R.id.cpfl_post, "field 'mPullRefresh'");
    target.mPullRefresh = finder.castView(view, R.id.cpfl_post, "field 'mPullRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mPostRecycler = null;
    target.mPullRefresh = null;
  }
}
