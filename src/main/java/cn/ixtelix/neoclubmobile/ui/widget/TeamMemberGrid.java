/*
 * Shows up to nine team members in a three-column grid. setItems wraps the list in a new
 * ArrayAdapter, and getView inflates or reuses an item view for each member. The first position is
 * highlighted as the creator. onMeasure requests the full content height, so all rows show without
 * the grid scrolling itself.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.widget.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberGrid extends GridView {

    public TeamMemberGrid(Context context) {
        super(context);
        init();
    }

    public TeamMemberGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TeamMemberGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 fits the MeasureSpec size bits. AT_MOST makes GridView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * items must be non-null. Lists longer than nine are cut through a subList view of the
     * caller's list, so twelve members show the first nine. Each call installs a fresh adapter.
     */
    public void setItems(List<UserModel> items) {
        if (items.size() > 9) {
            setAdapter(new Adapter(getContext(), items.subList(0, 9)));
        } else {
            setAdapter(new Adapter(getContext(), items));
        }
    }

    private void init() {
        setNumColumns(3);
        // Gives the grid an empty adapter before any members are supplied.
        setItems(new ArrayList<UserModel>());
    }

    public static class Adapter extends ArrayAdapter<UserModel> {
        public Adapter(Context context, List<UserModel> objects) {
            super(context, R.layout.widget_team_member_grid_item, objects);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (convertView == null) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.widget_team_member_grid_item, parent, false);
            }
            ViewHolder holder = new ViewHolder(v);
            if (position == 0) {
                holder.isCreator.setVisibility(View.VISIBLE);
                holder.name.setTextColor(getContext().getResources().getColor(R.color.accent));
            } else {
                holder.isCreator.setVisibility(View.GONE);
                holder.name.setTextColor(getContext().getResources().getColor(R.color.textColorPrimary));
            }
            UserModel user = getItem(position);
            // The photo URL goes to ImageLoaderHelper, with ic_photo_60dp as the placeholder
            // image.
            ImageLoaderHelper.build().fromOSS(user.getPhotoUrl()).setPlaceHolder(R.mipmap.ic_photo_60dp).display(holder.photo);
            holder.name.setText(user.getName());
            UserUtils.setUserLevel(user, holder.level);
            return v;
        }
    }

    static class ViewHolder {
        @Bind(R.id.img_photo) ImageView photo;
        @Bind(R.id.txt_name) TextView name;
        @Bind(R.id.img_level) ImageView level;
        @Bind(R.id.img_isCreator) ImageView isCreator;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
