/*
 * Wires the views of ChooseTextActivity's layout into its fields and hooks the query box to its
 * filter method; unbind clears the same three fields. Each lookup is by resource id, and the
 * description string names the field in the error raised if the view is missing.
 */
package cn.ixtelix.neoclubmobile.ui.activity.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.ixtelix.neoclubmobile.R;

public class ChooseTextActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.common.ChooseTextActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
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
