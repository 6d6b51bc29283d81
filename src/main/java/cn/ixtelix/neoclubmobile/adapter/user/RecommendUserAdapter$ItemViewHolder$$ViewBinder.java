/*
 * Binds eight views of a recommended user row into a RecommendUserAdapter.ItemViewHolder. It gives
 * the subscribe view, the unsubscribe view and the row container their own debounced click
 * listeners, which forward to the matching holder method. Rapid repeat taps on each of them are
 * dropped. Subscribe and unsubscribe are both stored fields and click targets. The container is a
 * click target only. Unbind clears the eight stored fields and leaves the listeners attached to
 * their views.
 */
package cn.ixtelix.neoclubmobile.adapter.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagGroup;

public class RecommendUserAdapter$ItemViewHolder$$ViewBinder<T extends RecommendUserAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.img_photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.img_level, "field 'level'");
    target.level = finder.castView(view, R.id.img_level, "field 'level'");
    view = finder.findRequiredView(source, R.id.roleTag, "field 'roleTag'");
    target.roleTag = finder.castView(view, R.id.roleTag, "field 'roleTag'");
    // The same view object found here is both kept in the field and given the click listener, so
    // the adapter's visibility changes and the click handling act on one view.
    view = finder.findRequiredView(source, R.id.vg_subscribe, "field 'subscribe' and method 'onClickSubscribe'");
    target.subscribe = finder.castView(view, R.id.vg_subscribe, "field 'subscribe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickSubscribe();
        }
      });
    // Set up the same way as subscribe, with its own listener, so the two buttons never share a
    // handler.
    view = finder.findRequiredView(source, R.id.vg_unsubscribe, "field 'unsubscribe' and method 'onClickUnsubscribe'");
    target.unsubscribe = finder.castView(view, R.id.vg_unsubscribe, "field 'unsubscribe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickUnsubscribe();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_school, "field 'school'");
    target.school = finder.castView(view, R.id.txt_school, "field 'school'");
    view = finder.findRequiredView(source, R.id.stg_skills, "field 'skills'");
    target.skills = finder.castView(view, R.id.stg_skills, "field 'skills'");
    // The row container is found only to attach the profile-opening click, so no holder field
    // holds it.
    view = finder.findRequiredView(source, R.id.vg_container, "method 'onClickContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickContainer();
        }
      });
  }

  /**
   * The views remain in the layout with their listeners after this clears the holder's references.
   */
  @Override public void unbind(T target) {
    target.photo = null;
    target.name = null;
    target.level = null;
    target.roleTag = null;
    target.subscribe = null;
    target.unsubscribe = null;
    target.school = null;
    target.skills = null;
  }
}
