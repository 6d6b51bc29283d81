package cn.ixtelix.neoclubmobile.util.widget;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class YoYoHelper {

    private static final long DURATION_SHAKE = 500;

    /**
     * Shakes the view from side to side, e.g. to point at an invalid form field.
     */
    public static void shake(View view) {
        YoYo.with(Techniques.Shake)
                .duration(DURATION_SHAKE)
                .playOn(view);
    }
}
