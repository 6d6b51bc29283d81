/*
 * Binds an ItemViewHolder to its row view: finds the required container and name views by id,
 * casts them into the holder's fields, and sends clicks on the container to onClickContainer.
 * unbind clears both view fields.
 */
package cn.ixtelix.neoclubmobile.adapter.skill;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class SkillTagGroupAdapter$ItemViewHolder$$ViewBinder<T extends SkillTagGroupAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.vg_container, "field 'container' and method 'onClickContainer'");
		target.container = (ViewGroup) finder.castView(view, R.id.vg_container, "field 'container'");
		// Clicks go through ButterKnife's debouncing listener, which collapses rapid repeated taps
		// into one call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClickContainer();
			}
		});
		view = finder.findRequiredView(source, R.id.txt_name, "field 'name'");
		target.name = (TextView) finder.castView(view, R.id.txt_name, "field 'name'");
	}

	@Override
	public void unbind(T target) {
		target.container = null;
		target.name = null;
	}
}
