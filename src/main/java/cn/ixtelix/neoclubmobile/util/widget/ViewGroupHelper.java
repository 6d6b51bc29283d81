package cn.ixtelix.neoclubmobile.util.widget;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class ViewGroupHelper {
    /**
     * Share of the screen height that must be covered before the keyboard counts as open. It is
     * larger than a navigation bar and smaller than any soft keyboard.
     */
    private static final float KEYBOARD_HEIGHT_RATIO = 0.15f;

    public interface OnKeyboardOpenListener {
        void onKeyboardOpen();

        void onKeyboardClose();
    }

    /**
     * Reports every time the soft keyboard opens or closes.
     */
    public static void addOnKeyboardOpenListener(ViewGroup root, OnKeyboardOpenListener listener) {
        addOnKeyboardOpenListener(root, listener, false);
    }

    /**
     * Watches the window's visible frame on every layout of root and reports when the soft
     * keyboard opens or closes. Only changes are reported, starting from closed.
     *
     * @param once true stops watching after the keyboard has opened and closed once
     */
    public static void addOnKeyboardOpenListener(final ViewGroup root,
                                                 final OnKeyboardOpenListener listener,
                                                 final boolean once) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    private boolean mOpen = false;

                    @Override
                    public void onGlobalLayout() {
                        Rect visible = new Rect();
                        root.getWindowVisibleDisplayFrame(visible);
                        int screenHeight = root.getRootView().getHeight();
                        boolean open = screenHeight - visible.bottom
                                > screenHeight * KEYBOARD_HEIGHT_RATIO;
                        if (open == mOpen) {
                            return;
                        }
                        mOpen = open;
                        if (open) {
                            listener.onKeyboardOpen();
                        } else {
                            listener.onKeyboardClose();
                            if (once) {
                                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    }
                });
    }
}
