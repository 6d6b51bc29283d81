/*
 * Fills the image field of a RoundedImageFlow.ViewHolder from the item's image view, throwing if
 * that id is absent; unbind resets the field to null.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class RoundedImageFlow$ViewHolder$$ViewBinder<T extends RoundedImageFlow.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'image'");
    target.image = finder.castView(view, R.id.imageView, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.image = null;
  }
}
