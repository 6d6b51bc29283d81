/*
 * Connects MainActivity to its layout. It finds the tab host and four tab views by id and stores
 * them in the activity's fields. It wires the four tabs and the add-post image to the matching
 * click methods. Each click goes through ButterKnife's DebouncingOnClickListener, which filters
 * out repeated clicks that arrive in quick succession. unbind nulls the five stored fields; the
 * add-post image has no field, only a listener, so nothing of it needs clearing.
 */
package cn.ixtelix.neoclubmobile.ui.activity.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class MainActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.common.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field or method if the id is absent, so every one
    // of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.tabHost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, R.id.tabHost, "field 'mTabHost'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'mHomeTab' and method 'onClickHome'");
    target.mHomeTab = finder.castView(view, R.id.tv_home, "field 'mHomeTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickHome();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_chat, "field 'mChatTab' and method 'onClickChat'");
    target.mChatTab = finder.castView(view, R.id.tv_chat, "field 'mChatTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickChat();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_team, "field 'mTeamTab' and method 'onClickTeam'");
    target.mTeamTab = finder.castView(view, R.id.tv_team, "field 'mTeamTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickTeam();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_me, "field 'mMeTab' and method 'onClickMe'");
    target.mMeTab = finder.castView(view, R.id.tv_me, "field 'mMeTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickMe();
        }
      });
    // Looked up only to attach the click handler; the activity keeps no reference to this view.
    view = finder.findRequiredView(source, R.id.img_addPost, "method 'onClickAddPost'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAddPost();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mTabHost = null;
    target.mHomeTab = null;
    target.mChatTab = null;
    target.mTeamTab = null;
    target.mMeTab = null;
  }
}
