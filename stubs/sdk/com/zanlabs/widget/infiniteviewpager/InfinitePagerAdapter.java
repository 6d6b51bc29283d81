// Stand-in for the zanlabs InfiniteViewPager library's InfinitePagerAdapter: a PagerAdapter whose pages wrap around when it has 2 or more items.
package com.zanlabs.widget.infiniteviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses give the real items through getItemCount() and getView(realPosition, convertView,
 * container). With 2 or more items the pager sees a large virtual count and page p shows item
 * p % getItemCount(); with 0 or 1 item it sees exactly that many pages. After the items change,
 * call notifyDataSetChanged(): every page is rebuilt (views that left the pager are handed back as
 * convertView).
 */
public abstract class InfinitePagerAdapter extends PagerAdapter {
    /** Page count the pager sees when the items loop. */
    static final int VIRTUAL_COUNT = 100000;

    private final List<View> recycledViews = new ArrayList<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    public abstract int getItemCount();

    /** True when the pages wrap around (2 or more items). */
    public boolean isLooping() {
        return getItemCount() >= 2;
    }

    @Override
    public int getCount() {
        int items = getItemCount();
        return items >= 2 ? VIRTUAL_COUNT : Math.max(items, 0);
    }

    /** The item shown at a pager position. */
    public int getRealPosition(int position) {
        int items = getItemCount();
        if (items <= 0) {
            return 0;
        }
        int real = position % items;
        return real < 0 ? real + items : real;
    }

    /** A page in the middle of the virtual range that shows item 0. */
    public int getStartPosition() {
        int items = getItemCount();
        if (items < 2) {
            return 0;
        }
        int middle = VIRTUAL_COUNT / 2;
        return middle - middle % items;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
        View view = getView(getRealPosition(position), convertView, container);
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Every page is rebuilt on notifyDataSetChanged, so swapped item lists show at once. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
