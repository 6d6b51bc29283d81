/*
 * Binds the RoleTag found by its id in an inflated item view to ViewHolder.roleTag, failing if it
 * is absent, and nulls that field on unbind.
 */
package cn.ixtelix.neoclubmobile.ui.widget.role;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class RoleTagFlow$ViewHolder$$ViewBinder<T extends RoleTagFlow.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.roleTag, "field 'roleTag'");
    target.roleTag = finder.castView(view, R.id.roleTag, "field 'roleTag'");
  }

  @Override public void unbind(T target) {
    target.roleTag = null;
  }
}
