/*
 * Connects the banner pager and circle page indicator of the article list header to
 * ArticleAdapter.HeaderViewHolder, casting each view to its field type. unbind clears both fields.
 */
package cn.ixtelix.neoclubmobile.adapter.article;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class ArticleAdapter$HeaderViewHolder$$ViewBinder<T extends ArticleAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivp_banners, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.ivp_banners, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.circlePageIndicator, "field 'pageIndicator'");
    target.pageIndicator = finder.castView(view, R.id.circlePageIndicator, "field 'pageIndicator'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.pageIndicator = null;
  }
}
