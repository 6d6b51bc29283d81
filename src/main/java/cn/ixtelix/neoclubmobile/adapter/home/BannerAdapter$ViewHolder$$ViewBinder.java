/*
 * Binds the imageView field of BannerAdapter.ViewHolder to the R.id.imageView view in source,
 * failing with the quoted description if that view is absent; unbind sets the field back to null.
 */
package cn.ixtelix.neoclubmobile.adapter.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class BannerAdapter$ViewHolder$$ViewBinder<T extends BannerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
  }
}
