/*
 * Wires the skill intro screen's views to its activity. bind looks up the two skill tag flows and
 * the next-step button in the source, casts the flows and stores them in the target's fields, and
 * routes button clicks to onClickNextStep; unbind clears the two stored fields.
 */
package cn.ixtelix.neoclubmobile.ui.activity.intro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagFlow;

public class SkillIntroActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.intro.SkillIntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stf_mySkills, "field 'mMySkills'");
    target.mMySkills = (SkillTagFlow) finder.castView(view, R.id.stf_mySkills, "field 'mMySkills'");
    view = finder.findRequiredView(source, R.id.stf_addSkills, "field 'mAddSkills'");
    target.mAddSkills = (SkillTagFlow) finder.castView(view, R.id.stf_addSkills, "field 'mAddSkills'");
    view = finder.findRequiredView(source, R.id.txt_btn_nextStep, "method 'onClickNextStep'");
    // The debouncing listener drops a second click that arrives right after the first, so a quick
    // double tap does not start the next step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNextStep();
      }
    });
  }

  /**
   * Only the two fields are cleared here; the button's listener stays attached to the view.
   */
  @Override
  public void unbind(T target) {
    target.mMySkills = null;
    target.mAddSkills = null;
  }
}
