/*
 * Pull-to-refresh container that each constructor sets up the same way. The header close animation
 * uses the medium duration resource. A GearHeader serves both as the header view and as the UI
 * handler that receives pull and refresh state changes.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.ixtelix.neoclubmobile.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CustomPtrFrameLayout extends PtrFrameLayout {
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

    private void init() {
        setDurationToCloseHeader(getResources().getInteger(R.integer.anim_duration_medium));
        GearHeader header = new GearHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public void doRefresh() {
        // Posting defers autoRefresh to the view's message queue, so a call made right after
        // inflation starts the refresh once the view is attached.
        post(new Runnable() {
            @Override
            public void run() {
                CustomPtrFrameLayout.this.autoRefresh();
            }
        });
    }
}
