/*
 * Checks both ways the launch path can go: SplashActivity hands over to MainActivity, which either
 * sends a signed-out user on to SigninActivity and finishes, or, after a sign-in, opens its tab
 * host on the home tab with HomeFragment in place.
 */
package cn.ixtelix.neoclubmobile;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.ixtelix.neoclubmobile.ui.activity.account.SigninActivity;
import cn.ixtelix.neoclubmobile.ui.activity.common.SplashActivity;
import cn.ixtelix.neoclubmobile.ui.activity.home.HomeFragment;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static MainActivity startFromSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the main looper's clock by two seconds runs whatever the splash screen posted
        // within that time, so its start of MainActivity is already queued when next() looks for
        // it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return TestSupport.next(splash, MainActivity.class);
    }

    @Test
    public void signedOutStartReachesSignin() {
        MainActivity main = startFromSplash();
        // Each test starts signed out, since TestBaseApplication signs out in onCreate, so the
        // first start MainActivity makes is the sign-in screen.
        Intent toSignin = shadowOf(main).getNextStartedActivity();
        assertEquals(SigninActivity.class.getName(), toSignin.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedInStartReachesTabs() {
        // Signing in before the splash is built means MainActivity finds a stored account and
        // keeps its tabs.
        TestSupport.signIn("Starter");
        MainActivity main = startFromSplash();
        TabHost tabs = (TabHost) main.findViewById(R.id.tabHost);
        assertEquals(0, tabs.getCurrentTab());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.tab_home) instanceof HomeFragment);
    }
}
