/*
 * Attaches a JobListAdapter.ItemViewHolder to its row. bind finds each required view by id in
 * source, casts it to the type of the matching holder field (including the RoleTag and
 * SkillTagGroup widgets) and stores it. It then sets a debounced click listener on vg_container
 * that calls onClickContainer. unbind clears the eight view fields.
 */
package cn.ixtelix.neoclubmobile.adapter.job;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagGroup;

public class JobListAdapter$ItemViewHolder$$ViewBinder<T extends JobListAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing, and castView fails
    // when the view is not of the field's type, so the layout and the field types must match.
    view = finder.findRequiredView(source, R.id.img_photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.img_photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.roleTag, "field 'roleTag'");
    target.roleTag = finder.castView(view, R.id.roleTag, "field 'roleTag'");
    view = finder.findRequiredView(source, R.id.txt_team, "field 'team'");
    target.team = finder.castView(view, R.id.txt_team, "field 'team'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'date'");
    target.date = finder.castView(view, R.id.txt_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.txt_salary, "field 'salary'");
    target.salary = finder.castView(view, R.id.txt_salary, "field 'salary'");
    view = finder.findRequiredView(source, R.id.txt_salaryHint, "field 'salaryHint'");
    target.salaryHint = finder.castView(view, R.id.txt_salaryHint, "field 'salaryHint'");
    view = finder.findRequiredView(source, R.id.skillTagGroup, "field 'skillTagGroup'");
    target.skillTagGroup = finder.castView(view, R.id.skillTagGroup, "field 'skillTagGroup'");
    // No field keeps vg_container; it is fetched only to attach the listener, so unbind does not
    // touch it.
    view = finder.findRequiredView(source, R.id.vg_container, "method 'onClickContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickContainer();
      }
    });
  }

  @Override public void unbind(T target) {
    target.photo = null;
    target.name = null;
    target.roleTag = null;
    target.team = null;
    target.date = null;
    target.salary = null;
    target.salaryHint = null;
    target.skillTagGroup = null;
  }
}
