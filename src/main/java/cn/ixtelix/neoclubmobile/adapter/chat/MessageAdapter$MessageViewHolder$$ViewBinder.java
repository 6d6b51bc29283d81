/*
 * Wires a MessageAdapter.MessageViewHolder to the views of its row layout. bind finds each
 * required view by id in the source, casts it to the holder field's type and stores it. It also
 * attaches debounced click listeners that forward taps on the photo to onClickPhoto and taps on
 * the text message to onClickMessage. unbind nulls the same eight view fields, so the holder's
 * view fields are only usable between bind and unbind.
 */
package cn.ixtelix.neoclubmobile.adapter.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

import com.pnikosis.materialishprogress.ProgressWheel;

public class MessageAdapter$MessageViewHolder$$ViewBinder<T extends MessageAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when an id is absent, so every id below
    // must exist in both the send and the receive layout, since MessageAdapter builds this holder
    // from either one.
    view = (View) finder.findRequiredView(source, R.id.txt_time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.txt_time, "field 'time'");
    view = (View) finder.findRequiredView(source, R.id.txt_sender, "field 'sender'");
    target.sender = (TextView) finder.castView(view, R.id.txt_sender, "field 'sender'");
    view = (View) finder.findRequiredView(source, R.id.img_photo, "field 'photo' and method 'onClickPhoto'");
    target.photo = (ImageView) finder.castView(view, R.id.img_photo, "field 'photo'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap on the avatar opens the profile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    // The same view object is stored in the field and carries the retry click listener.
    view = (View) finder.findRequiredView(source, R.id.txt_message, "field 'message' and method 'onClickMessage'");
    target.message = (TextView) finder.castView(view, R.id.txt_message, "field 'message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMessage();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_message, "field 'imageMessage'");
    target.imageMessage = (ImageView) finder.castView(view, R.id.img_message, "field 'imageMessage'");
    view = (View) finder.findRequiredView(source, R.id.img_messageContainer, "field 'imageMessageContainer'");
    target.imageMessageContainer = (ViewGroup) finder.castView(view, R.id.img_messageContainer, "field 'imageMessageContainer'");
    view = (View) finder.findRequiredView(source, R.id.progressWheel, "field 'mProgressWheel'");
    target.mProgressWheel = (ProgressWheel) finder.castView(view, R.id.progressWheel, "field 'mProgressWheel'");
    view = (View) finder.findRequiredView(source, R.id.img_send_failed, "field 'mSendFailed'");
    target.mSendFailed = (ImageView) finder.castView(view, R.id.img_send_failed, "field 'mSendFailed'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay attached to the views.
    target.time = null;
    target.sender = null;
    target.photo = null;
    target.message = null;
    target.imageMessage = null;
    target.imageMessageContainer = null;
    target.mProgressWheel = null;
    target.mSendFailed = null;
  }
}
