/*
 * Wires the JoinTeamAdapter header with ButterKnife: taps on the create-team button go to
 * onClickCreateTeam, and since no view is kept in a field, unbind has nothing to clear.
 */
package cn.ixtelix.neoclubmobile.adapter.team;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class JoinTeamAdapter$HeaderViewHolder$$ViewBinder<T extends JoinTeamAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is looked up only to attach the listener and is never stored on the holder.
    view = finder.findRequiredView(source, R.id.txt_btn_createTeam, "method 'onClickCreateTeam'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreateTeam();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
