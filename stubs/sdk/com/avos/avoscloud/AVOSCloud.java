// Stand-in for the LeanCloud SDK's AVOSCloud: keeps the application Context and log level, and runs SDK callbacks on the main thread.
package com.avos.avoscloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AVOSCloud {
    private static Context applicationContext;
    private static String applicationId;
    private static String clientKey;
    private static int logLevel;
    private static Handler mainHandler;

    private AVOSCloud() {
    }

    public static void initialize(Context context, String appId, String appKey) {
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
        applicationId = appId;
        clientKey = appKey;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    /** The application Context given to initialize, or null before it. */
    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static String getClientKey() {
        return clientKey;
    }

    /** Posts the task to a main-looper Handler, so callbacks always run later on the main thread. */
    public static void runOnMainThread(Runnable task) {
        synchronized (AVOSCloud.class) {
            if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(task);
    }
}
