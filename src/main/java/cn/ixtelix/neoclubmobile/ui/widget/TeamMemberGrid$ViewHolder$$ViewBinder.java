/*
 * Fills the four view fields of a TeamMemberGrid.ViewHolder by finding the photo, name, level and
 * creator-marker views under the given source. It clears all four on unbind.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class TeamMemberGrid$ViewHolder$$ViewBinder<T extends TeamMemberGrid.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if an id is missing, so the member
    // item layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.img_photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.img_photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.img_level, "field 'level'");
    target.level = finder.castView(view, R.id.img_level, "field 'level'");
    view = finder.findRequiredView(source, R.id.img_isCreator, "field 'isCreator'");
    target.isCreator = finder.castView(view, R.id.img_isCreator, "field 'isCreator'");
  }

  /**
   * Sets every bound field back to null so the holder stops referring to the item's views.
   */
  @Override public void unbind(T target) {
    target.photo = null;
    target.name = null;
    target.level = null;
    target.isCreator = null;
  }
}
