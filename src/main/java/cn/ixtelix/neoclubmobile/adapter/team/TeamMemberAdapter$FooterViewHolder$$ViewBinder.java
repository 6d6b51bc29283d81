/*
 * Wires the TeamMemberAdapter footer with ButterKnife: clicks on the add-member container go to
 * onClickAddMember, and because no view is stored in a field, unbind is empty.
 */
package cn.ixtelix.neoclubmobile.adapter.team;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class TeamMemberAdapter$FooterViewHolder$$ViewBinder<T extends TeamMemberAdapter.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Only a click listener is attached; the footer holder has no bound fields.
    view = finder.findRequiredView(source, R.id.vg_addMember, "method 'onClickAddMember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddMember();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
