/*
 * Binds GearHeader's animation image and hint text from the views under the given source, failing
 * with the named field if an id is missing, and clears both on unbind.
 */
package cn.ixtelix.neoclubmobile.ui.widget.ptr;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

// Generated code from Butter Knife. Do not modify!
public class GearHeader$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.widget.ptr.GearHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_anim, "field 'mAnim'");
    target.mAnim = finder.castView(view, R.id.img_anim, "field 'mAnim'");
    view = finder.findRequiredView(source, R.id.txt_hint, "field 'mHint'");
    target.mHint = finder.castView(view, R.id.txt_hint, "field 'mHint'");
  }

  @Override public void unbind(T target) {
    // Dropping these two references is all unbind does; the header's frame list and cached
    // drawable id are left untouched.
    target.mAnim = null;
    target.mHint = null;
  }
}
