/*
 * Checks that an uncaught exception leads to ErrorActivity and that its restart button leads to
 * SplashActivity. crashHandler walks the chain of default uncaught-exception handlers by
 * reflection until it reaches the CustomActivityOnCrash one. runKeepingJvm runs a step under a
 * SecurityManager that turns System.exit into an exception, so the test process survives. The test
 * hands the exception straight to that handler, builds ErrorActivity from the intent the handler
 * started, and taps its button under the same guard.
 */
package cn.ixtelix.neoclubmobile.setting;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.security.Permission;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.activity.account.SigninActivity;
import cn.ixtelix.neoclubmobile.ui.activity.common.ErrorActivity;
import cn.ixtelix.neoclubmobile.ui.activity.common.SplashActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("removal")
public class CrashTest {

    /** CustomActivityOnCrash ends with System.exit(10); the test's JVM stays. */
    private static void runKeepingJvm(Runnable step) {
        // checkPermission is empty, so everything except exit is allowed. Only checkExit throws,
        // and it puts the exit status in the message.
        SecurityManager keep = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(keep);
        try {
            step.run();
            // Getting here means the step returned without calling System.exit, which fails the
            // test.
            fail("the process was not ended");
        } catch (SecurityException expected) {
            // The status must be 10; an exit with any other code fails this assertion.
            assertEquals("exit 10", expected.getMessage());
        } finally {
            // The manager is removed in finally, so later tests run without it even when an
            // assertion above fails.
            System.setSecurityManager(null);
        }
    }

    /** Umeng's crash recorder (first in the chain) can't run on the JVM; it hands on to the next. */
    private static Thread.UncaughtExceptionHandler crashHandler() {
        // Each loop step replaces handler with every field of type UncaughtExceptionHandler on the
        // current handler; if a class has several such fields, the last one read wins. If none is
        // found, handler stays the same object, and assertNotSame ends the walk instead of looping
        // forever.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        try {
            while (!handler.getClass().getName().startsWith("cat.ereza.customactivityoncrash")) {
                Thread.UncaughtExceptionHandler outer = handler;
                for (Field field : handler.getClass().getDeclaredFields()) {
                    if (field.getType() == Thread.UncaughtExceptionHandler.class) {
                        // setAccessible lets the field be read even if it is private.
                        field.setAccessible(true);
                        handler = (Thread.UncaughtExceptionHandler) field.get(handler);
                    }
                }
                assertNotSame("no CustomActivityOnCrash handler", outer, handler);
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        return handler;
    }

    @Test
    public void uncaughtErrorShowsErrorActivity() {
        final Activity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        runKeepingJvm(new Runnable() {
            @Override
            public void run() {
                crashHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            }
        });
        // The handler finishes the current activity. The intent it started is read from the
        // application's started activities and used to build ErrorActivity, so that screen gets
        // whatever extras the handler put in.
        assertTrue(signin.isFinishing());
        Intent toError = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), toError.getComponent().getClassName());
        final ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, toError).setup().get();
        assertEquals(context().getString(R.string.error_activity_restart), text(error, R.id.btn_restart));
        runKeepingJvm(new Runnable() {
            @Override
            public void run() {
                // The restart button also ends with System.exit(10), so it runs under the same
                // guard before the started SplashActivity is checked.
                tap(error.findViewById(R.id.btn_restart));
            }
        });
        assertEquals(SplashActivity.class.getName(),
                shadowOf(error).getNextStartedActivity().getComponent().getClassName());
    }
}
