/*
 * Binds the feedback screen's title bar and text field onto the activity through ButterKnife's
 * Finder. findRequiredView throws if either id is missing from the layout, and unbind clears both
 * references.
 */
package cn.ixtelix.neoclubmobile.ui.activity.setting;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'mFeedbackText'");
    target.mFeedbackText = finder.castView(view, R.id.et_feedback, "field 'mFeedbackText'");
  }

  /**
   * Only the two view fields are reset; nothing else on the target is touched.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mFeedbackText = null;
  }
}
