/*
 * Fills the fields of TeamJobAdapter.ViewHolder from a row view. bind looks up eight ids in
 * source, casts each to its field's type (including RoleTag and SkillTagGroup) and assigns it, and
 * unbind sets all eight back to null. No listeners are attached here; TeamJobAdapter sets the
 * container's click listener itself while binding.
 */
package cn.ixtelix.neoclubmobile.adapter.job;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagGroup;

public class TeamJobAdapter$ViewHolder$$ViewBinder<T extends TeamJobAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Here vg_container is kept as a field, because the adapter needs the ViewGroup to set a click
    // listener for each item it binds.
    view = finder.findRequiredView(source, R.id.vg_container, "field 'container'");
    target.container = finder.castView(view, R.id.vg_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    // Field names differ from the ids here: roleTag goes into role and skillTagGroup goes into
    // tagGroup.
    view = finder.findRequiredView(source, R.id.roleTag, "field 'role'");
    target.role = finder.castView(view, R.id.roleTag, "field 'role'");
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

  @Override public void unbind(T target) {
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
