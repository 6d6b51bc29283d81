/*
 * Connects a HomeUserViewHolder to its item view. bind looks up the photo, name and intro views by
 * id, casts them into the holder's fields and makes taps on the container call onClickContainer.
 * unbind nulls only those fields.
 */
package cn.ixtelix.neoclubmobile.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class HomeUserViewHolder$$ViewBinder<T extends HomeUserViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, and castView throws if the found view is not the
    // field's type; the quoted text labels the target in the message.
    view = finder.findRequiredView(source, R.id.img_photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.img_photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.txt_intro, "field 'intro'");
    target.intro = finder.castView(view, R.id.txt_intro, "field 'intro'");
    view = finder.findRequiredView(source, R.id.vg_container, "method 'onClickContainer'");
    // Taps go through ButterKnife's debouncing listener, so a burst of taps does not each start
    // the profile screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickContainer();
      }
    });
  }

  @Override public void unbind(T target) {
    target.photo = null;
    target.name = null;
    target.intro = null;
  }
}
