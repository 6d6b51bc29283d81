/*
 * Connects a MyTeamActivity's views to its fields and click handlers, looking each one up by
 * resource id through the ButterKnife finder. bind must run after the activity's layout is set,
 * because findRequiredView fails for any id that is missing from the source. unbind later clears
 * the same fields so the activity no longer refers to those views. The photo view is stored in a
 * field and also given a click listener, while the team member container gets only a listener.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class MyTeamActivity$$ViewBinder<T extends MyTeamActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each cast then stores the view in the field named
    // in the description string.
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.osv_teamScrollView, "field 'mTeamScrollView'");
    target.mTeamScrollView = finder.castView(view, R.id.osv_teamScrollView, "field 'mTeamScrollView'");
    // The description names both the field and the method, so an error about a missing view
    // reports both uses of this id.
    view = finder.findRequiredView(source, R.id.img_photo, "field 'mPhoto' and method 'onClickPhoto'");
    target.mPhoto = finder.castView(view, R.id.img_photo, "field 'mPhoto'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onClickPhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.img_level, "field 'mLevel'");
    target.mLevel = finder.castView(view, R.id.img_level, "field 'mLevel'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.txt_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.txt_creator, "field 'mCreator'");
    target.mCreator = finder.castView(view, R.id.txt_creator, "field 'mCreator'");
    view = finder.findRequiredView(source, R.id.vg_cityContainer, "field 'mCityContainer'");
    target.mCityContainer = finder.castView(view, R.id.vg_cityContainer, "field 'mCityContainer'");
    view = finder.findRequiredView(source, R.id.txt_city, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.txt_city, "field 'mCity'");
    view = finder.findRequiredView(source, R.id.txt_intro, "field 'mIntro'");
    target.mIntro = finder.castView(view, R.id.txt_intro, "field 'mIntro'");
    view = finder.findRequiredView(source, R.id.txt_phase, "field 'mPhase'");
    target.mPhase = finder.castView(view, R.id.txt_phase, "field 'mPhase'");
    view = finder.findRequiredView(source, R.id.txt_field, "field 'mField'");
    target.mField = finder.castView(view, R.id.txt_field, "field 'mField'");
    view = finder.findRequiredView(source, R.id.txt_requirement, "field 'mRequirement'");
    target.mRequirement = finder.castView(view, R.id.txt_requirement, "field 'mRequirement'");
    view = finder.findRequiredView(source, R.id.roleTagFlow, "field 'mRoleTagFlow'");
    target.mRoleTagFlow = finder.castView(view, R.id.roleTagFlow, "field 'mRoleTagFlow'");
    view = finder.findRequiredView(source, R.id.teamMemberGrid, "field 'mTeamMemberGrid'");
    target.mTeamMemberGrid = finder.castView(view, R.id.teamMemberGrid, "field 'mTeamMemberGrid'");
    view = finder.findRequiredView(source, R.id.txt_loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.txt_loading, "field 'mLoading'");
    // This view is looked up only to attach a listener, so it has no field and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.vg_teamMemberContainer, "method 'onClickTeamMemberContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTeamMemberContainer();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind clears every field that bind set, in the same order, but leaves the click listeners
    // on their views.
    target.mTitleBar = null;
    target.mTeamScrollView = null;
    target.mPhoto = null;
    target.mLevel = null;
    target.mName = null;
    target.mCreator = null;
    target.mCityContainer = null;
    target.mCity = null;
    target.mIntro = null;
    target.mPhase = null;
    target.mField = null;
    target.mRequirement = null;
    target.mRoleTagFlow = null;
    target.mTeamMemberGrid = null;
    target.mLoading = null;
  }
}
