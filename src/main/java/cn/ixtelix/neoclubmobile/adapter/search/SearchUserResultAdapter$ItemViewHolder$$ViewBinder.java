/*
 * Binds the photo, name, role tag and skill tag group views of a search-result row to the holder's
 * fields, and sets a click listener on the member container that calls the holder's
 * onClickContainer. Unbind sets the four fields to null but leaves the listener on the container
 * view.
 */
package cn.ixtelix.neoclubmobile.adapter.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagGroup;

public class SearchUserResultAdapter$ItemViewHolder$$ViewBinder<T extends SearchUserResultAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.img_photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.roleTag, "field 'roleTag'");
    target.roleTag = finder.castView(view, R.id.roleTag, "field 'roleTag'");
    view = finder.findRequiredView(source, R.id.skillTagGroup, "field 'skillTagGroup'");
    target.skillTagGroup = finder.castView(view, R.id.skillTagGroup, "field 'skillTagGroup'");
    // The container is looked up only to attach the click handler; no field holds it, which is why
    // unbind does not touch it.
    view = finder.findRequiredView(source, R.id.vg_memberContainer, "method 'onClickContainer'");
    // DebouncingOnClickListener drops clicks that come right after one it has accepted, so a quick
    // double tap runs onClickContainer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContainer();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.photo = null;
    target.name = null;
    target.roleTag = null;
    target.skillTagGroup = null;
  }
}
