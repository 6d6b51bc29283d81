/*
 * Fills the two view fields of a SkillTagFlow.SkillViewHolder by finding the skill container and
 * the skill-name text under the given source view, and clears both fields again on unbind.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class SkillTagFlow$SkillViewHolder$$ViewBinder<T extends SkillTagFlow.SkillViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source view, so the tag layout must contain both ids.
    view = finder.findRequiredView(source, R.id.vg_skillContainer, "field 'skillContainer'");
    target.skillContainer = finder.castView(view, R.id.vg_skillContainer, "field 'skillContainer'");
    view = finder.findRequiredView(source, R.id.txt_skillName, "field 'skill'");
    target.skill = finder.castView(view, R.id.txt_skillName, "field 'skill'");
  }

  @Override public void unbind(T target) {
    target.skillContainer = null;
    target.skill = null;
  }
}
