/*
 * Looks up the mentor screen's title bar, placeholder, list and order button by id and stores them
 * in FindMoneyActivity's fields, then routes taps on the order button to onClickOrder. unbind
 * clears all four fields.
 */
package cn.ixtelix.neoclubmobile.ui.activity.mentor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

public class FindMoneyActivity$$ViewBinder<T extends FindMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.txt_placeholder, "field 'mPlaceholder'");
    target.mPlaceholder = finder.castView(view, R.id.txt_placeholder, "field 'mPlaceholder'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recyclerView, "field 'mRecycler'");
    // The order text view is both a bound field and the click source, so the listener is set on
    // the same view that was just cast.
    view = finder.findRequiredView(source, R.id.txt_btn_order, "field 'mOrder' and method 'onClickOrder'");
    target.mOrder = finder.castView(view, R.id.txt_btn_order, "field 'mOrder'");
    // Taps in quick succession are debounced, so a double tap does not call onClickOrder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrder();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mPlaceholder = null;
    target.mRecycler = null;
    target.mOrder = null;
  }
}
