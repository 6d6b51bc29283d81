/*
 * Wires the JoinTeamAdapter footer holder with ButterKnife: bind finds the more-teams text view,
 * stores it in moreTeam and sends its clicks to onClickMoreTeam, and unbind clears that field.
 */
package cn.ixtelix.neoclubmobile.adapter.team;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class JoinTeamAdapter$FooterViewHolder$$ViewBinder<T extends JoinTeamAdapter.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception if the footer layout lacks this id; the description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.txt_btn_moreTeam, "field 'moreTeam' and method 'onClickMoreTeam'");
    target.moreTeam = finder.castView(view, R.id.txt_btn_moreTeam, "field 'moreTeam'");
    // DebouncingOnClickListener ignores clicks that follow the first one before the main thread
    // handles its next queued task, so a fast double tap opens the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreTeam();
      }
    });
  }

  @Override public void unbind(T target) {
    target.moreTeam = null;
  }
}
