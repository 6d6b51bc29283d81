/*
 * Wires a PostNotifyAdapter.ItemViewHolder to its row view. bind looks up each view id in source,
 * casts it into the holder's matching field, and attaches click listeners that call the holder's
 * onClickPhoto, onClickName and onClickContainer. unbind clears the view fields again.
 * findRequiredView fails with the quoted description when an id is absent, so the row layout must
 * contain all eight ids.
 */
package cn.ixtelix.neoclubmobile.adapter.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class PostNotifyAdapter$ItemViewHolder$$ViewBinder<T extends PostNotifyAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The photo and name views are both a field and a click target, so each gets its listener
    // before the view variable is reused for the next lookup.
    view = finder.findRequiredView(source, R.id.img_photo, "field 'photo' and method 'onClickPhoto'");
    target.photo = finder.castView(view, R.id.img_photo, "field 'photo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name' and method 'onClickName'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickName();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_date, "field 'date'");
    target.date = finder.castView(view, R.id.txt_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.txt_commentType, "field 'commentType'");
    target.commentType = finder.castView(view, R.id.txt_commentType, "field 'commentType'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'content'");
    target.content = finder.castView(view, R.id.txt_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.img_originPhoto, "field 'originPhoto'");
    target.originPhoto = finder.castView(view, R.id.img_originPhoto, "field 'originPhoto'");
    view = finder.findRequiredView(source, R.id.txt_originContent, "field 'originContent'");
    target.originContent = finder.castView(view, R.id.txt_originContent, "field 'originContent'");
    // vg_container is looked up only to attach its listener, and no holder field keeps it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.vg_container, "method 'onClickContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickContainer();
      }
    });
  }

  /**
   * Only the seven view fields are nulled; the listeners stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.photo = null;
    target.name = null;
    target.date = null;
    target.commentType = null;
    target.content = null;
    target.originPhoto = null;
    target.originContent = null;
  }
}
