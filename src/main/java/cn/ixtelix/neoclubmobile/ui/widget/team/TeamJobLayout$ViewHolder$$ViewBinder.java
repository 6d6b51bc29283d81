/*
 * Binds a TeamJobLayout row holder to the row layout. bind looks up each of the eight required
 * children by id in source, fails with the quoted description if one is missing, and casts it into
 * the holder field; role becomes a RoleTag and tagGroup a SkillTagGroup. unbind nulls the same
 * eight fields. No click listener is attached here, because addJob sets the container's listener
 * itself.
 */
package cn.ixtelix.neoclubmobile.ui.widget.team;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class TeamJobLayout$ViewHolder$$ViewBinder<T extends TeamJobLayout.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vg_container, "field 'container'");
    target.container = finder.castView(view, R.id.vg_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.roleTag, "field 'role'");
    target.role = finder.castView(view, R.id.roleTag, "field 'role'");
    // This cast must produce a SkillTagGroup, because addJob calls bindTags and setShowTag on
    // tagGroup.
    view = finder.findRequiredView(source, R.id.skillTagGroup, "field 'tagGroup'");
    target.tagGroup = finder.castView(view, R.id.skillTagGroup, "field 'tagGroup'");
    view = finder.findRequiredView(source, R.id.txt_description, "field 'description'");
    target.description = finder.castView(view, R.id.txt_description, "field 'description'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'date'");
    target.date = finder.castView(view, R.id.txt_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.txt_salary, "field 'salary'");
    target.salary = finder.castView(view, R.id.txt_salary, "field 'salary'");
    view = finder.findRequiredView(source, R.id.txt_salaryHint, "field 'salaryHint'");
    target.salaryHint = finder.castView(view, R.id.txt_salaryHint, "field 'salaryHint'");
  }

  @Override
  public void unbind(T target) {
    target.container = null;
    target.name = null;
    target.role = null;
    target.tagGroup = null;
    target.description = null;
    target.date = null;
    target.salary = null;
    target.salaryHint = null;
  }
}
