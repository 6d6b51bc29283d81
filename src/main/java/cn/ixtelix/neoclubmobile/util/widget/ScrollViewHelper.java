package cn.ixtelix.neoclubmobile.util.widget;

import android.view.View;
import android.widget.ScrollView;

public class ScrollViewHelper {

    /**
     * Smooth-scrolls so that child, which may sit at any depth inside the scroll view, is centred
     * vertically. It runs after the next layout pass, so a keyboard that is opening is taken into
     * account.
     */
    public static void scrollVerticalCenter(final ScrollView scrollView, final View child) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // The child's top within the scroll view's content.
                int top = 0;
                View view = child;
                while (view != scrollView) {
                    top += view.getTop();
                    view = (View) view.getParent();
                }
                int y = top + child.getHeight() / 2 - scrollView.getHeight() / 2;
                // ScrollView clamps y to its scroll range.
                scrollView.smoothScrollTo(0, y);
            }
        });
    }
}
