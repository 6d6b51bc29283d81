/*
 * Shrinks a view's layout height from the height measured at construction down to zero, then hides
 * it with GONE on the final frame.
 */
package cn.ixtelix.neoclubmobile.ui.animation;

import android.view.View;
import android.view.animation.Transformation;

/**
 * 收缩动画
 */
public class CollapseAnimation extends ViewAnimation {
    private int mInitialHeight;

    public CollapseAnimation(View v, int duration) {
        super(v, duration);
        mInitialHeight = v.getMeasuredHeight();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 1) {
            getView().setVisibility(View.GONE);
        } else {
            // Example: initial height 200 at interpolatedTime 0.25 gives 200 - 50 = 150.
            getView().getLayoutParams().height = mInitialHeight - (int) (mInitialHeight * interpolatedTime);
            getView().requestLayout();
        }
    }
}
