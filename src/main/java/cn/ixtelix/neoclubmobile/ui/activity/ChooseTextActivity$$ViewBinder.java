/*
 * Binds ChooseTextActivity's title bar, query field and list view by resource id, and routes each
 * text change in the query field to the activity's onTextChangedQuery. bind needs the activity's
 * layout to be in place already. unbind clears the three fields so the activity no longer holds
 * the views.
 */
package cn.ixtelix.neoclubmobile.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class ChooseTextActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.ChooseTextActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the target in the error raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.et_query, "field 'mQuery' and method 'onTextChangedQuery'");
    target.mQuery = finder.castView(view, R.id.et_query, "field 'mQuery'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedQuery(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.list_province, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_province, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mQuery = null;
    target.mListView = null;
  }
}
