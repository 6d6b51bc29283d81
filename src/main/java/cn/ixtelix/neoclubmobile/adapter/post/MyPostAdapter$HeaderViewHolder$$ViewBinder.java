/*
 * Binds a MyPostAdapter header holder to its layout with ButterKnife: bind finds each required
 * view by id under source, casts it to the type of the matching holder field and stores it there.
 * unbind clears the same three fields. bind must run before the header is filled in, because
 * onBindViewHolder reads these fields.
 */
package cn.ixtelix.neoclubmobile.adapter.post;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class MyPostAdapter$HeaderViewHolder$$ViewBinder<T extends MyPostAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent from the layout, findRequiredView throws and names the quoted field, so
    // a broken header layout fails when the holder is created.
    view = finder.findRequiredView(source, R.id.img_photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.img_photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.vg_noticeContainer, "field 'noticeContainer'");
    target.noticeContainer = finder.castView(view, R.id.vg_noticeContainer, "field 'noticeContainer'");
    view = finder.findRequiredView(source, R.id.text_notice, "field 'notice'");
    target.notice = finder.castView(view, R.id.text_notice, "field 'notice'");
  }

  @Override
  public void unbind(T target) {
    // Only the view references are dropped; the holder object itself stays usable.
    target.photo = null;
    target.noticeContainer = null;
    target.notice = null;
  }
}
