/*
 * Binds MainActivity's views and click handlers for ButterKnife. bind looks up each required view
 * in the source through the finder, casts it into the matching field on the target, and for
 * clickable views attaches a DebouncingOnClickListener that forwards to the target's handler
 * method. The description strings name the field and method, so a view that is missing or has the
 * wrong type fails with a message pointing at them. unbind clears the view fields but does not
 * touch the listeners.
 */
package cn.ixtelix.neoclubmobile.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

/**
 * Generic over T so a subclass of MainActivity can use this binder too; it writes the target's
 * package-private fields directly, so it has to stay in the same package as MainActivity.
 */
public class MainActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding follows layout order: root, tab host, add button, the four tab views, the post layer
   * and its parts, then the three send buttons that have handlers but no fields.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for every lookup; each listener calls the final target rather
    // than this variable, so reassigning view later does not change what earlier listeners do.
    View view;
    // findRequiredView fails with this description when the id is absent from the source, so the
    // root must be in every layout given to MainActivity.
    view = finder.findRequiredView(source, R.id.vg_root, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.vg_root, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.tabHost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, R.id.tabHost, "field 'mTabHost'");
    view = finder.findRequiredView(source, R.id.img_addPost, "field 'mAddPost' and method 'onClickAddPost'");
    target.mAddPost = finder.castView(view, R.id.img_addPost, "field 'mAddPost'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the add button calls
    // onClickAddPost only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickAddPost();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_home, "field 'mHomeTab' and method 'onClickHome'");
    target.mHomeTab = finder.castView(view, R.id.tv_home, "field 'mHomeTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickHome();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_team, "field 'mTeamTab' and method 'onClickTeam'");
    target.mTeamTab = finder.castView(view, R.id.tv_team, "field 'mTeamTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickTeam();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_chat, "field 'mChatTab' and method 'onClickChat'");
    target.mChatTab = finder.castView(view, R.id.tv_chat, "field 'mChatTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickChat();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_me, "field 'mMeTab' and method 'onClickMe'");
    target.mMeTab = finder.castView(view, R.id.tv_me, "field 'mMeTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickMe();
        }
      });
    // The post layer root is both a field and a click target; tapping anywhere on it outside its
    // buttons ends up in onClickPostLayer, which closes the layer.
    view = finder.findRequiredView(source, R.id.vg_postLayer, "field 'mPostLayer' and method 'onClickPostLayer'");
    target.mPostLayer = finder.castView(view, R.id.vg_postLayer, "field 'mPostLayer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickPostLayer();
        }
      });
    view = finder.findRequiredView(source, R.id.img_postLayerBackground, "field 'mPostLayerBackground'");
    target.mPostLayerBackground = finder.castView(view, R.id.img_postLayerBackground, "field 'mPostLayerBackground'");
    view = finder.findRequiredView(source, R.id.vg_postLayerButtonGroup, "field 'mPostLayerButtonGroup'");
    target.mPostLayerButtonGroup = finder.castView(view, R.id.vg_postLayerButtonGroup, "field 'mPostLayerButtonGroup'");
    view = finder.findRequiredView(source, R.id.img_closeLayer, "field 'mCloseLayer' and method 'onClickCloseLayer'");
    target.mCloseLayer = finder.castView(view, R.id.img_closeLayer, "field 'mCloseLayer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickCloseLayer();
        }
      });
    // The three send buttons are looked up only to attach listeners and have no field, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.hlb_sendPersonPost, "method 'onClickPersonPost'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickPersonPost();
        }
      });
    view = finder.findRequiredView(source, R.id.hlb_sendTeamPost, "method 'onClickTeamPost'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickTeamPost();
        }
      });
    view = finder.findRequiredView(source, R.id.hlb_sendJobPost, "method 'onClickJobPost'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickJobPost();
        }
      });
  }

  /**
   * Nulls the same eleven fields that bind assigned, so the target holds no view references after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mRoot = null;
    target.mTabHost = null;
    target.mAddPost = null;
    target.mHomeTab = null;
    target.mTeamTab = null;
    target.mChatTab = null;
    target.mMeTab = null;
    target.mPostLayer = null;
    target.mPostLayerBackground = null;
    target.mPostLayerButtonGroup = null;
    target.mCloseLayer = null;
  }
}
