/*
 * Base for the height animations: it keeps the animated view and sets the duration once, so
 * subclasses only compute per-frame heights.
 */
package cn.ixtelix.neoclubmobile.ui.animation;

import android.view.View;
import android.view.animation.Animation;

public abstract class ViewAnimation extends Animation {
    private View mView;

    /**
     * 构造方法
     *
     * @param v 产生动画的View
     * @param duration 动画持续时间
     */
    public ViewAnimation(View v, int duration) {
        mView = v;
        setDuration(duration);
    }

    @Override
    public boolean willChangeBounds() {
        // Always true because the subclasses resize the view through its layout params.
        return true;
    }

    /**
     * 获取产生动画的View
     *
     * @return 目标View
     */
    public View getView() {
        return mView;
    }
}
