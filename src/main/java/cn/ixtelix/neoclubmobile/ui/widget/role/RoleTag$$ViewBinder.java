/*
 * Binds the role-name TextView of a RoleTag to its mRoleName field, failing if the id is missing,
 * and clears that field on unbind.
 */
package cn.ixtelix.neoclubmobile.ui.widget.role;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class RoleTag$$ViewBinder<T extends RoleTag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_roleName, "field 'mRoleName'");
    target.mRoleName = finder.castView(view, R.id.txt_roleName, "field 'mRoleName'");
  }

  @Override public void unbind(T target) {
    target.mRoleName = null;
  }
}
