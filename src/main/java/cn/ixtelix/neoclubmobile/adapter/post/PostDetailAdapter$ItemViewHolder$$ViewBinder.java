/*
 * Connects a comment row of the post detail list to its views, in the same way as the header
 * binder. It resolves the photo, name, content, date, reply container and reply user views into
 * the holder, and it attaches debounced click listeners to the photo, the name and the row
 * container. unbind nulls the six fields again.
 */
package cn.ixtelix.neoclubmobile.adapter.post;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class PostDetailAdapter$ItemViewHolder$$ViewBinder<T extends PostDetailAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, so every comment row layout must contain all of
    // these ids.
    view = finder.findRequiredView(source, R.id.img_photo, "field 'photo' and method 'onClickPhoto'");
    target.photo = finder.castView(view, R.id.img_photo, "field 'photo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name' and method 'onClickName'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickName();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_content, "field 'content'");
    target.content = finder.castView(view, R.id.txt_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'date'");
    target.date = finder.castView(view, R.id.txt_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.vg_replyContainer, "field 'replyContainer'");
    target.replyContainer = finder.castView(view, R.id.vg_replyContainer, "field 'replyContainer'");
    view = finder.findRequiredView(source, R.id.txt_replyUser, "field 'replyUser'");
    target.replyUser = finder.castView(view, R.id.txt_replyUser, "field 'replyUser'");
    // The row container is looked up only for its click listener and is not kept as a field, so a
    // tap anywhere on the row that no inner listener handles reaches onClickContainer.
    view = finder.findRequiredView(source, R.id.vg_container, "method 'onClickContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickContainer();
      }
    });
  }

  /**
   * Clears only the six fields bind set; the container needs nothing because no field holds it.
   */
  @Override public void unbind(T target) {
    target.photo = null;
    target.name = null;
    target.content = null;
    target.date = null;
    target.replyContainer = null;
    target.replyUser = null;
  }
}
