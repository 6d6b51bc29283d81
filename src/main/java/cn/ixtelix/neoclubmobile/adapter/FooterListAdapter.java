/*
 * Adds one footer row after all the list items to show the loading state. getItemCount counts that
 * extra row, getItemViewType marks every position past the data as the footer, and the final
 * create and bind methods send item rows to the subclass's abstract methods and the footer to the
 * built-in holder. setStatus stores a new state and redraws only the footer.
 */
package cn.ixtelix.neoclubmobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public abstract class FooterListAdapter<E, IVH extends RecyclerView.ViewHolder>
        extends ListAdapter<E, RecyclerView.ViewHolder> {

    /**
     * Footer states read by onBindViewHolder. Any other value leaves the hint visible with
     * whatever text it had.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_NO_MORE = 2;
    public static final int STATUS_ERROR = 3;

    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    private int mStatus;

    public FooterListAdapter(Context context) {
        super(context);
    }

    public void setStatus(int status) {
        mStatus = status;
        // The footer is always the last position. With 10 items, getItemCount() is 11, so position
        // 10 is redrawn.
        notifyItemChanged(getItemCount()-1);
    }

    @Override
    public final int getItemViewType(int position) {
        // super.getItemCount() is the data size without the footer. With 3 items, positions 0 to 2
        // are items and 3 is the footer.
        return position < super.getItemCount() ? VIEW_TYPE_ITEM : VIEW_TYPE_FOOTER;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_ITEM) {
            holder = onCreateItemViewHolder(parent);
        } else {
            View view = LayoutInflater.from(getContext()).inflate(
                    R.layout.list_item_team_list_footer, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_ITEM) {
            // Item positions need no offset because the footer comes after the data. The cast
            // relies on onCreateItemViewHolder having made this holder.
            onBindItemViewHolder((IVH) holder, getItem(position));
        } else {
            FooterViewHolder footer = (FooterViewHolder) holder;
            // Visibility is reset first because a recycled footer may have been hidden by an
            // earlier STATUS_NONE bind.
            footer.hint.setVisibility(View.VISIBLE);
            switch (mStatus) {
                case STATUS_NONE:
                    footer.hint.setVisibility(View.GONE);
                    break;

                case STATUS_LOADING:
                    footer.hint.setText(R.string.hint_list_loading);
                    break;

                case STATUS_NO_MORE:
                    footer.hint.setText(R.string.hint_list_no_more);
                    break;

                case STATUS_ERROR:
                    footer.hint.setText("载入失败");
                    break;
            }
        }
    }

    @Override
    public final int getItemCount() {
        // The footer is counted even when the list is empty, so an empty list still shows one row.
        return super.getItemCount() + 1;
    }

    protected abstract void onBindItemViewHolder(IVH holder, E item);

    protected abstract IVH onCreateItemViewHolder(ViewGroup parent);

    class FooterViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_hint)
        TextView hint;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
