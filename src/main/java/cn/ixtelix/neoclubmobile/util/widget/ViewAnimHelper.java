package cn.ixtelix.neoclubmobile.util.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewAnimHelper {

    private static final long DURATION = 300;

    /**
     * Makes the view visible and fades it in from transparent.
     */
    public static void fadeIn(View view) {
        view.setAlpha(0.0f);
        view.setVisibility(View.VISIBLE);
        // setListener(null) drops a GONE listener left by an earlier fadeOut, because animate()
        // returns the same animator each time.
        view.animate()
                .alpha(1.0f)
                .setDuration(DURATION)
                .setListener(null)
                .start();
    }

    /**
     * Fades the view out and sets it GONE when the fade ends.
     */
    public static void fadeOut(final View view) {
        view.animate()
                .alpha(0.0f)
                .setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.GONE);
                    }
                })
                .start();
    }
}
