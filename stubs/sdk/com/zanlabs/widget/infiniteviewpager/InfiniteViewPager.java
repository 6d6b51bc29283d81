// Stand-in for the zanlabs InfiniteViewPager library's InfiniteViewPager: a ViewPager that starts mid-range for looping adapters and can auto scroll.
package com.zanlabs.widget.infiniteviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InfiniteViewPager extends ViewPager {
    public static final long DEFAULT_AUTO_SCROLL_TIME = 3000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long autoScrollTime = DEFAULT_AUTO_SCROLL_TIME;
    private boolean autoScroll;
    private boolean touching;
    private PagerAdapter observedAdapter;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!autoScroll) {
                return;
            }
            scrollToNext();
            schedule();
        }
    };

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            recenter();
        }
    };

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
            observedAdapter = null;
        }
        super.setAdapter(adapter);
        if (adapter instanceof InfinitePagerAdapter) {
            adapter.registerDataSetObserver(adapterObserver);
            observedAdapter = adapter;
        }
        recenter();
    }

    /** Milliseconds between automatic page turns. */
    public void setAutoScrollTime(long millis) {
        autoScrollTime = millis > 0 ? millis : DEFAULT_AUTO_SCROLL_TIME;
        if (autoScroll) {
            schedule();
        }
    }

    public long getAutoScrollTime() {
        return autoScrollTime;
    }

    /** Turns to the next page every getAutoScrollTime() ms (paused while touched) until stopped. */
    public void startAutoScroll() {
        autoScroll = true;
        schedule();
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    public boolean isAutoScrolling() {
        return autoScroll;
    }

    /** The adapter item shown now (the page position itself for a plain adapter). */
    public int getRealCurrentItem() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof InfinitePagerAdapter) {
            return ((InfinitePagerAdapter) adapter).getRealPosition(getCurrentItem());
        }
        return getCurrentItem();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                handler.removeCallbacks(scrollTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (autoScroll) {
                    schedule();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            schedule();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    private void schedule() {
        handler.removeCallbacks(scrollTask);
        if (!touching) {
            handler.postDelayed(scrollTask, autoScrollTime);
        }
    }

    private void scrollToNext() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() < 2) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= adapter.getCount()) {
            if (adapter instanceof InfinitePagerAdapter) {
                InfinitePagerAdapter infinite = (InfinitePagerAdapter) adapter;
                setCurrentItem(infinite.getStartPosition() + infinite.getRealPosition(getCurrentItem()), false);
                next = getCurrentItem() + 1;
            } else {
                setCurrentItem(0, true);
                return;
            }
        }
        setCurrentItem(next, true);
    }

    /** Keeps a looping adapter away from both ends of its virtual range, on the same item. */
    private void recenter() {
        PagerAdapter adapter = getAdapter();
        if (!(adapter instanceof InfinitePagerAdapter)) {
            return;
        }
        InfinitePagerAdapter infinite = (InfinitePagerAdapter) adapter;
        if (!infinite.isLooping()) {
            return;
        }
        int items = infinite.getItemCount();
        int current = getCurrentItem();
        if (current < items || current >= infinite.getCount() - items) {
            setCurrentItem(infinite.getStartPosition() + infinite.getRealPosition(current), false);
        }
    }
}
