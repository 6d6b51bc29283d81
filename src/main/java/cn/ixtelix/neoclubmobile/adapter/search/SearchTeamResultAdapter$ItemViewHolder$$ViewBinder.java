/*
 * Connects a SearchTeamResultAdapter row holder to its layout through ButterKnife. bind finds six
 * required views by id and casts each one to its field's type. It also routes clicks on the row
 * container to onClickItem through a debounced listener. unbind nulls the six view fields but
 * leaves the listener on the view.
 */
package cn.ixtelix.neoclubmobile.adapter.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class SearchTeamResultAdapter$ItemViewHolder$$ViewBinder<T extends SearchTeamResultAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the quoted description, so a layout that
    // lacks any of these views fails when the holder is built.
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
    view = finder.findRequiredView(source, R.id.vg_item, "method 'onClickItem'");
    // Debounced, so a rapid double tap on a result starts the team detail screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listener is not removed here and still reaches target.
    target.photo = null;
    target.name = null;
    target.level = null;
    target.city = null;
    target.intro = null;
    target.phase = null;
  }
}
