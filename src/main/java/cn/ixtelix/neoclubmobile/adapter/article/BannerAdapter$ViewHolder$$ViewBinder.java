/*
 * Looks up the title text view and the image view of one banner page by id and assigns them to a
 * BannerAdapter.ViewHolder; unbind sets both fields back to null.
 */
package cn.ixtelix.neoclubmobile.adapter.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class BannerAdapter$ViewHolder$$ViewBinder<T extends BannerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing, so the page layout
    // must contain both ids before a holder can be built.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'title'");
    target.title = finder.castView(view, R.id.txt_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.imageView = null;
  }
}
