/*
 * A pull-to-refresh frame that installs a gear header and takes its close-animation duration from
 * a shared integer resource. Each constructor runs init after the superclass setup, and doRefresh
 * lets callers start a refresh as if the user had pulled.
 */
package cn.ixtelix.neoclubmobile.ui.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;

import cn.ixtelix.neoclubmobile.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CustomPtrFrameLayout extends PtrFrameLayout {

    /**
     * 自定义初始化
     */
    private void init() {
        // 设置回弹持续时间
        this.setDurationToCloseHeader(this.getResources().getInteger(R.integer.anim_duration_medium));
        GearHeader header = new GearHeader(this.getContext());
        setHeaderView(header);
        // The header is both the view shown and a UI handler, so it receives the frame's pull and
        // refresh callbacks.
        addPtrUIHandler(header);
    }

    /**
     * 直接刷新
     */
    public void doRefresh() {
        // Posting defers autoRefresh to the view's message queue instead of running it inline
        // within the caller.
        this.post(new Runnable() {
            @Override
            public void run() {
                autoRefresh();
            }
        });
    }

    public CustomPtrFrameLayout(Context context) {
        super(context);
        init();
    }

    public CustomPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

}
