/*
 * Wires each view of the profile layout into the matching field of a ProfileActivity, attaches
 * click handlers that call the activity's methods, and clears those fields again in unbind. bind
 * takes a Finder and a source that holds the inflated layout. For each id it finds the view, casts
 * it to the field's declared type and stores it on the target. Views with a handler also get a
 * debouncing click listener. bind must run after the layout is set, because every lookup requires
 * the view to exist, and unbind undoes only the field assignments.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

/**
 * Typed on the profile activity so the listeners can call its package-private click methods and
 * assign its package-private fields directly.
 */
public class ProfileActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, which fails with an error naming the quoted field or
   * method when the id is absent from the source, so a layout missing any of these ids cannot
   * bind. The view variable is reused for every lookup; each listener captures the final target
   * rather than view, so reassigning view does not affect listeners already attached.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The status bar background field is a plain View, so it is stored directly without the
    // castView step the typed fields go through.
    view = finder.findRequiredView(source, R.id.statusBarBackground, "field 'mStatusBarBackground'");
    target.mStatusBarBackground = view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.osv_profile, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.osv_profile, "field 'mScrollView'");
    // One lookup serves both the field and the click method; the combined description is used only
    // in the error message if the id is missing.
    view = finder.findRequiredView(source, R.id.img_photo, "field 'mPhoto' and method 'onClickPhoto'");
    target.mPhoto = finder.castView(view, R.id.img_photo, "field 'mPhoto'");
    // The debouncing listener drops further clicks, on this or any other debounced view, until a
    // re-enable posted to the view has run, so a quick double tap calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.txt_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.img_level, "field 'mLevel'");
    target.mLevel = finder.castView(view, R.id.img_level, "field 'mLevel'");
    // Follow and following each get their own listener; the activity decides from its cached
    // relations which of the two containers is visible.
    view = finder.findRequiredView(source, R.id.vg_followContainer, "field 'mFollowContainer' and method 'onClickFollow'");
    target.mFollowContainer = finder.castView(view, R.id.vg_followContainer, "field 'mFollowContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFollow();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_followingContainer, "field 'mFollowingContainer' and method 'onClickUnsubscribe'");
    target.mFollowingContainer = finder.castView(view, R.id.vg_followingContainer, "field 'mFollowingContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickUnsubscribe();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_addFriendContainer, "field 'mAddFriendContainer' and method 'onClickAddFriend'");
    target.mAddFriendContainer = finder.castView(view, R.id.vg_addFriendContainer, "field 'mAddFriendContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAddFriend();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_chatContainer, "field 'mChatContainer' and method 'onClickStartChat'");
    target.mChatContainer = finder.castView(view, R.id.vg_chatContainer, "field 'mChatContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickStartChat();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_subscribeCount, "field 'mSubscribeCount'");
    target.mSubscribeCount = finder.castView(view, R.id.txt_subscribeCount, "field 'mSubscribeCount'");
    view = finder.findRequiredView(source, R.id.txt_subscriberCount, "field 'mSubscriberCount'");
    target.mSubscriberCount = finder.castView(view, R.id.txt_subscriberCount, "field 'mSubscriberCount'");
    view = finder.findRequiredView(source, R.id.txt_postCount, "field 'mPostCount'");
    target.mPostCount = finder.castView(view, R.id.txt_postCount, "field 'mPostCount'");
    view = finder.findRequiredView(source, R.id.txt_intro, "field 'mIntro'");
    target.mIntro = finder.castView(view, R.id.txt_intro, "field 'mIntro'");
    view = finder.findRequiredView(source, R.id.roleTag, "field 'mRoleTag'");
    target.mRoleTag = finder.castView(view, R.id.roleTag, "field 'mRoleTag'");
    view = finder.findRequiredView(source, R.id.skillTagFlow, "field 'mSkillTagFlow'");
    target.mSkillTagFlow = finder.castView(view, R.id.skillTagFlow, "field 'mSkillTagFlow'");
    view = finder.findRequiredView(source, R.id.fb_moreProfile, "field 'mMoreProfile' and method 'onClickMoreProfile'");
    target.mMoreProfile = finder.castView(view, R.id.fb_moreProfile, "field 'mMoreProfile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMoreProfile();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_story, "field 'mStory' and method 'onClickStory'");
    target.mStory = finder.castView(view, R.id.fb_story, "field 'mStory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickStory();
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_project, "field 'mProjectRecycler'");
    target.mProjectRecycler = finder.castView(view, R.id.recycler_project, "field 'mProjectRecycler'");
    view = finder.findRequiredView(source, R.id.txt_project_placeholder, "field 'mProjectPlaceholder'");
    target.mProjectPlaceholder = finder.castView(view, R.id.txt_project_placeholder, "field 'mProjectPlaceholder'");
    // Neither container gets a click handler here; the team container's listener is set by the
    // activity at runtime in showTeam.
    view = finder.findRequiredView(source, R.id.vg_fieldContainer, "field 'mFieldContainer'");
    target.mFieldContainer = finder.castView(view, R.id.vg_fieldContainer, "field 'mFieldContainer'");
    view = finder.findRequiredView(source, R.id.vg_teamContainer, "field 'mTeamContainer'");
    target.mTeamContainer = finder.castView(view, R.id.vg_teamContainer, "field 'mTeamContainer'");
    view = finder.findRequiredView(source, R.id.teamCell, "field 'mTeamCell'");
    target.mTeamCell = finder.castView(view, R.id.teamCell, "field 'mTeamCell'");
    view = finder.findRequiredView(source, R.id.img_introNext, "field 'mIntroNext'");
    target.mIntroNext = finder.castView(view, R.id.img_introNext, "field 'mIntroNext'");
    view = finder.findRequiredView(source, R.id.img_roleNext, "field 'mRoleNext'");
    target.mRoleNext = finder.castView(view, R.id.img_roleNext, "field 'mRoleNext'");
    view = finder.findRequiredView(source, R.id.img_fieldNext, "field 'mFieldNext'");
    target.mFieldNext = finder.castView(view, R.id.img_fieldNext, "field 'mFieldNext'");
    view = finder.findRequiredView(source, R.id.img_teamNext, "field 'mTeamNext'");
    target.mTeamNext = finder.castView(view, R.id.img_teamNext, "field 'mTeamNext'");
    // These three containers are bound only for their click methods and have no field on the
    // target, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.vg_subscribeContainer, "method 'onClickFollowList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFollowList();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_followerContainer, "method 'onClickFollowerList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFollowerList();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_postContainer, "method 'onClickPersonalPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPersonalPost();
      }
    });
  }

  /**
   * Nulls each field that bind assigned so the activity stops holding the views; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mStatusBarBackground = null;
    target.mTitleBar = null;
    target.mScrollView = null;
    target.mPhoto = null;
    target.mName = null;
    target.mLevel = null;
    target.mFollowContainer = null;
    target.mFollowingContainer = null;
    target.mAddFriendContainer = null;
    target.mChatContainer = null;
    target.mSubscribeCount = null;
    target.mSubscriberCount = null;
    target.mPostCount = null;
    target.mIntro = null;
    target.mRoleTag = null;
    target.mSkillTagFlow = null;
    target.mMoreProfile = null;
    target.mStory = null;
    target.mProjectRecycler = null;
    target.mProjectPlaceholder = null;
    target.mFieldContainer = null;
    target.mTeamContainer = null;
    target.mTeamCell = null;
    target.mIntroNext = null;
    target.mRoleNext = null;
    target.mFieldNext = null;
    target.mTeamNext = null;
  }
}
