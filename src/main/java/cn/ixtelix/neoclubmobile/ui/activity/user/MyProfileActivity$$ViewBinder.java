/*
 * Wires every view and click handler that MyProfileActivity declares to the inflated layout, and
 * releases the view references again. ButterKnife calls bind once the layout exists: for each id
 * it looks the view up in source, checks its type, stores it in the matching field on target, and
 * attaches a click listener where a handler is declared. Every handler the listeners call lives on
 * the activity, so bind must run before any click can arrive. unbind only nulls the fields that
 * bind filled and leaves listeners attached to the views.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.FieldTagFlow;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagFlow;
import cn.ixtelix.neoclubmobile.ui.widget.team.TeamCell;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

/**
 * Typed on the activity class or a subclass, so package-private fields and handler methods can be
 * assigned and called directly.
 */
public class MyProfileActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.user.MyProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as scratch for every lookup; each step reads it before the next lookup overwrites it.
    View view;
    // findRequiredView throws with the given description when the id is absent from source, so the
    // layout must contain every id listed here. This one stays a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.statusBarBackground, "field 'mStatusBarBackground'");
    target.mStatusBarBackground = view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    // castView fails with the same description style if the found view is not a TitleBar, which
    // catches a layout and field type mismatch at bind time.
    target.mTitleBar = (TitleBar) finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.osv_profile, "field 'mScrollView'");
    target.mScrollView = (ObservableScrollView) finder.castView(view, R.id.osv_profile, "field 'mScrollView'");
    // The description names both the field and the click method, so a missing id reports both
    // users of this view.
    view = finder.findRequiredView(source, R.id.img_photo, "field 'mPhoto' and method 'onClickPhoto'");
    target.mPhoto = (ImageView) finder.castView(view, R.id.img_photo, "field 'mPhoto'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // fast double tap opens one dialog, not two. The listener keeps a reference to target for as
    // long as the view lives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_name, "field 'mName'");
    target.mName = (TextView) finder.castView(view, R.id.txt_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.img_level, "field 'mLevel'");
    target.mLevel = (ImageView) finder.castView(view, R.id.img_level, "field 'mLevel'");
    view = finder.findRequiredView(source, R.id.vg_addFriendContainer, "field 'mAddFriendContainer'");
    target.mAddFriendContainer = (ViewGroup) finder.castView(view, R.id.vg_addFriendContainer, "field 'mAddFriendContainer'");
    view = finder.findRequiredView(source, R.id.vg_followContainer, "field 'mFollowContainer'");
    target.mFollowContainer = (ViewGroup) finder.castView(view, R.id.vg_followContainer, "field 'mFollowContainer'");
    view = finder.findRequiredView(source, R.id.txt_subscribeCount, "field 'mSubscribeCount'");
    target.mSubscribeCount = (TextView) finder.castView(view, R.id.txt_subscribeCount, "field 'mSubscribeCount'");
    view = finder.findRequiredView(source, R.id.txt_subscriberCount, "field 'mFollowerCount'");
    target.mFollowerCount = (TextView) finder.castView(view, R.id.txt_subscriberCount, "field 'mFollowerCount'");
    view = finder.findRequiredView(source, R.id.txt_postCount, "field 'mPostCount'");
    target.mPostCount = (TextView) finder.castView(view, R.id.txt_postCount, "field 'mPostCount'");
    view = finder.findRequiredView(source, R.id.txt_intro, "field 'mIntro'");
    target.mIntro = (TextView) finder.castView(view, R.id.txt_intro, "field 'mIntro'");
    view = finder.findRequiredView(source, R.id.roleTag, "field 'mRoleTag'");
    target.mRoleTag = (RoleTag) finder.castView(view, R.id.roleTag, "field 'mRoleTag'");
    view = finder.findRequiredView(source, R.id.skillTagFlow, "field 'mMySkills'");
    target.mMySkills = (SkillTagFlow) finder.castView(view, R.id.skillTagFlow, "field 'mMySkills'");
    // The two FormButtons bound here, and the field and team containers below, are each stored in
    // a field and also given a click handler.
    view = finder.findRequiredView(source, R.id.fb_moreProfile, "field 'mMoreProfile' and method 'onClickMoreProfile'");
    target.mMoreProfile = (FormButton) finder.castView(view, R.id.fb_moreProfile, "field 'mMoreProfile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreProfile();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_story, "field 'mStory' and method 'onClickStory'");
    target.mStory = (FormButton) finder.castView(view, R.id.fb_story, "field 'mStory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStory();
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_project, "field 'mProjectRecycler'");
    target.mProjectRecycler = (RecyclerView) finder.castView(view, R.id.recycler_project, "field 'mProjectRecycler'");
    view = finder.findRequiredView(source, R.id.txt_project_placeholder, "field 'mProjectPlaceholder'");
    target.mProjectPlaceholder = (TextView) finder.castView(view, R.id.txt_project_placeholder, "field 'mProjectPlaceholder'");
    // The field container is stored so the activity can toggle it against the team container, and
    // it is also clickable to open field editing.
    view = finder.findRequiredView(source, R.id.vg_fieldContainer, "field 'mFieldContainer' and method 'onClickField'");
    target.mFieldContainer = (ViewGroup) finder.castView(view, R.id.vg_fieldContainer, "field 'mFieldContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickField();
      }
    });
    view = finder.findRequiredView(source, R.id.ftf_fields, "field 'mFields'");
    target.mFields = (FieldTagFlow) finder.castView(view, R.id.ftf_fields, "field 'mFields'");
    view = finder.findRequiredView(source, R.id.txt_fieldPlaceholder, "field 'mFieldPlaceholder'");
    target.mFieldPlaceholder = (TextView) finder.castView(view, R.id.txt_fieldPlaceholder, "field 'mFieldPlaceholder'");
    view = finder.findRequiredView(source, R.id.vg_teamContainer, "field 'mTeamContainer' and method 'onClickTeam'");
    target.mTeamContainer = (ViewGroup) finder.castView(view, R.id.vg_teamContainer, "field 'mTeamContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTeam();
      }
    });
    view = finder.findRequiredView(source, R.id.teamCell, "field 'mTeamCell'");
    target.mTeamCell = (TeamCell) finder.castView(view, R.id.teamCell, "field 'mTeamCell'");
    // The remaining five containers only carry click handlers. No field is assigned, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.vg_subscribeContainer, "method 'onClickSubscribe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubscribe();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_followerContainer, "method 'onClickFollower'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollower();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_postContainer, "method 'onClickMyPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyPost();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_introContainer, "method 'onClickIntroContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIntroContainer();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_roleContainer, "method 'onClickRole'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRole();
      }
    });
  }

  /**
   * Nulls exactly the fields assigned in bind, so the activity drops its view references. The
   * click listeners are not removed and still point at target.
   */
  @Override
  public void unbind(T target) {
    // Field order matches bind, which keeps it easy to check that each assigned field is cleared.
    target.mStatusBarBackground = null;
    target.mTitleBar = null;
    target.mScrollView = null;
    target.mPhoto = null;
    target.mName = null;
    target.mLevel = null;
    target.mAddFriendContainer = null;
    target.mFollowContainer = null;
    target.mSubscribeCount = null;
    target.mFollowerCount = null;
    target.mPostCount = null;
    target.mIntro = null;
    target.mRoleTag = null;
    target.mMySkills = null;
    target.mMoreProfile = null;
    target.mStory = null;
    target.mProjectRecycler = null;
    target.mProjectPlaceholder = null;
    target.mFieldContainer = null;
    target.mFields = null;
    target.mFieldPlaceholder = null;
    target.mTeamContainer = null;
    target.mTeamCell = null;
  }
}
