/*
 * Binds PersonalPostActivity's title bar and post list by id into its fields, and unbind nulls
 * both. Each lookup is required, so a layout without either id fails binding with the quoted field
 * name in the error.
 */
package cn.ixtelix.neoclubmobile.ui.activity.post;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

public class PersonalPostActivity$$ViewBinder<T extends PersonalPostActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.recycler_post, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_post, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mRecyclerView = null;
  }
}
