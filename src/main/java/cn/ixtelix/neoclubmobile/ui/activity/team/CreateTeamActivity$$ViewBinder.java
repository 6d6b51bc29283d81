/*
 * Wires the create-team screen's views into a CreateTeamActivity. bind looks up each required view
 * in the source by resource id and casts it into the matching field of the target. It also
 * attaches click listeners that forward to the target's handler methods. Five views are both
 * stored in fields and made clickable, while the photo container and the create button only get
 * listeners. unbind clears the seven view fields afterwards but does not remove the listeners from
 * the views.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class CreateTeamActivity$$ViewBinder<T extends CreateTeamActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted description if the id is not in the
    // bound layout, so every id used here must exist in that layout.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.img_photo, "field 'mPhoto'");
    target.mPhoto = finder.castView(view, R.id.img_photo, "field 'mPhoto'");
    view = finder.findRequiredView(source, R.id.fb_name, "field 'mNameButton' and method 'onClickName'");
    target.mNameButton = finder.castView(view, R.id.fb_name, "field 'mNameButton'");
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap calls
    // onClickName once instead of opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickName();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_city, "field 'mCityButton' and method 'onClickCity'");
    target.mCityButton = finder.castView(view, R.id.fb_city, "field 'mCityButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCity();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_phase, "field 'mPhaseButton' and method 'onClickPhase'");
    target.mPhaseButton = finder.castView(view, R.id.fb_phase, "field 'mPhaseButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhase();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_field, "field 'mFieldButton' and method 'onClickField'");
    target.mFieldButton = finder.castView(view, R.id.fb_field, "field 'mFieldButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickField();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_intro, "field 'mIntroButton' and method 'onClickIntro'");
    target.mIntroButton = finder.castView(view, R.id.fb_intro, "field 'mIntroButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIntro();
      }
    });
    // This container and the create button below are looked up only to attach listeners, so the
    // target has no fields for them and unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.vg_photoContainer, "method 'onClickPhotoContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhotoContainer();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn_createTeam, "method 'onClickCreateTeam'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreateTeam();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mPhoto = null;
    target.mNameButton = null;
    target.mCityButton = null;
    target.mPhaseButton = null;
    target.mFieldButton = null;
    target.mIntroButton = null;
  }
}
