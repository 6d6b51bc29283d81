package cn.ixtelix.neoclubmobile.ui.widget;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

/**
 * Fades a title bar's background in over a list header: at the top the background is
 * transparent, and after range pixels of scroll it is the full color.
 */
public class ParallaxScrollListener extends RecyclerView.OnScrollListener {
    private TitleBar mTitleBar;
    private int mColor;
    private int mRange;

    public ParallaxScrollListener(TitleBar titleBar, int color, int range) {
        mTitleBar = titleBar;
        mColor = color;
        mRange = range;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int scrollY = recyclerView.computeVerticalScrollOffset();
        float ratio = Math.min(Math.max(scrollY, 0) * 1.0f / mRange, 1.0f);
        int alpha = (int) (Color.alpha(mColor) * ratio);
        mTitleBar.setBackgroundColor(Color.argb(alpha,
                Color.red(mColor), Color.green(mColor), Color.blue(mColor)));
    }
}
