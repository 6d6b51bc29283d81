/*
 * Connects RequirementsActivity's three view fields to the views with ids titleBar,
 * stg_requirementSkills and recycler_categories, casting each to the field's type. Lookup fails if
 * any id is missing from the source. unbind sets the same three fields to null. No click listeners
 * are attached here, so the activity sets up the tag group's and the grid's taps itself.
 */
package cn.ixtelix.neoclubmobile.ui.activity.skill;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.SkillTagGroup;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

public class RequirementsActivity$$ViewBinder<T extends RequirementsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = (TitleBar) finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.stg_requirementSkills, "field 'mRequirementSkillTags'");
    target.mRequirementSkillTags = (SkillTagGroup) finder.castView(view, R.id.stg_requirementSkills, "field 'mRequirementSkillTags'");
    view = (View) finder.findRequiredView(source, R.id.recycler_categories, "field 'mCategories'");
    target.mCategories = (RecyclerView) finder.castView(view, R.id.recycler_categories, "field 'mCategories'");
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mRequirementSkillTags = null;
    target.mCategories = null;
  }
}
