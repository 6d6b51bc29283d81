/*
 * Finds the container, image, name, title and date views of a project slide by id and assigns them
 * to the holder's fields, in that order; unbind sets all five fields to null.
 */
package cn.ixtelix.neoclubmobile.adapter.project;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class ProjectSlideAdapter$ItemViewHolder$$ViewBinder<T extends ProjectSlideAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails at once, with the quoted field description in
    // the error.
    view = finder.findRequiredView(source, R.id.vg_container, "field 'container'");
    target.container = finder.castView(view, R.id.vg_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'image'");
    target.image = finder.castView(view, R.id.imageView, "field 'image'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'title'");
    target.title = finder.castView(view, R.id.txt_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'date'");
    target.date = finder.castView(view, R.id.txt_date, "field 'date'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields removes the holder's references to the views it was bound to.
    target.container = null;
    target.image = null;
    target.name = null;
    target.title = null;
    target.date = null;
  }
}
