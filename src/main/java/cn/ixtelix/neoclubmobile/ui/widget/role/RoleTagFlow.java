/*
 * A flow layout holding one RoleTag per role, wrapping onto new lines as needed. bindRoles throws
 * away the current children and inflates a new tag item for each role, in list order.
 */
package cn.ixtelix.neoclubmobile.ui.widget.role;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.RoleModel;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class RoleTagFlow extends FlowLayout {

  static class ViewHolder {

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }

    @Bind(R.id.roleTag)
    RoleTag roleTag;
  }

  public RoleTagFlow(Context context) {
    super(context);
    init();
  }

  public RoleTagFlow(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    init();
  }

  public RoleTagFlow(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    init();
  }

  private void init() {

  }

  /**
   * Rebuilds from nothing each time, so calling it twice does not duplicate tags. roles must not
   * be null.
   */
  public void bindRoles(List<RoleModel> roles) {
    removeAllViews();
    for (RoleModel role : roles) {
      addRole(role);
    }
  }

  private void addRole(RoleModel role) {
    // attachToRoot is false, so the item gets layout params from this parent without being added
    // yet. addView then attaches it.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_role_tag_grid_item, this, false);
    ViewHolder holder = new ViewHolder(view);
    holder.roleTag.bindRole(role);
    addView(view);
  }
}
