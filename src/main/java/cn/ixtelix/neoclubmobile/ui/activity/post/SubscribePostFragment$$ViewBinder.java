/*
 * Looks up the subscribed-feed fragment's post list and pull-to-refresh frame by view id under the
 * given source, casts them and stores them on the target. unbind nulls both fields.
 */
package cn.ixtelix.neoclubmobile.ui.activity.post;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.ptr.CustomPtrFrameLayout;

public class SubscribePostFragment$$ViewBinder<T extends SubscribePostFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycler_post, "field 'mPostRecycler'");
    target.mPostRecycler = (RecyclerView) finder.castView(view, R.id.recycler_post, "field 'mPostRecycler'");
    view = (View) finder.findRequiredView(source, R.id.cpfl_post, "field 'mPullRefresh'");
    target.mPullRefresh = (CustomPtrFrameLayout) finder.castView(view, R.id.cpfl_post, "field 'mPullRefresh'");
  }

  @Override
  public void unbind(T target) {
    // After this, the fragment holds no references to the views from the destroyed layout.
    target.mPostRecycler = null;
    target.mPullRefresh = null;
  }
}
