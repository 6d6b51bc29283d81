/*
 * Binds a JoinTeamAdapter team row with ButterKnife. bind finds six child views (photo, name,
 * level, city, intro, phase), stores each in the matching holder field, and sends clicks on the
 * row container to onClickItem. unbind nulls the same six fields so the holder no longer keeps
 * those views.
 */
package cn.ixtelix.neoclubmobile.adapter.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class JoinTeamAdapter$ItemViewHolder$$ViewBinder<T extends JoinTeamAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the row layout must contain all of these ids or bind fails.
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
    // vg_item is only a click target; the holder keeps no reference to it, so unbind does not
    // touch it.
    view = finder.findRequiredView(source, R.id.vg_item, "method 'onClickItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem();
      }
    });
  }

  @Override public void unbind(T target) {
    target.photo = null;
    target.name = null;
    target.level = null;
    target.city = null;
    target.intro = null;
    target.phase = null;
  }
}
