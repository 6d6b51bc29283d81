/*
 * Fills the two fields of the post list's footer holder, the hint text view and the
 * no-subscription view group, from the footer layout. unbind nulls both.
 */
package cn.ixtelix.neoclubmobile.adapter.post;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class PostAdapter$ListFooterViewHolder$$ViewBinder<T extends PostAdapter.ListFooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_footer, "field 'footer'");
    target.footer = finder.castView(view, R.id.text_footer, "field 'footer'");
    // The adapter shows either this group or the footer text, never both, depending on its status.
    view = finder.findRequiredView(source, R.id.vg_no_subscribe, "field 'imageFooter'");
    target.imageFooter = finder.castView(view, R.id.vg_no_subscribe, "field 'imageFooter'");
  }

  @Override public void unbind(T target) {
    target.footer = null;
    target.imageFooter = null;
  }
}
