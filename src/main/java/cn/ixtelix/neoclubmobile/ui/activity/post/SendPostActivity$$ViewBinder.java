/*
 * Looks up the send-post screen's title bar, text field and image grid by view id under the given
 * source, casts each to its field's type and stores it on the target. unbind nulls the same three
 * fields.
 */
package cn.ixtelix.neoclubmobile.ui.activity.post;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.ImageGridView;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

public class SendPostActivity$$ViewBinder<T extends SendPostActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = (TitleBar) finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.et_content, "field 'mPostText'");
    target.mPostText = (EditText) finder.castView(view, R.id.et_content, "field 'mPostText'");
    view = (View) finder.findRequiredView(source, R.id.imageGridView, "field 'mImageGrid'");
    target.mImageGrid = (ImageGridView) finder.castView(view, R.id.imageGridView, "field 'mImageGrid'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the target's references to the views once they are no longer
    // bound.
    target.mTitleBar = null;
    target.mPostText = null;
    target.mImageGrid = null;
  }
}
