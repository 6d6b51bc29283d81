/*
 * Binds RecommendPostFragment's post list and its pull-to-refresh container from source by id,
 * both required, and clears the two fields in unbind.
 */
package cn.ixtelix.neoclubmobile.ui.activity.post;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class RecommendPostFragment$$ViewBinder<T extends RecommendPostFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_post, "field 'mPostRecycler'");
    target.mPostRecycler = finder.castView(view, R.id.recycler_post, "field 'mPostRecycler'");
    view = finder.findRequiredView(source, R.id.cpfl_post, "field 'mPullRefresh'");
    target.mPullRefresh = finder.castView(view, R.id.cpfl_post, "field 'mPullRefresh'");
  }

  @Override public void unbind(T target) {
    target.mPostRecycler = null;
    target.mPullRefresh = null;
  }
}
