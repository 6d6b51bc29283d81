/*
 * Wires a RequirementsAdapter item holder to its row views. bind looks up three required views by
 * id in the source and casts each into the holder's fields. It also attaches a debouncing click
 * listener on the category background that forwards to the holder's onClickCategoryBackground.
 * unbind nulls the same three fields so the holder no longer references the views.
 */
package cn.ixtelix.neoclubmobile.adapter.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class RequirementsAdapter$ItemViewHolder$$ViewBinder<T extends RequirementsAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that error.
    view = (View) finder.findRequiredView(source, R.id.img_categoryBackground, "field 'mCategoryBackground' and method 'onClickCategoryBackground'");
    target.mCategoryBackground = (ImageView) finder.castView(view, R.id.img_categoryBackground, "field 'mCategoryBackground'");
    // DebouncingOnClickListener drops rapid repeat taps, so one tap produces one selection
    // callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickCategoryBackground();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txt_label, "field 'mLabel'");
    target.mLabel = (TextView) finder.castView(view, R.id.txt_label, "field 'mLabel'");
    view = (View) finder.findRequiredView(source, R.id.img_labelBackground, "field 'mLabelBackground'");
    target.mLabelBackground = (ImageView) finder.castView(view, R.id.img_labelBackground, "field 'mLabelBackground'");
  }

  @Override public void unbind(T target) {
    target.mCategoryBackground = null;
    target.mLabel = null;
    target.mLabelBackground = null;
  }
}
