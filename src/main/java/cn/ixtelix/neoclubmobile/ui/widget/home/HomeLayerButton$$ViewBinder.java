/*
 * Fills a HomeLayerButton's container, icon and label fields from the views under the given
 * source, and clears them on unbind. Each lookup is required and fails, naming the field, if its
 * id is absent.
 */
package cn.ixtelix.neoclubmobile.ui.widget.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

// Generated code from Butter Knife. Do not modify!
public class HomeLayerButton$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.widget.home.HomeLayerButton> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vg_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.vg_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.img_icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.img_icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.txt_label, "field 'mLabel'");
    target.mLabel = finder.castView(view, R.id.txt_label, "field 'mLabel'");
  }

  @Override public void unbind(T target) {
    // Once these are cleared, setOnClickListener has no container to act on until bind runs again.
    target.mContainer = null;
    target.mIcon = null;
    target.mLabel = null;
  }
}
