/*
 * Binds the title bar and role grid of RoleSelectActivity by resource id into its fields. A
 * missing view makes bind fail, and unbind nulls both fields.
 */
package cn.ixtelix.neoclubmobile.ui.activity.role;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class RoleSelectActivity$$ViewBinder<T extends RoleSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
        // The grid field is cast to the type it is declared with, RoleSelectGridView.
        view = finder.findRequiredView(source, R.id.roleGridView, "field 'mRoleSelectGridView'");
        target.mRoleSelectGridView = finder.castView(view, R.id.roleGridView, "field 'mRoleSelectGridView'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleBar = null;
        target.mRoleSelectGridView = null;
    }
}
