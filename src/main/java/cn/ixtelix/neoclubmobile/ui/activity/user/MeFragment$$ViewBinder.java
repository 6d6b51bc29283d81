/*
 * Butter Knife view binder for MeFragment. bind finds each required view in the source by resource
 * id, assigns nine of them to the target's fields, and attaches debouncing click listeners that
 * call the target's handlers. The my-team and create-team buttons are both fields and click
 * targets, while the profile container and the skill, verify and settings views are bound for
 * clicks only. unbind nulls the nine fields and leaves the listeners on their views.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormDrawableButton;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagGroup;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is missing from the source, so the fragment layout must
    // contain every id used here.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.img_photo, "field 'mPhoto'");
    target.mPhoto = finder.castView(view, R.id.img_photo, "field 'mPhoto'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.txt_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.img_level, "field 'mLevel'");
    target.mLevel = finder.castView(view, R.id.img_level, "field 'mLevel'");
    view = finder.findRequiredView(source, R.id.roleTag, "field 'mRoleTag'");
    target.mRoleTag = finder.castView(view, R.id.roleTag, "field 'mRoleTag'");
    view = finder.findRequiredView(source, R.id.txt_school, "field 'mSchool'");
    target.mSchool = finder.castView(view, R.id.txt_school, "field 'mSchool'");
    view = finder.findRequiredView(source, R.id.skillTagGroup, "field 'mTagGroup'");
    target.mTagGroup = finder.castView(view, R.id.skillTagGroup, "field 'mTagGroup'");
    // One lookup serves both bindings: the view is cast into mMyTeam and then given its listener.
    view = finder.findRequiredView(source, R.id.fdb_myTeam, "field 'mMyTeam' and method 'onClickMyTeam'");
    target.mMyTeam = finder.castView(view, R.id.fdb_myTeam, "field 'mMyTeam'");
    // DebouncingOnClickListener ignores a rapid repeat click, so a quick double tap starts the
    // target screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMyTeam();
      }
    });
    view = finder.findRequiredView(source, R.id.fdb_createTeam, "field 'mCreateTeam' and method 'onClickCreateTeam'");
    target.mCreateTeam = finder.castView(view, R.id.fdb_createTeam, "field 'mCreateTeam'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCreateTeam();
      }
    });
    // The profile container gets no field; only its click is wired.
    view = finder.findRequiredView(source, R.id.profile_container, "method 'onClickProfile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickProfile();
      }
    });
    view = finder.findRequiredView(source, R.id.fdb_mySkill, "method 'onClickMySkill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMySkill();
      }
    });
    view = finder.findRequiredView(source, R.id.fdb_verify, "method 'onClickVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickVerify();
      }
    });
    view = finder.findRequiredView(source, R.id.fdb_settings, "method 'onClickSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSettings();
      }
    });
  }

  /**
   * Views bound only for a click have no field to clear here.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mPhoto = null;
    target.mName = null;
    target.mLevel = null;
    target.mRoleTag = null;
    target.mSchool = null;
    target.mTagGroup = null;
    target.mMyTeam = null;
    target.mCreateTeam = null;
  }
}
