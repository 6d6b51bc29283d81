/*
 * Connects NotifyAdapter.ItemViewHolder to the views of its row. bind finds each required view by
 * id, casts it and stores it in the holder's six view fields. It attaches debounced click
 * listeners for the photo, the name and the agree button, plus a long-click listener on the
 * conversation container that returns the holder's result. unbind nulls the six fields; the
 * container has no field, and the listeners stay on the views.
 */
package cn.ixtelix.neoclubmobile.adapter.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class NotifyAdapter$ItemViewHolder$$ViewBinder<T extends NotifyAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If any id is missing from the row, findRequiredView throws with the quoted description.
    view = (View) finder.findRequiredView(source, R.id.img_photo, "field 'photo' and method 'onClickPhoto'");
    target.photo = (ImageView) finder.castView(view, R.id.img_photo, "field 'photo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txt_name, "field 'name' and method 'onClickName'");
    target.name = (TextView) finder.castView(view, R.id.txt_name, "field 'name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickName();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txt_date, "field 'date'");
    target.date = (TextView) finder.castView(view, R.id.txt_date, "field 'date'");
    view = (View) finder.findRequiredView(source, R.id.txt_message, "field 'message'");
    target.message = (TextView) finder.castView(view, R.id.txt_message, "field 'message'");
    view = (View) finder.findRequiredView(source, R.id.txt_agree, "field 'agree' and method 'onClickAgree'");
    target.agree = (TextView) finder.castView(view, R.id.txt_agree, "field 'agree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgree();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txt_operation, "field 'operation'");
    target.operation = (TextView) finder.castView(view, R.id.txt_operation, "field 'operation'");
    // The container is looked up only to attach its handler, so its description names just the
    // method.
    view = (View) finder.findRequiredView(source, R.id.vg_conversationContainer, "method 'onLongClickConversationContainer'");
    // This listener is not debounced, and the boolean from onLongClickConversationContainer tells
    // Android whether the long press was consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickConversationContainer();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.photo = null;
    target.name = null;
    target.date = null;
    target.message = null;
    target.agree = null;
    target.operation = null;
  }
}
