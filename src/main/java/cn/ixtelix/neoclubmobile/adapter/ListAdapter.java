/*
 * Backs a RecyclerView adapter with an in-memory list and offers its changes in pairs. The plain
 * methods only change the list, while the AndNotify versions also tell RecyclerView which
 * positions changed. Reported positions are list indexes, so subclasses that add extra rows must
 * shift them. Subclasses read rows through getItem and the context through getContext.
 */
package cn.ixtelix.neoclubmobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapter<E, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Context mContext;
    private List<E> mList;


    public ListAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * The plain mutators send no notification. The caller has to notify RecyclerView afterwards,
     * or the view falls out of step with the list.
     */
    public void addAll(List<E> list) {
        mList.addAll(list);
    }
    public void addAllAndNotify(List<E> list) {
        if (list != null) {
            // New rows are reported starting at the current list size, right after the existing ones.
            // A null list is ignored.
            int start = mList.size();
            addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    /**
     * Uses ArrayList.addAll, so a null list throws a NullPointerException after the list has
     * already been cleared.
     */
    public void resetAll(List<E> list) {
        mList.clear();
        mList.addAll(list);
    }
    public void resetAllAndNotify(List<E> list) {
        resetAll(list);
        // Redraws every row, because positions before and after the reset cannot be matched up.
        notifyDataSetChanged();
    }

    public void add(E item) {
        mList.add(item);
    }
    public void addAndNotify(E item) {
        int start = mList.size();
        add(item);
        notifyItemInserted(start);
    }

    public void add(int location, E item) {
        mList.add(location, item);
    }
    public void addAndNotify(int location, E item) {
        add(location, item);
        notifyItemInserted(location);
    }

    /**
     * Returns the backing list itself. Edits made through it send no notification.
     */
    public List<E> getItems() {
        return mList;
    }

    /**
     * Finds the item with equals and puts the given instance in its place. With duplicates, only
     * the first match is replaced. Example: an equal item at index 2 is replaced and 2 is
     * returned; if there is no match, -1 is returned and nothing changes.
     */
    public int change(E item) {
        int idx = mList.indexOf(item);
        if (idx != -1) {
            mList.set(idx, item);
        }
        return idx;
    }
    public void changeAndNotify(E item) {
        int idx = change(item);
        if (idx != -1) {
            notifyItemChanged(idx);
        }
    }

    /**
     * Removes only the first item that is equal to the given one. Returns its former index, or -1
     * if there was no match.
     */
    public int remove(E item) {
        int idx = mList.indexOf(item);
        if (idx != -1) {
            mList.remove(idx);
        }
        return idx;
    }
    public void removeAndNotify(E item) {
        int idx = remove(item);
        if (idx != -1) {
            notifyItemRemoved(idx);
        }
    }

    public boolean isEmpty() {
        return mList.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    protected E getItem(int position) {
        return mList.get(position);
    }

    protected void setItem(int location, E item) {
        mList.set(location, item);
    }

    protected Context getContext() {
        return mContext;
    }
}
