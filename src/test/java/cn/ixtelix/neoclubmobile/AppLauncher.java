package cn.ixtelix.neoclubmobile;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** A plain main() that drives StartApp, the program's start under Robolectric, and ends. */
public class AppLauncher {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(StartApp.class, "start"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric leaves a non-daemon main thread running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
