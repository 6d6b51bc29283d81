/*
 * Connects the verification screen's views to its fields: the title bar plus a progress image, a
 * hint text and a submit button for each of personal and team verification. bind finds each
 * required view by id and casts it into the target's field. Only the two submit buttons also get
 * click listeners, which call onClickUser and onClickTeam. unbind clears all seven fields.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

public class VerifyActivity$$ViewBinder<T extends VerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.img_user_verify_progress, "field 'mPersonProgress'");
    target.mPersonProgress = finder.castView(view, R.id.img_user_verify_progress, "field 'mPersonProgress'");
    view = finder.findRequiredView(source, R.id.txt_user_verify_hint, "field 'mPersonHint'");
    target.mPersonHint = finder.castView(view, R.id.txt_user_verify_hint, "field 'mPersonHint'");
    // This view is both stored and made clickable, so its description names the field and the
    // method for the error raised if the id is missing.
    view = finder.findRequiredView(source, R.id.txt_user_verify_submit, "field 'mPersonSubmit' and method 'onClickUser'");
    target.mPersonSubmit = finder.castView(view, R.id.txt_user_verify_submit, "field 'mPersonSubmit'");
    // Debounced, so a quick double tap sends one request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickUser();
      }
    });
    view = finder.findRequiredView(source, R.id.img_team_verify_progress, "field 'mTeamProgress'");
    target.mTeamProgress = finder.castView(view, R.id.img_team_verify_progress, "field 'mTeamProgress'");
    view = finder.findRequiredView(source, R.id.txt_team_verify_hint, "field 'mTeamHint'");
    target.mTeamHint = finder.castView(view, R.id.txt_team_verify_hint, "field 'mTeamHint'");
    view = finder.findRequiredView(source, R.id.txt_team_verify_submit, "field 'mTeamSubmit' and method 'onClickTeam'");
    target.mTeamSubmit = finder.castView(view, R.id.txt_team_verify_submit, "field 'mTeamSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickTeam();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears each field so the activity no longer refers to its views.
    target.mTitleBar = null;
    target.mPersonProgress = null;
    target.mPersonHint = null;
    target.mPersonSubmit = null;
    target.mTeamProgress = null;
    target.mTeamHint = null;
    target.mTeamSubmit = null;
  }
}
