/*
 * Grows a view from one pixel to its full content height, then hands the height back to
 * WRAP_CONTENT on the last frame so later content changes still resize it.
 */
package cn.ixtelix.neoclubmobile.ui.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

/**
 * 展开动画
 */
public class ExpandAnimation extends ViewAnimation {

    private int mTargetHeight;

    public ExpandAnimation(View v, int duration) {
        super(v, duration);
        // Measures at the parent's exact width with unbounded height to learn the full content
        // height, so the parent must already be laid out for its width to be nonzero.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mTargetHeight = v.getMeasuredHeight();
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: target height 300 at interpolatedTime 0.5 gives 150.
        getView().getLayoutParams().height = interpolatedTime == 1
                ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (mTargetHeight * interpolatedTime);
        getView().requestLayout();
    }
}
