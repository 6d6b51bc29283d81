/*
 * Binds the two views of a skill tag item, its clickable container and its name text, into a
 * SkillTagFlow.SkillViewHolder. Each lookup fails if the id is missing, and unbind nulls both
 * fields.
 */
package cn.ixtelix.neoclubmobile.ui.widget.role;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class SkillTagFlow$SkillViewHolder$$ViewBinder<T extends SkillTagFlow.SkillViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
