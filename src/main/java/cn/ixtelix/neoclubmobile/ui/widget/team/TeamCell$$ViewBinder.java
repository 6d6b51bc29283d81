/*
 * Binds a TeamCell to its own inflated children. bind looks up the photo, name, level, city, intro
 * and phase views by id in source, fails with the quoted description if one is absent, and casts
 * each into the field of the same name. unbind sets all six back to null, after which setTeam
 * would fail on the first field it touches.
 */
package cn.ixtelix.neoclubmobile.ui.widget.team;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class TeamCell$$ViewBinder<T extends TeamCell> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.img_photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.img_level, "field 'level'");
    target.level = finder.castView(view, R.id.img_level, "field 'level'");
    view = finder.findRequiredView(source, R.id.txt_city, "field 'city'");
    target.city = finder.castView(view, R.id.txt_city, "field 'city'");
    view = finder.findRequiredView(source, R.id.txt_intro, "field 'intro'");
    target.intro = finder.castView(view, R.id.txt_intro, "field 'intro'");
    view = finder.findRequiredView(source, R.id.txt_phase, "field 'phase'");
    target.phase = finder.castView(view, R.id.txt_phase, "field 'phase'");
  }

  @Override
  public void unbind(T target) {
    target.photo = null;
    target.name = null;
    target.level = null;
    target.city = null;
    target.intro = null;
    target.phase = null;
  }
}
