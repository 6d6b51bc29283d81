/*
 * Fills the title bar, recycler list and placeholder text fields of an ArticleActivity from views
 * found by id in the source, and sets those fields back to null on unbind.
 */
package cn.ixtelix.neoclubmobile.ui.activity.article;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

// Generated code from Butter Knife. Do not modify!
public class ArticleActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.article.ArticleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so all three
    // views must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recyclerView, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.txt_placeholder, "field 'mPlaceholder'");
    target.mPlaceholder = finder.castView(view, R.id.txt_placeholder, "field 'mPlaceholder'");
  }

  /**
   * Clearing the fields drops the target's references to views from the layout it was bound
   * against.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mRecycler = null;
    target.mPlaceholder = null;
  }
}
