/*
 * Connects NewPostActivity's title bar, text field and image grid fields to their views. bind
 * finds each id in the source, casts the view and assigns the field, and unbind sets all three
 * fields back to null.
 */
package cn.ixtelix.neoclubmobile.ui.activity.home;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.ImageGridView;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

public class NewPostActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.home.NewPostActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup carries the quoted field name, so a missing or mistyped view can be reported
     * against that field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
        target.mTitleBar = (TitleBar) finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'mPostText'");
        target.mPostText = (EditText) finder.castView(view, R.id.et_content, "field 'mPostText'");
        view = finder.findRequiredView(source, R.id.imageGridView, "field 'mImageGrid'");
        target.mImageGrid = (ImageGridView) finder.castView(view, R.id.imageGridView, "field 'mImageGrid'");
    }

    @Override public void unbind(T target) {
        target.mTitleBar = null;
        target.mPostText = null;
        target.mImageGrid = null;
    }
}
