/*
 * Wires a NewTeamActivity's views to its fields and click handlers. bind looks up each view by
 * resource id in the source and casts it into the matching target field. For clickable views it
 * installs a debouncing listener that calls the target's handler method, and unbind clears the
 * nine fields again. bind must run before any of these fields is read, because they stay null
 * until then.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTagFlow;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

public class NewTeamActivity$$ViewBinder<T extends NewTeamActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The one view local is reused for every lookup. Each description string is what the finder
   * reports if an id is absent or a cast fails, so a layout missing any of these ids stops binding
   * at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.img_photo, "field 'mPhoto'");
    target.mPhoto = finder.castView(view, R.id.img_photo, "field 'mPhoto'");
    // For views that have both a field and a handler, the field is assigned first, and the
    // listener then calls through the final target captured by bind.
    view = finder.findRequiredView(source, R.id.fb_name, "field 'mNameButton' and method 'onClickName'");
    target.mNameButton = finder.castView(view, R.id.fb_name, "field 'mNameButton'");
    // The debouncing listener forwards to doClick, which only calls the target's method and
    // ignores the clicked view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickName();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_city, "field 'mCityButton' and method 'onClickCity'");
    target.mCityButton = finder.castView(view, R.id.fb_city, "field 'mCityButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCity();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_phase, "field 'mPhaseButton' and method 'onClickPhase'");
    target.mPhaseButton = finder.castView(view, R.id.fb_phase, "field 'mPhaseButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPhase();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_field, "field 'mFieldButton' and method 'onClickField'");
    target.mFieldButton = finder.castView(view, R.id.fb_field, "field 'mFieldButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickField();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_intro, "field 'mIntroButton' and method 'onClickIntro'");
    target.mIntroButton = finder.castView(view, R.id.fb_intro, "field 'mIntroButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickIntro();
      }
    });
    // The role tag flow gets a field but no click handler; taps on the skills area are caught by
    // its container further down.
    view = finder.findRequiredView(source, R.id.roleTagFlow, "field 'mRoleTagFlow'");
    target.mRoleTagFlow = finder.castView(view, R.id.roleTagFlow, "field 'mRoleTagFlow'");
    view = finder.findRequiredView(source, R.id.fb_requirement, "field 'mRequirementButton' and method 'onClickRequirement'");
    target.mRequirementButton = finder.castView(view, R.id.fb_requirement, "field 'mRequirementButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRequirement();
      }
    });
    // The photo container, the skills container and the create button are looked up only to attach
    // handlers, so no field receives them and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.vg_photoContainer, "method 'onClickPhotoContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPhotoContainer();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_requirementSkillsContainer, "method 'onClickSkillTagGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSkillTagGroup();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_createTeam, "method 'onClickCreateTeam'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCreateTeam();
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners set in bind stay on the views and still
   * reference the target.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mPhoto = null;
    target.mNameButton = null;
    target.mCityButton = null;
    target.mPhaseButton = null;
    target.mFieldButton = null;
    target.mIntroButton = null;
    target.mRoleTagFlow = null;
    target.mRequirementButton = null;
  }
}
