package cn.ixtelix.neoclubmobile.util;

import android.os.Build;

import cn.ixtelix.neoclubmobile.BuildConfig;

/**
 * Describes this device and client for the installation record on the server.
 */
public class DeviceUtils {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDevice() {
        return Build.MODEL;
    }

    /**
     * The system name with its release, e.g. "Android 6.0.1".
     */
    public static String getOS() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * The version name of this app.
     */
    public static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }
}
