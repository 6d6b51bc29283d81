package cn.ixtelix.neoclubmobile.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.CustomPtrFrameLayout;

/**
 * Fills mPostRecycler and mPullRefresh from the inflated view.
 */
public class SubscribePostFragment$$ViewBinder<T extends SubscribePostFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, naming the field.
    view = finder.findRequiredView(source, R.id.recycler_post, "field 'mPostRecycler'");
    target.mPostRecycler = finder.<RecyclerView>castView(view, R.id.recycler_post, "field 'mPostRecycler'");
    view = finder.findRequiredView(source, R.id.cpfl_post, "field 'mPullRefresh'");
    target.mPullRefresh = finder.<CustomPtrFrameLayout>castView(view, R.id.cpfl_post, "field 'mPullRefresh'");
  }

  /**
   * After unbind the fields are null, so the views must not be touched.
   */
  @Override public void unbind(T target) {
    target.mPostRecycler = null;
    target.mPullRefresh = null;
  }
}
