/*
 * Shows a list of FieldModel items as selectable rows, each with the field name and a marker that
 * appears only when the model's own selected flag is set. A row click is passed to the listener
 * with that row's model. The adapter never changes the flag itself, so the caller toggles it and
 * rebinds. getSelectedFields and isSelectedCountValid read the same flags across all items to
 * report the current selection and to check it against the limit given to the constructor.
 */
package cn.ixtelix.neoclubmobile.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.ListAdapter;
import cn.ixtelix.neoclubmobile.content.model.team.FieldModel;

import java.util.ArrayList;

public class FieldAdapter extends ListAdapter<FieldModel, FieldAdapter.ItemViewHolder> {

    private OnClickFieldListener mListener;
    /**
     * Exclusive upper bound used by isSelectedCountValid; a limit of 0 makes that check always
     * false.
     */
    private int mFieldLimit;

    public FieldAdapter(Context context, OnClickFieldListener listener, int fieldLimit) {
        super(context);
        mListener = listener;
        mFieldLimit = fieldLimit;
    }

    /**
     * Builds a new list on each call, in item order, holding the same model objects that the
     * adapter lists.
     */
    public ArrayList<FieldModel> getSelectedFields() {
        ArrayList<FieldModel> selectedFields = new ArrayList<>();
        for (FieldModel field : getItems()) {
            if (field.isSelected()) {
                selectedFields.add(field);
            }
        }
        return selectedFields;
    }

    public boolean isSelectedCountValid() {
        int count = 0;
        for (FieldModel field : getItems()) {
            if (field.isSelected()) {
                count++;
            }
        }
        // True only while fewer than mFieldLimit items are selected: with a limit of 3, two
        // selected gives true and three gives false.
        return count < mFieldLimit;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_recommend_field, parent, false);
        return new ItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        final FieldModel field = getItem(position);
        viewHolder.name.setText(field.getName());
        // The listener is set again on every bind and captures this position's model, so a
        // recycled row reports the field it now shows. With a null listener, clicks do nothing.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickField(field);
                }
            }
        });
        // Both branches are needed because holders are reused, and a marker left visible from an
        // earlier row would otherwise stay.
        if (field.isSelected()) {
            viewHolder.selected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selected.setVisibility(View.GONE);
        }
    }

    /**
     * Static holder that gets its views from ButterKnife at construction.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.vg_container)
        ViewGroup container;
        @Bind(R.id.txt_name)
        TextView name;
        @Bind(R.id.img_selected)
        ImageView selected;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnClickFieldListener {
        void onClickField(FieldModel field);
    }
}
