/*
 * A two-column grid of roles in which the user can pick up to three role ids. An inner
 * ArrayAdapter holds the roles and the list of selected ids. The grid's item click handler toggles
 * an id through doSelect, tells the caller's listener, then redraws every cell. Each cell shows a
 * check mark only when multiple-select mode is on. onMeasure lets the grid take its full height
 * instead of scrolling.
 */
package cn.ixtelix.neoclubmobile.ui.widget.role;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.util.image.RoleImageUtils;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

public class RoleSelectGridView extends GridView {

  public interface onClickItemListener {
    public void onClickItem(RoleModel role);
  }

  public static final int ITEM_LAYOUT_RESOURCE = R.layout.widget_user_role_select;
  /**
   * Upper bound on selected ids, enforced by doSelect.
   */
  private static final int ROLE_SELECT_SIZE = 3;

  static class ViewHolder {

    public ViewHolder(View view) {
      this.view = view;
      ButterKnife.bind(this, view);
    }

    View view;

    @Bind(R.id.img_roleImage)
    ImageView roleImage;

    @Bind(R.id.img_selected)
    ImageView selected;

    @Bind(R.id.vg_roleContainer)
    ViewGroup roleContainer;

    @Bind(R.id.txt_roleName)
    TextView roleName;
  }

  static class Adapter extends ArrayAdapter<RoleModel> {

    /**
     * Selected role ids. It starts empty and may be replaced by setSelectedIds.
     */
    private ArrayList<Integer> mSelectedList = new ArrayList<>();

    public Adapter(Context context, List<RoleModel> objects) {
      super(context, 0, objects);
    }

    /**
     * Returns the list field itself, so changes the caller makes to it change the adapter's
     * selection.
     */
    public ArrayList<Integer> getSelectedIds() {
      return mSelectedList;
    }

    /**
     * A null list is ignored, so mSelectedList is never null. Otherwise the caller's list object
     * is kept, not copied.
     */
    public void setSelectedIds(ArrayList<Integer> list) {
      if (list != null) {
        mSelectedList = list;
      }
    }

    /**
     * Toggles an id. It removes the id if present, adds it if fewer than three are chosen, and
     * otherwise returns false with the list unchanged. With [4, 7, 9] selected, doSelect(7) leaves
     * [4, 9] and returns true, while doSelect(2) returns false.
     */
    public boolean doSelect(Integer id) {
      if (mSelectedList.contains(id)) {
        // id is an Integer, so this calls remove(Object) and drops the matching value, not the
        // element at that index.
        mSelectedList.remove(id);
        return true;
      } else if (mSelectedList.size() < ROLE_SELECT_SIZE){
        mSelectedList.add(id);
        return true;
      } else {
        return false;
      }
    }

    /**
     * When false, the check-mark image is hidden, but clicks still change the selection.
     */
    private boolean mMultiple;

    public void setMultipleSelect(boolean mult) {
      mMultiple = mult;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      if (view == null) {
        view = LayoutInflater.from(getContext()).inflate(
                ITEM_LAYOUT_RESOURCE,
                parent,
                false);
      }
      // A new holder is bound on every call, recycled views included, so its fields always point
      // at the current view.
      ViewHolder viewHolder = new ViewHolder(view);
      RoleModel role = getItem(position);
      viewHolder.roleName.setText(role.getName());
      viewHolder.roleImage.setBackgroundResource(RoleImageUtils.parseRoleName(role.getName()));
      if (mMultiple) {
        viewHolder.selected.setVisibility(View.VISIBLE);
        // contains compares with Integer.equals, so ids match by value.
        if (mSelectedList.contains(role.getId())) {
          viewHolder.selected.setImageResource(R.mipmap.ic_selected_true_24dp);
        } else {
          viewHolder.selected.setImageResource(R.mipmap.ic_selected_false_24dp);
        }
      } else {
        viewHolder.selected.setVisibility(View.GONE);
      }
      return view;
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Measure with a very large AT_MOST height so every row is laid out
    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
            MeasureSpec.AT_MOST);
    // The shift keeps the size within the 30 bits a MeasureSpec leaves beside its two mode bits.
    // AT_MOST lets GridView size itself to fit all of its rows.
    super.onMeasure(widthMeasureSpec, expandSpec);
  }

  public RoleSelectGridView(Context context) {
    super(context);
    init();
  }

  public RoleSelectGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public RoleSelectGridView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private Adapter mAdapter;

  private onClickItemListener mListener;

  public ArrayList<Integer> getSelectedIds() {
    return mAdapter.getSelectedIds();
  }

  public void setSelectedIds(ArrayList<Integer> list) {
    mAdapter.setSelectedIds(list);
  }

  /**
   * Shared by all three constructors. It sets two columns, installs an empty adapter that setItems
   * fills later, and adds the click handler.
   */
  private void init() {
    setNumColumns(2);
    mAdapter = new Adapter(getContext(), new ArrayList<RoleModel>());
    setAdapter(mAdapter);
    // super installs the internal handler. Callers get clicks through setOnClickItemListener
    // instead.
    super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RoleModel role = mAdapter.getItem(position);
        // A false result means the limit was reached. The toast reports it and the selection stays
        // as it was.
        if (!mAdapter.doSelect(role.getId())) {
          ActivityHelper.showToast(getContext(), "您的选择的角色已达上限");
        }
        if (mListener != null) {
          mListener.onClickItem(role);
        }
        // Redraws all cells so the check marks match the new selection.
        mAdapter.notifyDataSetChanged();
      }
    });
  }

  public void setMultipleSelect(boolean state) {
    mAdapter.setMultipleSelect(state);
  }

  /**
   * Replaces every role but keeps the selected ids, even ids whose roles are no longer listed.
   */
  public void setItems(List<RoleModel> items) {
    mAdapter.clear();
    mAdapter.addAll(items);
    mAdapter.notifyDataSetChanged();
  }

  public void setOnClickItemListener(onClickItemListener listener) {
    mListener = listener;
  }
}
