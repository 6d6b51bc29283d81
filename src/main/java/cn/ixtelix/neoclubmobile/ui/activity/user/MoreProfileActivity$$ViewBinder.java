/*
 * Connects each view field of a MoreProfileActivity to its view in the layout, and later clears
 * them. bind looks up one required view per id in source, casts it to the field's declared type
 * and assigns it. unbind sets the same eight fields back to null. bind has to run after the layout
 * is set, because the lookups read views from source.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MoreProfileActivity$$ViewBinder<T extends MoreProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the target field. Butter Knife uses it in the error it
   * raises when the id is absent or the view has the wrong type, so a layout missing any of these
   * ids fails here rather than with a later null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.fb_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.fb_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.fb_gender, "field 'mGender'");
    target.mGender = finder.castView(view, R.id.fb_gender, "field 'mGender'");
    view = finder.findRequiredView(source, R.id.fb_age, "field 'mAge'");
    target.mAge = finder.castView(view, R.id.fb_age, "field 'mAge'");
    view = finder.findRequiredView(source, R.id.fb_school, "field 'mSchool'");
    target.mSchool = finder.castView(view, R.id.fb_school, "field 'mSchool'");
    view = finder.findRequiredView(source, R.id.fb_degree, "field 'mDegree'");
    target.mDegree = finder.castView(view, R.id.fb_degree, "field 'mDegree'");
    view = finder.findRequiredView(source, R.id.fb_grade, "field 'mGrade'");
    target.mGrade = finder.castView(view, R.id.fb_grade, "field 'mGrade'");
    view = finder.findRequiredView(source, R.id.fb_major, "field 'mMajor'");
    target.mMajor = finder.castView(view, R.id.fb_major, "field 'mMajor'");
  }

  /**
   * Clearing the fields drops the target's references to its views.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mName = null;
    target.mGender = null;
    target.mAge = null;
    target.mSchool = null;
    target.mDegree = null;
    target.mGrade = null;
    target.mMajor = null;
  }
}
