/*
 * Describes the app's settings screens and reads and writes their values in the default
 * SharedPreferences. A list name selects which PreferenceModel entries to show and which title
 * resource to use. Boolean values fall back to per-key defaults when unset, so an untouched switch
 * still reads as its intended default.
 */
package cn.ixtelix.neoclubmobile.content.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.ixtelix.neoclubmobile.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsManager {

    public static final String LIST_NOTIFICATION = "type.notification";

    public static final String BOOLEAN_NOTIFY_SOUND = "notify.sound";
    public static final String BOOLEAN_NOTIFY_VIBRATE = "notify.vibrate";

    public static final String TYPE_BOOLEAN = "type.boolean";

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The notification list yields the sound and vibrate switches, in that order; an unknown list
     * name yields an empty list.
     */
    public static List<PreferenceModel> getPreferenceModels(String listName) {
        List<PreferenceModel> preferenceModels = new ArrayList<>();
        switch (listName) {
            case LIST_NOTIFICATION:
                preferenceModels.add(new PreferenceModel(BOOLEAN_NOTIFY_SOUND, "声音", TYPE_BOOLEAN));
                preferenceModels.add(new PreferenceModel(BOOLEAN_NOTIFY_VIBRATE, "震动", TYPE_BOOLEAN));
                break;
        }
        return preferenceModels;
    }

    public static boolean getBoolean(Context context, String name) {
        return getPreferences(context).getBoolean(name, getBooleanDefault(name));
    }

    public static void setBoolean(Context context, String name, boolean value) {
        getPreferences(context).edit().putBoolean(name, value).apply();
    }

    /**
     * Sound and vibrate default to on; any other key defaults to false.
     */
    public static boolean getBooleanDefault(String name) {
        switch (name) {
            case BOOLEAN_NOTIFY_SOUND:
            case BOOLEAN_NOTIFY_VIBRATE:
                return true;
        }
        return false;
    }

    public static int getPreferenceTitle(String list) {
        switch (list) {
            case LIST_NOTIFICATION:
                return R.string.setting_notification;
        }
        // 0 means no title resource exists for an unknown list name.
        return 0;
    }
}
