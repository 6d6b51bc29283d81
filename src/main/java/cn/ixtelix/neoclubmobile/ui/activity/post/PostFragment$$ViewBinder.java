/*
 * Binds PostFragment's placeholder text, three tab buttons and view pager from source by id. Each
 * tab button's click is routed to its matching handler through a DebouncingOnClickListener, and
 * unbind clears all five fields.
 */
package cn.ixtelix.neoclubmobile.ui.activity.post;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class PostFragment$$ViewBinder<T extends PostFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout that lacks any of these ids fails at bind time rather
    // than leaving a field null.
    view = finder.findRequiredView(source, R.id.txt_placeholder, "field 'mPlaceholder'");
    target.mPlaceholder = finder.castView(view, R.id.txt_placeholder, "field 'mPlaceholder'");
    view = finder.findRequiredView(source, R.id.txt_btn_recommendPost, "field 'mRecommendPost' and method 'onClickRecommendPost'");
    target.mRecommendPost = finder.castView(view, R.id.txt_btn_recommendPost, "field 'mRecommendPost'");
    // Each tab button gets its own debounced listener, so quick repeated taps on it reach the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRecommendPost();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn_subscribePost, "field 'mSubscribePost' and method 'onClickSubscribePost'");
    target.mSubscribePost = finder.castView(view, R.id.txt_btn_subscribePost, "field 'mSubscribePost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSubscribePost();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn_teamPost, "field 'mTeamPost' and method 'onClickTeamPost'");
    target.mTeamPost = finder.castView(view, R.id.txt_btn_teamPost, "field 'mTeamPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTeamPost();
      }
    });
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mPlaceholder = null;
    target.mRecommendPost = null;
    target.mSubscribePost = null;
    target.mTeamPost = null;
    target.mViewPager = null;
  }
}
