/*
 * Connects PersonalPostActivity's title bar and post list fields to their views. bind looks up
 * each id in the source, casts the view and assigns it, and unbind sets both fields back to null.
 */
package cn.ixtelix.neoclubmobile.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

public class PersonalPostActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.home.PersonalPostActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is passed with the quoted field name, so a missing or wrongly typed view can be
     * reported against that field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
        target.mTitleBar = (TitleBar) finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.recycler_post, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_post, "field 'mRecyclerView'");
    }

    @Override public void unbind(T target) {
        target.mTitleBar = null;
        target.mRecyclerView = null;
    }
}
