/*
 * Binds MyRoleActivity's title bar, role header views and two skill flows from its content view,
 * wires the role click zone to onClickRoleClickZone, and nulls the bound fields on unbind.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class MyRoleActivity$$ViewBinder<T extends MyRoleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout without one of these ids fails during bind, with the
    // quoted field or method named in the message.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.vg_roleContainer, "field 'mRoleContainer'");
    target.mRoleContainer = finder.castView(view, R.id.vg_roleContainer, "field 'mRoleContainer'");
    view = finder.findRequiredView(source, R.id.img_roleImage, "field 'mRoleImage'");
    target.mRoleImage = finder.castView(view, R.id.img_roleImage, "field 'mRoleImage'");
    view = finder.findRequiredView(source, R.id.txt_roleName, "field 'mRoleName'");
    target.mRoleName = finder.castView(view, R.id.txt_roleName, "field 'mRoleName'");
    view = finder.findRequiredView(source, R.id.stf_mySkills, "field 'mMySkills'");
    target.mMySkills = finder.castView(view, R.id.stf_mySkills, "field 'mMySkills'");
    view = finder.findRequiredView(source, R.id.stf_addSkills, "field 'mAddSkills'");
    target.mAddSkills = finder.castView(view, R.id.stf_addSkills, "field 'mAddSkills'");
    // The click zone is never stored in a field; it is looked up only to attach the listener, so
    // unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.vg_roleClickZone, "method 'onClickRoleClickZone'");
    // DebouncingOnClickListener drops a click that arrives right after the previous one, so a
    // quick double tap opens the role picker once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.onClickRoleClickZone();
          }
        });
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mRoleContainer = null;
    target.mRoleImage = null;
    target.mRoleName = null;
    target.mMySkills = null;
    target.mAddSkills = null;
  }
}
