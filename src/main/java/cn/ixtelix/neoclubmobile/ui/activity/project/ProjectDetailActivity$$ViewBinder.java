/*
 * Connects the project-detail screen's eight views to the fields of a ProjectDetailActivity. Each
 * view is a required lookup, cast and stored in its field. No click listeners are set, so the form
 * rows do nothing when tapped. unbind clears all eight fields.
 */
package cn.ixtelix.neoclubmobile.ui.activity.project;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;

public class ProjectDetailActivity$$ViewBinder<T extends ProjectDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.fb_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.fb_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.fb_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.fb_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.fb_fromTime, "field 'mFromTime'");
    target.mFromTime = finder.castView(view, R.id.fb_fromTime, "field 'mFromTime'");
    view = finder.findRequiredView(source, R.id.fb_toTime, "field 'mToTime'");
    target.mToTime = finder.castView(view, R.id.fb_toTime, "field 'mToTime'");
    view = finder.findRequiredView(source, R.id.fb_detail, "field 'mDetail'");
    target.mDetail = finder.castView(view, R.id.fb_detail, "field 'mDetail'");
    // The image hint view is bound only here; the create screen's binder leaves it unbound.
    view = finder.findRequiredView(source, R.id.txt_hint_image, "field 'mImageHint'");
    target.mImageHint = finder.castView(view, R.id.txt_hint_image, "field 'mImageHint'");
    view = finder.findRequiredView(source, R.id.recycler_projectImages, "field 'mImageRecycler'");
    target.mImageRecycler = finder.castView(view, R.id.recycler_projectImages, "field 'mImageRecycler'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the views themselves are left as they are.
    target.mTitleBar = null;
    target.mName = null;
    target.mTitle = null;
    target.mFromTime = null;
    target.mToTime = null;
    target.mDetail = null;
    target.mImageHint = null;
    target.mImageRecycler = null;
  }
}
