/*
 * Copies the three row views of a field list item into a FieldAdapter.ItemViewHolder by resource
 * id, and clears those references again on unbind. A missing id makes binding fail at once rather
 * than leaving a holder field null.
 */
package cn.ixtelix.neoclubmobile.adapter.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class FieldAdapter$ItemViewHolder$$ViewBinder<T extends FieldAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up and then cast to the declared field type, so a layout change of view
    // class shows up here.
    view = finder.findRequiredView(source, R.id.vg_container, "field 'container'");
    target.container = finder.castView(view, R.id.vg_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.img_selected, "field 'selected'");
    target.selected = finder.castView(view, R.id.img_selected, "field 'selected'");
  }

  /**
   * Only the view references are cleared.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.name = null;
    target.selected = null;
  }
}
