/*
 * Connects ChatActivity's view fields and event methods to views in its inflated layout. bind
 * looks up each view by id, casts it into the matching target field, and attaches listeners that
 * forward touch, editor-action, text-change and click events to the activity's methods.
 * ChatActivity calls it from onCreate after setContentView, so every id must already exist in the
 * content view. unbind clears the eight view fields but leaves the listeners attached.
 */
package cn.ixtelix.neoclubmobile.ui.activity.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class ChatActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.chat.ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for each lookup, and each listener is attached to it before
    // it is reassigned to the next view.
    View view1;
    view1 = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view1, R.id.titleBar, "field 'mTitleBar'");
    view1 = finder.findRequiredView(source, R.id.vg_root, "field 'mRoot'");
    target.mRoot = finder.castView(view1, R.id.vg_root, "field 'mRoot'");
    view1 = finder.findRequiredView(source, R.id.cpfl_message, "field 'mPullRefresh'");
    target.mPullRefresh = finder.castView(view1, R.id.cpfl_message, "field 'mPullRefresh'");
    view1 = finder.findRequiredView(source, R.id.recycler_message, "field 'mMessageRecycler' and method 'onTouchRecycler'");
    target.mMessageRecycler = finder.castView(view1, R.id.recycler_message, "field 'mMessageRecycler'");
    // The result of onTouchRecycler is returned unchanged; because that method returns false, the
    // touch still reaches the RecyclerView and scrolling keeps working.
    view1.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchRecycler();
      }
    });
    view1 = finder.findRequiredView(source, R.id.vg_emojiContainer, "field 'mEmojiContainer'");
    target.mEmojiContainer = finder.castView(view1, R.id.vg_emojiContainer, "field 'mEmojiContainer'");
    view1 = finder.findRequiredView(source, R.id.grid_emojis, "field 'mEmojis'");
    target.mEmojis = finder.castView(view1, R.id.grid_emojis, "field 'mEmojis'");
    view1 = finder.findRequiredView(source, R.id.et_message, "field 'mMessage', method 'onEditorActionMessage', and method 'onTextChangedMessage'");
    target.mMessage = finder.castView(view1, R.id.et_message, "field 'mMessage'");
    ((TextView) view1).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId,
          KeyEvent event) {
        return target.onEditorActionMessage(actionId);
      }
    });
    ((TextView) view1).addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      // Only this callback forwards. It fires on every edit, including the setText(null) in
      // onClickSend, which is what disables the send button again after a send.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangedMessage();
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view1 = finder.findRequiredView(source, R.id.txt_btn_send, "field 'mSend' and method 'onClickSend'");
    target.mSend = finder.castView(view1, R.id.txt_btn_send, "field 'mSend'");
    // ButterKnife's debouncing listener drops a click that arrives immediately after another
    // debounced click, which keeps a double tap from sending the same text twice.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
    // The toggle, backspace and image buttons get listeners only; the activity keeps no field for
    // them.
    view1 = finder.findRequiredView(source, R.id.img_toggleEmoji, "method 'onClickEmoticon'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmoticon();
      }
    });
    view1 = finder.findRequiredView(source, R.id.img_backspace, "method 'onClickBackspace'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackspace();
      }
    });
    view1 = finder.findRequiredView(source, R.id.img_send_image, "method 'onClickSendImage'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendImage();
      }
    });
  }

  /**
   * Only the fields are nulled. The listeners created in bind stay on the views and still
   * reference target.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mRoot = null;
    target.mPullRefresh = null;
    target.mMessageRecycler = null;
    target.mEmojiContainer = null;
    target.mEmojis = null;
    target.mMessage = null;
    target.mSend = null;
  }
}
