/*
 * Reads a pushed data string from an Intent, and sends a JSON data push to the device whose
 * installationId matches.
 */
package cn.ixtelix.neoclubmobile.util.avim;

import android.content.Intent;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVPush;
import com.avos.avoscloud.AVQuery;

import org.json.JSONObject;

public class AVPushHelper {
    private static final String KEY_DATA = "com.avos.avoscloud.Data";

    public static String getData(Intent intent) {
        return intent.getStringExtra(KEY_DATA);
    }

    public static void sendJSON(JSONObject jsonObject, String installationId) {
        AVQuery<AVInstallation> pushQuery = AVInstallation.getQuery();
        // Narrows the query to the one installation with this id; the null callback means the send
        // result is not reported.
        pushQuery.whereEqualTo("installationId", installationId);
        AVPush.sendDataInBackground(jsonObject, pushQuery, null);
    }
}
