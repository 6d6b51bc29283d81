/*
 * Wires SearchActivity's views and handlers to its layout. bind looks up each required view by id
 * in source, stores it in the matching target field, and attaches listeners that forward keyboard
 * actions, text changes and clicks to the target's methods. unbind sets the thirteen stored view
 * fields back to null. bind must run before any target handler reads those fields.
 */
package cn.ixtelix.neoclubmobile.ui.activity.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

/**
 * The type parameter lets the same binder fill any SearchActivity subtype.
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is absent from source. The description
    // string names the field and both methods that depend on this view, so the error message says
    // what could not be bound.
    view = finder.findRequiredView(source, R.id.et_searchKey, "field 'mSearchKey', method 'onEditorActionSearchKey', and method 'onTextChangedSearchKey'");
    target.mSearchKey = finder.castView(view, R.id.et_searchKey, "field 'mSearchKey'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorActionSearchKey();
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedSearchKey(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.img_clear, "field 'mClear' and method 'onClickClear'");
    target.mClear = finder.castView(view, R.id.img_clear, "field 'mClear'");
    // DebouncingOnClickListener ignores further clicks arriving straight after one it handled. A
    // quick double tap therefore runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_searchUser, "field 'mSearchUser' and method 'onClickSearchUser'");
    target.mSearchUser = finder.castView(view, R.id.txt_searchUser, "field 'mSearchUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchUser();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_searchTeam, "field 'mSearchTeam' and method 'onClickSearchTeam'");
    target.mSearchTeam = finder.castView(view, R.id.txt_searchTeam, "field 'mSearchTeam'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchTeam();
      }
    });
    // The two filter containers are stored as fields only and get no handlers; the target shows or
    // hides them.
    view = finder.findRequiredView(source, R.id.vg_userFilter, "field 'mUserFilter'");
    target.mUserFilter = finder.castView(view, R.id.vg_userFilter, "field 'mUserFilter'");
    view = finder.findRequiredView(source, R.id.vg_teamFilter, "field 'mTeamFilter'");
    target.mTeamFilter = finder.castView(view, R.id.vg_teamFilter, "field 'mTeamFilter'");
    view = finder.findRequiredView(source, R.id.fb_userProvince, "field 'mUserProvince' and method 'onClickUserProvince'");
    target.mUserProvince = finder.castView(view, R.id.fb_userProvince, "field 'mUserProvince'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserProvince();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_userGender, "field 'mUserGender' and method 'onClickUserGender'");
    target.mUserGender = finder.castView(view, R.id.fb_userGender, "field 'mUserGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserGender();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_userRole, "field 'mUserRole' and method 'onClickUserRole'");
    target.mUserRole = finder.castView(view, R.id.fb_userRole, "field 'mUserRole'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserRole();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_teamProvince, "field 'mTeamProvince' and method 'onClickTeamProvince'");
    target.mTeamProvince = finder.castView(view, R.id.fb_teamProvince, "field 'mTeamProvince'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTeamProvince();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_teamPhase, "field 'mTeamPhase' and method 'onClickTeamPhase'");
    target.mTeamPhase = finder.castView(view, R.id.fb_teamPhase, "field 'mTeamPhase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTeamPhase();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_teamRole, "field 'mTeamRole' and method 'onClickTeamRole'");
    target.mTeamRole = finder.castView(view, R.id.fb_teamRole, "field 'mTeamRole'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTeamRole();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn_search, "field 'mSearchButton' and method 'onClickSearch'");
    target.mSearchButton = finder.castView(view, R.id.txt_btn_search, "field 'mSearchButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    // The cancel and reset views get a click handler but no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.tbb_cancel, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn_reset, "method 'onClickReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset();
      }
    });
  }

  /**
   * unbind clears only the field references and does not touch the listeners attached in bind.
   */
  @Override
  public void unbind(T target) {
    target.mSearchKey = null;
    target.mClear = null;
    target.mSearchUser = null;
    target.mSearchTeam = null;
    target.mUserFilter = null;
    target.mTeamFilter = null;
    target.mUserProvince = null;
    target.mUserGender = null;
    target.mUserRole = null;
    target.mTeamProvince = null;
    target.mTeamPhase = null;
    target.mTeamRole = null;
    target.mSearchButton = null;
  }
}
