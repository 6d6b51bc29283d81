/*
 * Initializes the cloud SDK with an application id and key, and switches the SDK's logging between
 * verbose and off.
 */
package cn.ixtelix.neoclubmobile.util.avim;

import android.content.Context;

import com.avos.avoscloud.AVOSCloud;

public class AVOSHelper {
    public static void init(Context context) {
        AVOSCloud.initialize(context,"YOUR_APP_ID",
                "YOUR_APP_KEY");
    }

    public static void setShowLog(boolean show) {
        // 2: verbose logging, -1: logging off
        if (show)
            AVOSCloud.setLogLevel(2);
        else
            AVOSCloud.setLogLevel(-1);
    }
}
