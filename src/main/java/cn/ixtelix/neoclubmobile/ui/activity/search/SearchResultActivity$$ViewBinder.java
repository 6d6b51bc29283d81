/*
 * Binds SearchResultActivity's title bar, result list and empty-result container to its fields.
 * unbind sets all three back to null.
 */
package cn.ixtelix.neoclubmobile.ui.activity.search;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field when the id is absent from source.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.recycler_searchResult, "field 'mSearchResult'");
    target.mSearchResult = finder.castView(view, R.id.recycler_searchResult, "field 'mSearchResult'");
    view = finder.findRequiredView(source, R.id.vg_no_message_Container, "field 'mNoMessageContainer'");
    target.mNoMessageContainer = finder.castView(view, R.id.vg_no_message_Container, "field 'mNoMessageContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mSearchResult = null;
    target.mNoMessageContainer = null;
  }
}
