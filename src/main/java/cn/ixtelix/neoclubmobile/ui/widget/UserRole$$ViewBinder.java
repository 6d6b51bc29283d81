/*
 * Binds UserRole's role name TextView from the inflated widget layout and clears it on unbind.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class UserRole$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.widget.UserRole> implements ButterKnife.ViewBinder<T> {
  /**
   * Fails with the field name if txt_roleName is missing or is not a TextView.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.txt_roleName, "field 'mRoleName'");
    target.mRoleName = (TextView) finder.castView(view, R.id.txt_roleName, "field 'mRoleName'");
  }

  @Override
  public void unbind(T target) {
    target.mRoleName = null;
  }
}
