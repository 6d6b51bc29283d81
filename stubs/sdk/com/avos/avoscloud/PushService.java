// Stand-in for the LeanCloud SDK's PushService: remembers the default Activity for push notifications.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

/**
 * Only stores the callback; the LeanCloud SDK's PushService is an Android Service, and this one is
 * not.
 */
public class PushService {
    private static Context defaultCallbackContext;
    private static Class<? extends Activity> defaultCallbackActivity;

    private PushService() {
    }

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        defaultCallbackContext = context != null && context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        defaultCallbackActivity = cls;
    }

    public static Class<? extends Activity> getDefaultPushCallback() {
        return defaultCallbackActivity;
    }

    public static Context getDefaultPushCallbackContext() {
        return defaultCallbackContext;
    }
}
