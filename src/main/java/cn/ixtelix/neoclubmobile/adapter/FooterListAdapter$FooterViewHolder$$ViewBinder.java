/*
 * Connects the single hint text view of a list footer row to FooterListAdapter.FooterViewHolder,
 * and clears that field again in unbind.
 */
package cn.ixtelix.neoclubmobile.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class FooterListAdapter$FooterViewHolder$$ViewBinder<T extends FooterListAdapter.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_hint, "field 'hint'");
    target.hint = finder.castView(view, R.id.txt_hint, "field 'hint'");
  }

  @Override public void unbind(T target) {
    target.hint = null;
  }
}
