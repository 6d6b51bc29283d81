/*
 * Connects JobDetailActivity's fields and click handlers to the views of its inflated layout
 * through ButterKnife. bind looks up each id under source, casts the view to the field's declared
 * type and stores it on target. Three containers also get click listeners that forward to the
 * activity's handler methods. unbind only clears the field references, so bind must run after the
 * layout exists and unbind only makes sense after bind.
 */
package cn.ixtelix.neoclubmobile.ui.activity.job;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.RoundedImageFlow;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormTitle;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagGroup;

/**
 * The type parameter lets the same binder fill a JobDetailActivity or any subclass of it, since it
 * only touches fields and methods declared there.
 */
public class JobDetailActivity$$ViewBinder<T extends JobDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each found view is either stored on target or
    // given a listener before the next lookup replaces it.
    View view;
    // findRequiredView throws when the id is absent under source, and the quoted text names the
    // field in that error, so a layout missing any of these ids fails here rather than with a
    // later null field.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    // castView throws if the found view is not a TitleBar, so a layout whose id points at the
    // wrong widget type also fails here.
    target.mTitleBar = (TitleBar) finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'mName'");
    target.mName = (TextView) finder.castView(view, R.id.txt_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.roleTag, "field 'mRoleTag'");
    target.mRoleTag = (RoleTag) finder.castView(view, R.id.roleTag, "field 'mRoleTag'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'mDate'");
    target.mDate = (TextView) finder.castView(view, R.id.txt_date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.txt_salary, "field 'mSalary'");
    target.mSalary = (TextView) finder.castView(view, R.id.txt_salary, "field 'mSalary'");
    view = finder.findRequiredView(source, R.id.txt_salaryHint, "field 'mSalaryHint'");
    target.mSalaryHint = (TextView) finder.castView(view, R.id.txt_salaryHint, "field 'mSalaryHint'");
    view = finder.findRequiredView(source, R.id.skillTagGroup, "field 'mSkillTagGroup'");
    target.mSkillTagGroup = (SkillTagGroup) finder.castView(view, R.id.skillTagGroup, "field 'mSkillTagGroup'");
    view = finder.findRequiredView(source, R.id.txt_welfare, "field 'mWelfare'");
    target.mWelfare = (TextView) finder.castView(view, R.id.txt_welfare, "field 'mWelfare'");
    view = finder.findRequiredView(source, R.id.txt_description, "field 'mDescription'");
    target.mDescription = (TextView) finder.castView(view, R.id.txt_description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.img_photo, "field 'mPhoto'");
    target.mPhoto = (ImageView) finder.castView(view, R.id.img_photo, "field 'mPhoto'");
    view = finder.findRequiredView(source, R.id.txt_teamName, "field 'mTeamName'");
    target.mTeamName = (TextView) finder.castView(view, R.id.txt_teamName, "field 'mTeamName'");
    view = finder.findRequiredView(source, R.id.txt_fieldAndPhase, "field 'mFieldAndPhase'");
    target.mFieldAndPhase = (TextView) finder.castView(view, R.id.txt_fieldAndPhase, "field 'mFieldAndPhase'");
    // The description names both the field and the handler, because this one view feeds both and a
    // missing id breaks both.
    view = finder.findRequiredView(source, R.id.vg_applicantContainer, "field 'mApplicantContainer' and method 'onClickApplicantContainer'");
    target.mApplicantContainer = (ViewGroup) finder.castView(view, R.id.vg_applicantContainer, "field 'mApplicantContainer'");
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs; the clicked view
    // passed in is ignored and the activity's handler takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickApplicantContainer();
      }
    });
    view = finder.findRequiredView(source, R.id.ft_applicant, "field 'mApplicantTitle'");
    target.mApplicantTitle = (FormTitle) finder.castView(view, R.id.ft_applicant, "field 'mApplicantTitle'");
    view = finder.findRequiredView(source, R.id.roundedImageFlow, "field 'mApplicantFlow'");
    target.mApplicantFlow = (RoundedImageFlow) finder.castView(view, R.id.roundedImageFlow, "field 'mApplicantFlow'");
    view = finder.findRequiredView(source, R.id.txt_applicantPlaceholder, "field 'mApplicantPlaceholder'");
    target.mApplicantPlaceholder = (TextView) finder.castView(view, R.id.txt_applicantPlaceholder, "field 'mApplicantPlaceholder'");
    // The apply button's container is stored and given a listener; the activity later calls
    // setClickable(false) on it after applying, which stops these clicks from reaching
    // onClickApplyJob.
    view = finder.findRequiredView(source, R.id.vg_btn_applyJob, "field 'mApplyJob' and method 'onClickApplyJob'");
    target.mApplyJob = (ViewGroup) finder.castView(view, R.id.vg_btn_applyJob, "field 'mApplyJob'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickApplyJob();
      }
    });
    view = finder.findRequiredView(source, R.id.img_applyJob, "field 'mApplyJobImage'");
    target.mApplyJobImage = (ImageView) finder.castView(view, R.id.img_applyJob, "field 'mApplyJobImage'");
    view = finder.findRequiredView(source, R.id.txt_applyJob, "field 'mApplyJobText'");
    target.mApplyJobText = (TextView) finder.castView(view, R.id.txt_applyJob, "field 'mApplyJobText'");
    // The team container gets only a listener and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.vg_teamContainer, "method 'onClickTeamContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTeamContainer();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mName = null;
    target.mRoleTag = null;
    target.mDate = null;
    target.mSalary = null;
    target.mSalaryHint = null;
    target.mSkillTagGroup = null;
    target.mWelfare = null;
    target.mDescription = null;
    target.mPhoto = null;
    target.mTeamName = null;
    target.mFieldAndPhase = null;
    target.mApplicantContainer = null;
    target.mApplicantTitle = null;
    target.mApplicantFlow = null;
    target.mApplicantPlaceholder = null;
    target.mApplyJob = null;
    target.mApplyJobImage = null;
    target.mApplyJobText = null;
  }
}
