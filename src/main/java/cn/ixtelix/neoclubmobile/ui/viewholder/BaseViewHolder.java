/*
 * Base for RecyclerView item holders. The constructor inflates the given layout as the item view
 * and keeps the context, and each subclass fills that view from one data item in bindData.
 */
package cn.ixtelix.neoclubmobile.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private Context mContext;

    public BaseViewHolder(Context context, int layoutRes, ViewGroup parent) {
        // Inflating against the parent with attachToRoot false gives the view the parent's layout
        // params without adding it, because RecyclerView attaches item views itself.
        super(LayoutInflater.from(context).inflate(layoutRes, parent, false));
        mContext = context;
    }

    public abstract void bindData(T data);

    protected Context getContext() {
        return mContext;
    }

    public View getView() {
        return itemView;
    }

}
