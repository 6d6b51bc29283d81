/*
 * Binds NotifyActivity's title bar, notice list and loading text to views by id, failing on any
 * missing id, and nulls the same three fields on unbind. No listeners are attached.
 */
package cn.ixtelix.neoclubmobile.ui.activity.chat;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class NotifyActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.chat.NotifyActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.recycler_notify, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_notify, "field 'mRecycler'");
    // mLoading must be a TextView in the layout, since the cast targets that field's type.
    view = finder.findRequiredView(source, R.id.txt_loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.txt_loading, "field 'mLoading'");
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mRecycler = null;
    target.mLoading = null;
  }
}
