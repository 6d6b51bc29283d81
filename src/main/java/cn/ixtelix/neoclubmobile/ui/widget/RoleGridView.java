/*
 * Shows a two-column grid of roles, each cell coloured with the role's colour and showing an image
 * chosen from the role's name. setItems replaces the adapter's whole list, and a click on a cell
 * passes the RoleModel at that position to the listener set with setOnClickItemListener. Measuring
 * with an unbounded height makes the grid as tall as all its rows.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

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

import java.util.ArrayList;
import java.util.List;

public class RoleGridView extends GridView {
    /**
     * Cell layout inflated by Adapter.getView; it must contain the three ids that ViewHolder
     * binds.
     */
    public static final int ITEM_LAYOUT_RESOURCE = R.layout.widget_user_role_select;
    private Adapter mAdapter;
    private onClickItemListener mListener;

    public interface onClickItemListener{
        void onClickItem(RoleModel role);
    }

    /**
     * Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, whose top two bits
     * hold the mode; AT_MOST lets GridView grow to its full content height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with a near-unbounded height so every row is laid out instead of scrolling
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public RoleGridView(Context context) {
        super(context);
        init();
    }

    public RoleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoleGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setNumColumns(2);
        this.mAdapter = new Adapter(getContext(), new ArrayList<RoleModel>());
        setAdapter(mAdapter);

        // Calls the superclass method to install the one internal listener, which turns a position
        // into a RoleModel; while no listener is set, clicks are ignored.
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mListener!=null)
                    mListener.onClickItem(mAdapter.getItem(position));
            }
        });
    }

    /**
     * Clears, refills and notifies in that order, so the grid shows exactly the given list.
     */
    public void setItems(List<RoleModel> items){
        this.mAdapter.clear();
        this.mAdapter.addAll(items);
        this.mAdapter.notifyDataSetChanged();
    }

    public void setOnClickItemListener(onClickItemListener listener){
        this.mListener = listener;
    }

    /**
     * A new holder is built on every getView call rather than kept as a view tag.
     */
    static class ViewHolder{

        View view;

        @Bind(R.id.img_roleImage)
        ImageView roleImage;

        @Bind(R.id.vg_roleContainer)
        ViewGroup roleContainer;

        @Bind(R.id.txt_roleName)
        TextView roleName;

        public ViewHolder(View view){
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

    static class Adapter extends ArrayAdapter<RoleModel>{

        public Adapter(Context context, List<RoleModel> objects) {
            // Resource 0 is passed because getView inflates the cell layout itself and never uses
            // ArrayAdapter's own view creation.
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is; a cell is inflated only when convertView is
            // null.
            if(convertView == null)
                convertView = LayoutInflater.from(getContext()).inflate(ITEM_LAYOUT_RESOURCE, parent, false);

            ViewHolder holder = new ViewHolder(convertView);
            RoleModel role = getItem(position);
            holder.roleName.setText(role.getName());
            // The role's colour goes through rgb() to give the int used as the container
            // background, and the role's name selects the image resource.
            holder.roleContainer.setBackgroundColor(role.getColor().rgb());
            holder.roleImage.setBackgroundResource(RoleImageUtils.parseRoleName(role.getName()));
            return convertView;
        }
    }
}
