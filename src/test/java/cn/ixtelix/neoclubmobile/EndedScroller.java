package cn.ixtelix.neoclubmobile;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The main looper's clock stands still while a test idles it, so a pull-to-refresh scroll
 * (PtrFrameLayout reposts its scroll step until the Scroller ends) would never end: here every
 * scroll ends at once.
 */
@Implements(Scroller.class)
public class EndedScroller {
    @RealObject
    private Scroller real;

    @Implementation
    protected boolean computeScrollOffset() {
        real.abortAnimation();
        return false;
    }
}
