/*
 * Binds the friend list screen's title bar, recycler and empty-state image into an
 * InviteMemberActivity. It also hooks the name query field's text changes to onTextChangedQuery.
 * unbind nulls the three fields but leaves the text watcher attached to the query field.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class InviteMemberActivity$$ViewBinder<T extends InviteMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.recycler_friends, "field 'mContacts'");
    target.mContacts = finder.castView(view, R.id.recycler_friends, "field 'mContacts'");
    view = finder.findRequiredView(source, R.id.no_friend, "field 'mNoFriend'");
    target.mNoFriend = finder.castView(view, R.id.no_friend, "field 'mNoFriend'");
    // The query field is cast to TextView so a TextWatcher can be added. Only onTextChanged
    // forwards, passing the field's full current text, so each edit refilters the list; the other
    // two callbacks do nothing.
    view = finder.findRequiredView(source, R.id.et_nameQuery, "method 'onTextChangedQuery'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedQuery(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mContacts = null;
    target.mNoFriend = null;
  }
}
