/*
 * Connects the views of one article row to ArticleAdapter.ItemViewHolder and sends taps on the row
 * container to onClickContainer. bind finds each view by id and casts it to the field type. unbind
 * clears the seven view fields.
 */
package cn.ixtelix.neoclubmobile.adapter.article;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class ArticleAdapter$ItemViewHolder$$ViewBinder<T extends ArticleAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'date'");
    target.date = finder.castView(view, R.id.txt_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.vg_dateContainer, "field 'dateContainer'");
    target.dateContainer = finder.castView(view, R.id.vg_dateContainer, "field 'dateContainer'");
    view = finder.findRequiredView(source, R.id.img_photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.img_photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'title'");
    target.title = finder.castView(view, R.id.txt_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.txt_subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.txt_subtitle, "field 'subtitle'");
    // divider and margin are declared as plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.margin, "field 'margin'");
    target.margin = view;
    // The container only receives a click listener. DebouncingOnClickListener filters out taps
    // that come in rapid succession.
    view = finder.findRequiredView(source, R.id.vg_container, "method 'onClickContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickContainer();
      }
    });
  }

  /**
   * The click listener set in bind stays on the container.
   */
  @Override public void unbind(T target) {
    target.date = null;
    target.dateContainer = null;
    target.photo = null;
    target.title = null;
    target.subtitle = null;
    target.divider = null;
    target.margin = null;
  }
}
