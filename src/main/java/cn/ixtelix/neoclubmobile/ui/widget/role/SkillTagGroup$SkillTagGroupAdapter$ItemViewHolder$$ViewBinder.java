/*
 * Wires a SkillTagGroup item holder to its row layout. bind looks up each required child by id in
 * source and casts it into the matching holder field. It also gives the container a debouncing
 * click listener that forwards to onClickContainer. unbind clears the same four fields.
 */
package cn.ixtelix.neoclubmobile.ui.widget.role;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class SkillTagGroup$SkillTagGroupAdapter$ItemViewHolder$$ViewBinder<T extends SkillTagGroup.SkillTagGroupAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vg_container, "field 'container' and method 'onClickContainer'");
    target.container = finder.castView(view, R.id.vg_container, "field 'container'");
    // The debouncing listener collapses taps in quick succession into a single doClick, so one
    // burst of taps cannot fire the item listener or the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContainer();
      }
    });
    // findRequiredView fails with the quoted description when an id is absent, so the row layout
    // must contain txt_name, img_circle and img_tag as well as vg_container.
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.img_circle, "field 'circle'");
    target.circle = finder.castView(view, R.id.img_circle, "field 'circle'");
    view = finder.findRequiredView(source, R.id.img_tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.img_tag, "field 'tag'");
  }

  @Override
  public void unbind(T target) {
    target.container = null;
    target.name = null;
    target.circle = null;
    target.tag = null;
  }
}
