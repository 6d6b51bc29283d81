/*
 * Connects the views of the inflated team detail layout to a TeamDetailActivity's fields and click
 * handlers. bind looks up each view by resource id through the Butter Knife finder, casts it to
 * the field's declared type and stores it. For clickable views it also installs a listener that
 * forwards to the activity's handler method. unbind clears the same fields afterwards, so bind
 * must run first, and both member lists must be kept in step whenever a binding is added or
 * removed.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

/**
 * Typed as T extends the activity, so the same binder accepts any subclass instance; it writes T's
 * fields directly, which is why those fields cannot be private.
 */
public class TeamDetailActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup, so each cast or listener call must use it
    // before the next findRequiredView overwrites it.
    View view;
    // findRequiredView throws if the id is absent from source, putting the quoted description in
    // the message, so a layout missing any of these ids fails here rather than leaving a null
    // field. The status bar background is stored without a cast because its field is a plain View.
    view = finder.findRequiredView(source, R.id.statusBarBackground, "field 'mStatusBarBackground'");
    target.mStatusBarBackground = view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.osv_teamScrollView, "field 'mTeamScrollView'");
    target.mTeamScrollView = finder.castView(view, R.id.osv_teamScrollView, "field 'mTeamScrollView'");
    // The photo is both a field and a click target; the listener goes on the same view object just
    // stored in mPhoto.
    view = finder.findRequiredView(source, R.id.img_photo, "field 'mPhoto' and method 'onClickPhoto'");
    target.mPhoto = finder.castView(view, R.id.img_photo, "field 'mPhoto'");
    // DebouncingOnClickListener drops clicks that follow too quickly after a previous one, so a
    // double tap triggers onClickPhoto once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.img_level, "field 'mLevel'");
    target.mLevel = finder.castView(view, R.id.img_level, "field 'mLevel'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.txt_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.txt_creator, "field 'mCreator'");
    target.mCreator = finder.castView(view, R.id.txt_creator, "field 'mCreator'");
    view = finder.findRequiredView(source, R.id.vg_cityContainer, "field 'mCityContainer'");
    target.mCityContainer = finder.castView(view, R.id.vg_cityContainer, "field 'mCityContainer'");
    view = finder.findRequiredView(source, R.id.txt_city, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.txt_city, "field 'mCity'");
    view = finder.findRequiredView(source, R.id.txt_intro, "field 'mIntro'");
    target.mIntro = finder.castView(view, R.id.txt_intro, "field 'mIntro'");
    view = finder.findRequiredView(source, R.id.txt_phase, "field 'mPhase'");
    target.mPhase = finder.castView(view, R.id.txt_phase, "field 'mPhase'");
    view = finder.findRequiredView(source, R.id.txt_field, "field 'mField'");
    target.mField = finder.castView(view, R.id.txt_field, "field 'mField'");
    // Like the photo, the job title view is stored and also forwards clicks, here to
    // onClickTeamJobTitle.
    view = finder.findRequiredView(source, R.id.ft_teamJobTitle, "field 'mJobTitle' and method 'onClickTeamJobTitle'");
    target.mJobTitle = finder.castView(view, R.id.ft_teamJobTitle, "field 'mJobTitle'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickTeamJobTitle();
      }
    });
    view = finder.findRequiredView(source, R.id.teamJobLayout, "field 'mTeamJobLayout'");
    target.mTeamJobLayout = finder.castView(view, R.id.teamJobLayout, "field 'mTeamJobLayout'");
    view = finder.findRequiredView(source, R.id.txt_jobPlaceholder, "field 'mJobPlaceholder'");
    target.mJobPlaceholder = finder.castView(view, R.id.txt_jobPlaceholder, "field 'mJobPlaceholder'");
    view = finder.findRequiredView(source, R.id.vg_postContent, "field 'mPostContent'");
    target.mPostContent = finder.castView(view, R.id.vg_postContent, "field 'mPostContent'");
    view = finder.findRequiredView(source, R.id.img_postPhoto, "field 'mPostPhoto'");
    target.mPostPhoto = finder.castView(view, R.id.img_postPhoto, "field 'mPostPhoto'");
    view = finder.findRequiredView(source, R.id.txt_postText, "field 'mPostText'");
    target.mPostText = finder.castView(view, R.id.txt_postText, "field 'mPostText'");
    view = finder.findRequiredView(source, R.id.txt_postPlaceholder, "field 'mPostPlaceholder'");
    target.mPostPlaceholder = finder.castView(view, R.id.txt_postPlaceholder, "field 'mPostPlaceholder'");
    view = finder.findRequiredView(source, R.id.teamMemberGrid, "field 'mTeamMemberGrid'");
    target.mTeamMemberGrid = finder.castView(view, R.id.teamMemberGrid, "field 'mTeamMemberGrid'");
    view = finder.findRequiredView(source, R.id.txt_memberPlaceholder, "field 'mMemberPlaceholder'");
    target.mMemberPlaceholder = finder.castView(view, R.id.txt_memberPlaceholder, "field 'mMemberPlaceholder'");
    // The post container is looked up only to attach a listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.vg_postContainer, "method 'onClickPostContainer'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickPostContainer();
      }
    });
    // The member title likewise gets a listener only, forwarding to onClickTeamMemberContainer.
    view = finder.findRequiredView(source, R.id.ft_teamMemberTitle, "method 'onClickTeamMemberContainer'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickTeamMemberContainer();
      }
    });
  }

  /**
   * Nulls every field that bind set, so the activity stops holding view references; the listeners
   * set on the views are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.mStatusBarBackground = null;
    target.mTitleBar = null;
    target.mTeamScrollView = null;
    target.mPhoto = null;
    target.mLevel = null;
    target.mName = null;
    target.mCreator = null;
    target.mCityContainer = null;
    target.mCity = null;
    target.mIntro = null;
    target.mPhase = null;
    target.mField = null;
    target.mJobTitle = null;
    target.mTeamJobLayout = null;
    target.mJobPlaceholder = null;
    target.mPostContent = null;
    target.mPostPhoto = null;
    target.mPostText = null;
    target.mPostPlaceholder = null;
    target.mTeamMemberGrid = null;
    target.mMemberPlaceholder = null;
  }
}
