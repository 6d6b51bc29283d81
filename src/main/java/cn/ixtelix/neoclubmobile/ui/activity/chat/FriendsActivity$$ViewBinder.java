/*
 * Wires FriendsActivity's title bar, friend list and empty-state image to views by id. It also
 * forwards two view events: touches on the list go to onTouchContainer, and edits in the name
 * query field go to onTextChangedQuery. Unbind clears the three fields but leaves the listeners in
 * place.
 */
package cn.ixtelix.neoclubmobile.ui.activity.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class FriendsActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.chat.FriendsActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.recycler_friends, "field 'mContacts' and method 'onTouchContainer'");
    target.mContacts = finder.castView(view, R.id.recycler_friends, "field 'mContacts'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        // The listener returns whatever onTouchContainer returns, so its false lets the list keep
        // handling the touch.
        return target.onTouchContainer();
      }
    });
    view = finder.findRequiredView(source, R.id.no_friend, "field 'mNoFriend'");
    target.mNoFriend = finder.castView(view, R.id.no_friend, "field 'mNoFriend'");
    view = finder.findRequiredView(source, R.id.et_nameQuery, "method 'onTextChangedQuery'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence query, int start, int before, int count) {
        // Only onTextChanged is forwarded, once per edit, with the whole current text; the before
        // and after callbacks are left empty.
        target.onTextChangedQuery(query);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mContacts = null;
    target.mNoFriend = null;
  }
}
