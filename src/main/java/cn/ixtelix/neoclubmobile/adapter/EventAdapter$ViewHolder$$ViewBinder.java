/*
 * Connects the views of one event list row to the fields of an EventAdapter.ViewHolder, and sends
 * taps on the row container to the holder's onClickContainer. bind looks up each required view by
 * its id, casts it to the field's type and stores it on the holder. unbind clears the same seven
 * fields. The holder's fields are only usable after bind has run.
 */
package cn.ixtelix.neoclubmobile.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class EventAdapter$ViewHolder$$ViewBinder<T extends EventAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.img_tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.img_background, "field 'background'");
    target.background = finder.castView(view, R.id.img_background, "field 'background'");
    view = finder.findRequiredView(source, R.id.img_photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.img_photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.txt_teamName, "field 'teamName'");
    target.teamName = finder.castView(view, R.id.txt_teamName, "field 'teamName'");
    view = finder.findRequiredView(source, R.id.txt_fromDate, "field 'fromDate'");
    target.fromDate = finder.castView(view, R.id.txt_fromDate, "field 'fromDate'");
    view = finder.findRequiredView(source, R.id.txt_location, "field 'location'");
    target.location = finder.castView(view, R.id.txt_location, "field 'location'");
    view = finder.findRequiredView(source, R.id.txt_joinCount, "field 'joinCount'");
    target.joinCount = finder.castView(view, R.id.txt_joinCount, "field 'joinCount'");
    // The container is not kept as a field; it only receives a click listener.
    // DebouncingOnClickListener filters out taps that come in rapid succession.
    view = finder.findRequiredView(source, R.id.vg_container, "method 'onClickContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickContainer();
      }
    });
  }

  /**
   * Only the view fields are cleared here; the click listener set in bind stays attached to the
   * container.
   */
  @Override public void unbind(T target) {
    target.tag = null;
    target.background = null;
    target.photo = null;
    target.teamName = null;
    target.fromDate = null;
    target.location = null;
    target.joinCount = null;
  }
}
