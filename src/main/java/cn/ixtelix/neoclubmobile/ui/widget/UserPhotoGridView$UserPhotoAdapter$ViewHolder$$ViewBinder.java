/*
 * Binds the single photo ImageView of a UserPhotoGridView cell into its holder and nulls it on
 * unbind.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class UserPhotoGridView$UserPhotoAdapter$ViewHolder$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.widget.UserPhotoGridView.UserPhotoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up the required img_image view and casts it, naming the field in any failure.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_image, "field 'image'");
    target.image = (ImageView) finder.castView(view, R.id.img_image, "field 'image'");
  }

  @Override
  public void unbind(T target) {
    target.image = null;
  }
}
