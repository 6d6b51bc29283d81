/*
 * Implements ButterKnife's ViewBinder for PostDetailActivity. bind looks up seven views in source
 * by id, casts each into the matching field of the target, and attaches listeners that forward
 * text changes and clicks to the activity's handler methods. unbind clears the same seven fields
 * again.
 */
package cn.ixtelix.neoclubmobile.ui.activity.post;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class PostDetailActivity$$ViewBinder<T extends PostDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, so every view listed here must
    // exist in the layout; the quoted string only names the field and method in that error
    // message.
    view = finder.findRequiredView(source, R.id.vg_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.vg_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.cpfl_postDetail, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.cpfl_postDetail, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.recycler_comments, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_comments, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mComment' and method 'onTextChangedComment'");
    target.mComment = finder.castView(view, R.id.et_comment, "field 'mComment'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangedComment();
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn_comment, "field 'mSend' and method 'onClickSend'");
    target.mSend = finder.castView(view, R.id.txt_btn_comment, "field 'mSend'");
    // DebouncingOnClickListener suppresses a second click that comes in quick succession, so a
    // double tap on send posts only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSend();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn_reply, "field 'mReply' and method 'onClickReply'");
    target.mReply = finder.castView(view, R.id.txt_btn_reply, "field 'mReply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickReply();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mContent = null;
    target.mTitleBar = null;
    target.mPtrFrameLayout = null;
    target.mRecycler = null;
    target.mComment = null;
    target.mSend = null;
    target.mReply = null;
  }
}
