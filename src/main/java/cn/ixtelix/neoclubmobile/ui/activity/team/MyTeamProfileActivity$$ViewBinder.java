/*
 * Connects MyTeamProfileActivity's annotated fields and click handlers to the views of the
 * inflated layout, and clears them again. bind looks up each view id through the finder, casts it
 * to the field's declared type and stores it on the target. For the member row and the delete text
 * it also attaches a click listener that forwards to the activity's handler. unbind nulls the same
 * nine fields that bind set, so the activity no longer holds the views.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import android.view.View;

import cn.ixtelix.neoclubmobile.R;

public class MyTeamProfileActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.team.MyTeamProfileActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description if the id is absent from source, so every
    // view listed here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.vg_photoContainer, "field 'mPhotoContainer'");
    target.mPhotoContainer = finder.castView(view, R.id.vg_photoContainer, "field 'mPhotoContainer'");
    view = finder.findRequiredView(source, R.id.fb_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.fb_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.fb_member, "field 'mMember' and method 'onClickMember'");
    target.mMember = finder.castView(view, R.id.fb_member, "field 'mMember'");
    // DebouncingOnClickListener ignores a click that follows another too quickly, which keeps a
    // double tap from running the handler twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickMember();
        }
      });
    view = finder.findRequiredView(source, R.id.fb_city, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.fb_city, "field 'mCity'");
    view = finder.findRequiredView(source, R.id.fb_phase, "field 'mPhase'");
    target.mPhase = finder.castView(view, R.id.fb_phase, "field 'mPhase'");
    view = finder.findRequiredView(source, R.id.fb_field, "field 'mField'");
    target.mField = finder.castView(view, R.id.fb_field, "field 'mField'");
    view = finder.findRequiredView(source, R.id.fb_intro, "field 'mIntro'");
    target.mIntro = finder.castView(view, R.id.fb_intro, "field 'mIntro'");
    view = finder.findRequiredView(source, R.id.txt_btn_deleteTeam, "field 'mDeleteTeam' and method 'onClickDeleteTeam'");
    target.mDeleteTeam = finder.castView(view, R.id.txt_btn_deleteTeam, "field 'mDeleteTeam'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickDeleteTeam();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mPhotoContainer = null;
    target.mName = null;
    target.mMember = null;
    target.mCity = null;
    target.mPhase = null;
    target.mField = null;
    target.mIntro = null;
    target.mDeleteTeam = null;
  }
}
