/*
 * Binds the team-edit layout's views to MyTeamEditActivity's fields and routes their clicks to its
 * handlers. MyTeamEditActivity calls ButterKnife.bind(this) right after setContentView, so bind
 * runs once the views exist. unbind later drops the field references.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;

/**
 * Each view is looked up by id in source and cast to the field's type. The description string
 * passed with each lookup names the field or method, and it is reported if the id is missing or
 * the view has the wrong type.
 */
public class MyTeamEditActivity$$ViewBinder<T extends MyTeamEditActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.img_photo, "field 'mPhoto'");
    target.mPhoto = finder.castView(view, R.id.img_photo, "field 'mPhoto'");
    // The name, member, city, phase, field and intro rows each need both a field and a click
    // handler, so one lookup serves both the assignment and the listener.
    view = finder.findRequiredView(source, R.id.fb_name, "field 'mName' and method 'onClickName'");
    target.mName = finder.castView(view, R.id.fb_name, "field 'mName'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClickName();
          }
        });
    view = finder.findRequiredView(source, R.id.fb_member, "field 'mMember' and method 'onClickMember'");
    target.mMember = finder.castView(view, R.id.fb_member, "field 'mMember'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClickMember();
          }
        });
    view = finder.findRequiredView(source, R.id.fb_city, "field 'mCity' and method 'onClickCity'");
    target.mCity = finder.castView(view, R.id.fb_city, "field 'mCity'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClickCity();
          }
        });
    view = finder.findRequiredView(source, R.id.fb_phase, "field 'mPhase' and method 'onClickPhase'");
    target.mPhase = finder.castView(view, R.id.fb_phase, "field 'mPhase'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClickPhase();
          }
        });
    view = finder.findRequiredView(source, R.id.fb_field, "field 'mField' and method 'onClickField'");
    target.mField = finder.castView(view, R.id.fb_field, "field 'mField'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClickField();
          }
        });
    view = finder.findRequiredView(source, R.id.fb_intro, "field 'mIntro' and method 'onClickIntro'");
    target.mIntro = finder.castView(view, R.id.fb_intro, "field 'mIntro'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClickIntro();
          }
        });
    // The photo container and the delete-team text are bound only for their clicks, with no field,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.vg_photoContainer, "method 'onClickPhotoContainer'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClickPhotoContainer();
          }
        });
    view = finder.findRequiredView(source, R.id.txt_btn_deleteTeam, "method 'onClickDeleteTeam'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClickDeleteTeam();
          }
        });
  }

  /**
   * Sets back to null the eight view fields assigned in bind. The click listeners already attached
   * to the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mPhoto = null;
    target.mName = null;
    target.mMember = null;
    target.mCity = null;
    target.mPhase = null;
    target.mField = null;
    target.mIntro = null;
  }
}
