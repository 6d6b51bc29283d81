/*
 * Looks up the image view by its id in the source view and stores it on the holder; unbind clears
 * that reference again.
 */
package cn.ixtelix.neoclubmobile.adapter.project;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class ProjectImageSlideAdapter$ItemViewHolder$$ViewBinder<T extends ProjectImageSlideAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a layout without this id fails here, with the quoted field
    // description in the error.
    view = finder.findRequiredView(source, R.id.imageView, "field 'image'");
    target.image = finder.castView(view, R.id.imageView, "field 'image'");
  }

  @Override
  public void unbind(T target) {
    target.image = null;
  }
}
