/*
 * Binds the views of MyRoleActivity from a layout source by resource id. bind looks up each
 * required view, casts it into the matching field of the activity, and sets a debounced click
 * listener on the role click zone that calls onClickRoleClickZone. unbind nulls the six view
 * fields.
 */
package cn.ixtelix.neoclubmobile.ui.activity.role;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class MyRoleActivity$$ViewBinder<T extends MyRoleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error ButterKnife raises when this id is
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.vg_roleContainer, "field 'mRoleContainer'");
        target.mRoleContainer = finder.castView(view, R.id.vg_roleContainer, "field 'mRoleContainer'");
        view = finder.findRequiredView(source, R.id.img_roleImage, "field 'mRoleImage'");
        target.mRoleImage = finder.castView(view, R.id.img_roleImage, "field 'mRoleImage'");
        view = finder.findRequiredView(source, R.id.txt_roleName, "field 'mRoleName'");
        target.mRoleName = finder.castView(view, R.id.txt_roleName, "field 'mRoleName'");
        view = finder.findRequiredView(source, R.id.stf_mySkills, "field 'mMySkills'");
        target.mMySkills = finder.castView(view, R.id.stf_mySkills, "field 'mMySkills'");
        view = finder.findRequiredView(source, R.id.stf_addSkills, "field 'mAddSkills'");
        target.mAddSkills = finder.castView(view, R.id.stf_addSkills, "field 'mAddSkills'");
        // The click zone is only looked up to attach a listener and is not stored, so unbind has
        // no field to clear for it.
        view = finder.findRequiredView(source, R.id.vg_roleClickZone, "method 'onClickRoleClickZone'");
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // does not launch role selection twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRoleClickZone();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTitleBar = null;
        target.mRoleContainer = null;
        target.mRoleImage = null;
        target.mRoleName = null;
        target.mMySkills = null;
        target.mAddSkills = null;
    }
}
