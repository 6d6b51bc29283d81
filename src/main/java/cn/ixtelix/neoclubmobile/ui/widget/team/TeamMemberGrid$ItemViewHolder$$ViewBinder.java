/*
 * Binds a TeamMemberGrid cell holder to the cell layout. bind looks up container, photo, name,
 * level and isCreator by id in source, fails with the quoted description if one is absent, and
 * casts each into the holder field. unbind nulls the same five fields. The container's click
 * listener is set by the adapter on each bind, not here.
 */
package cn.ixtelix.neoclubmobile.ui.widget.team;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class TeamMemberGrid$ItemViewHolder$$ViewBinder<T extends TeamMemberGrid.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vg_container, "field 'container'");
    target.container = finder.castView(view, R.id.vg_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.img_photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.img_photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.img_level, "field 'level'");
    target.level = finder.castView(view, R.id.img_level, "field 'level'");
    view = finder.findRequiredView(source, R.id.img_isCreator, "field 'isCreator'");
    target.isCreator = finder.castView(view, R.id.img_isCreator, "field 'isCreator'");
  }

  @Override
  public void unbind(T target) {
    target.container = null;
    target.photo = null;
    target.name = null;
    target.level = null;
    target.isCreator = null;
  }
}
