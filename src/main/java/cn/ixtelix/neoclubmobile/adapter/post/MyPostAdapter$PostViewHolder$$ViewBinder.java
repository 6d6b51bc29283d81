/*
 * Wires a MyPostAdapter post row to its layout with ButterKnife: bind looks up five required views
 * by id and casts them into the holder's fields. It then attaches click listeners that forward the
 * delete button to onClickDeletePost and the row container to onClickDetail. unbind clears only
 * the five view fields; the two listeners stay attached to their views.
 */
package cn.ixtelix.neoclubmobile.adapter.post;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.ImageGridView;

public class MyPostAdapter$PostViewHolder$$ViewBinder<T extends MyPostAdapter.PostViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field or method being bound, so a missing id is reported
    // against that member.
    view = finder.findRequiredView(source, R.id.text_date_primary, "field 'datePrimary'");
    target.datePrimary = finder.castView(view, R.id.text_date_primary, "field 'datePrimary'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'content'");
    target.content = finder.castView(view, R.id.txt_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.img_imageSingle, "field 'imageSingle'");
    target.imageSingle = finder.castView(view, R.id.img_imageSingle, "field 'imageSingle'");
    view = finder.findRequiredView(source, R.id.vg_imageSingle, "field 'imageSingleContainer'");
    target.imageSingleContainer = finder.castView(view, R.id.vg_imageSingle, "field 'imageSingleContainer'");
    view = finder.findRequiredView(source, R.id.imageGridView, "field 'imageGridView'");
    target.imageGridView = finder.castView(view, R.id.imageGridView, "field 'imageGridView'");
    view = finder.findRequiredView(source, R.id.btn_delete_post, "method 'onClickDeletePost'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not open two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeletePost();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_container, "method 'onClickDetail'");
    // The whole row container opens the detail screen, so a tap anywhere on the row outside the
    // delete button lands here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDetail();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners still hold target through their closures; only the view fields are nulled.
    target.datePrimary = null;
    target.content = null;
    target.imageSingle = null;
    target.imageSingleContainer = null;
    target.imageGridView = null;
  }
}
