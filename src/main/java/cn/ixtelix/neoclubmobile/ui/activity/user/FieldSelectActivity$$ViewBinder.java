/*
 * Butter Knife view binder for FieldSelectActivity: bind assigns the title bar and field list to
 * the target's fields and attaches a debouncing click listener to the add-field text button that
 * calls onClickAddField. unbind nulls the two fields but leaves the click listener on its view.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

public class FieldSelectActivity$$ViewBinder<T extends FieldSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.recycler_fields, "field 'mFieldRecycler'");
    target.mFieldRecycler = finder.castView(view, R.id.recycler_fields, "field 'mFieldRecycler'");
    // This view is looked up only for its click handler, so no field is assigned from it.
    view = finder.findRequiredView(source, R.id.txt_btn_addField, "method 'onClickAddField'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAddField();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mFieldRecycler = null;
  }
}
