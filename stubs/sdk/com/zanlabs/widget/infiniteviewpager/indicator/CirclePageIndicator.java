// Stand-in for the zanlabs InfiniteViewPager library's CirclePageIndicator: draws one dot per adapter item and highlights the current one.
package com.zanlabs.widget.infiniteviewpager.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.zanlabs.widget.infiniteviewpager.InfinitePagerAdapter;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    private ViewPager viewPager;
    private PagerAdapter observedAdapter;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter,
                                     @Nullable PagerAdapter newAdapter) {
            watch(newAdapter);
            refresh();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * (density > 0 ? density : 1);
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(0x66FFFFFF);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(Math.max(1, radius / 3));
        strokePaint.setColor(0xFFDDDDDD);
        currentPaint.setStyle(Paint.Style.FILL);
        currentPaint.setColor(0xFFFFFFFF);
    }

    /** Follows this pager's page changes and its adapter's item count. Calling it again re-reads both. */
    public void setViewPager(ViewPager pager) {
        if (viewPager != pager) {
            if (viewPager != null) {
                viewPager.removeOnPageChangeListener(this);
                viewPager.removeOnAdapterChangeListener(adapterChangeListener);
            }
            viewPager = pager;
            if (pager != null) {
                pager.addOnPageChangeListener(this);
                pager.addOnAdapterChangeListener(adapterChangeListener);
            }
        }
        watch(pager != null ? pager.getAdapter() : null);
        refresh();
    }

    /** Number of dots: the adapter's real item count. */
    public int getDotCount() {
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        if (adapter == null) {
            return 0;
        }
        if (adapter instanceof InfinitePagerAdapter) {
            return ((InfinitePagerAdapter) adapter).getItemCount();
        }
        return adapter.getCount();
    }

    /** Index of the highlighted dot, or -1 with no dots. */
    public int getCurrentDot() {
        int count = getDotCount();
        if (count <= 0) {
            return -1;
        }
        int current = viewPager.getCurrentItem();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof InfinitePagerAdapter) {
            return ((InfinitePagerAdapter) adapter).getRealPosition(current);
        }
        return Math.min(Math.max(current, 0), count - 1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getDotCount();
        int contentWidth = count > 0 ? (int) Math.ceil(count * 2 * radius + (count - 1) * radius) : 0;
        int desiredWidth = getPaddingLeft() + getPaddingRight() + contentWidth + 2;
        int desiredHeight = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(2 * radius) + 2;
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getDotCount();
        if (count <= 0) {
            return;
        }
        int current = getCurrentDot();
        float step = 3 * radius;
        float needed = count * 2 * radius + (count - 1) * radius;
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + (available - needed) / 2 + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = x + i * step;
            if (i == current) {
                canvas.drawCircle(cx, y, radius, currentPaint);
            } else {
                canvas.drawCircle(cx, y, radius, pagePaint);
                canvas.drawCircle(cx, y, radius, strokePaint);
            }
        }
    }

    private void watch(PagerAdapter adapter) {
        if (observedAdapter == adapter) {
            return;
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
    }

    private void refresh() {
        requestLayout();
        invalidate();
    }
}
