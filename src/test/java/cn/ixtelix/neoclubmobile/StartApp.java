package cn.ixtelix.neoclubmobile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric, its host here: the replacement server comes up with the
 * test Application, the launcher activity of the manifest starts, each activity that it starts
 * in turn is started too, and the screen reached is printed with its visible texts. With
 * -Dstart.signin=true a new account is signed up and signed in through the sign-in screen first.
 * Run by AppLauncher; not a test (surefire's names leave it out).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        if (Boolean.getBoolean("start.signin")) {
            TestSupport.signIn("me");
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity current = null;
        Intent next = launch;
        while (next != null) {
            current = (Activity) Robolectric.buildActivity(activityClass(next), next).setup().get();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            next = shadowOf(current).getNextStartedActivity();
        }
        System.out.println("START reached " + current.getClass().getName());
        print(current.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("START text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
