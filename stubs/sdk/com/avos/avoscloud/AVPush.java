// Stand-in for the LeanCloud SDK's AVPush: a data push aimed at this device's installation is broadcast to the app's receivers.
package com.avos.avoscloud;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

public class AVPush {
    /** Intent extra that carries the push's JSON string. */
    public static final String EXTRA_DATA = "com.avos.avoscloud.Data";

    private AVPush() {
    }

    /**
     * Delivers the data to this device when the query targets it (no installationId condition, or
     * one equal to this device's id): an Intent with the JSON's "action" as its action and the JSON
     * string in extra "com.avos.avoscloud.Data" is broadcast through the application Context. Data
     * without an "action" is accepted but not broadcast. All work runs later on the main thread.
     */
    public static void sendDataInBackground(final JSONObject data,
                                            final AVQuery<? extends AVInstallation> query,
                                            final SendCallback callback) {
        final Context context = AVOSCloud.getApplicationContext();
        AVOSCloud.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AVException error = null;
                if (context == null) {
                    error = new AVException(AVException.UNKNOWN, "AVOSCloud.initialize has not been called");
                } else if (data == null) {
                    error = new AVException(AVException.UNKNOWN, "push data is null");
                } else if (targetsThisDevice(query)) {
                    String action = data.optString("action", null);
                    if (!TextUtils.isEmpty(action)) {
                        Intent intent = new Intent(action);
                        intent.setPackage(context.getPackageName());
                        intent.putExtra(EXTRA_DATA, data.toString());
                        context.sendBroadcast(intent);
                    }
                }
                if (callback != null) {
                    callback.done(error);
                }
            }
        });
    }

    private static boolean targetsThisDevice(AVQuery<? extends AVInstallation> query) {
        if (query == null || !query.getEqualToConditions().containsKey(AVInstallation.KEY_ID)) {
            return true;
        }
        Object target = query.getEqualToConditions().get(AVInstallation.KEY_ID);
        return target != null && target.toString().equals(AVInstallation.currentId());
    }
}
