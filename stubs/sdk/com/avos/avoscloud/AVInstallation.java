// Stand-in for the LeanCloud SDK's AVInstallation: this device's installation id, made once and kept in SharedPreferences.
package com.avos.avoscloud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AVInstallation {
    static final String PREFERENCES = "com.avos.avoscloud.installation";
    static final String KEY_ID = "installationId";

    /** Used only while AVOSCloud.initialize has not been called (nowhere to save). */
    private static String unsavedId;

    private final String installationId;

    private AVInstallation(String installationId) {
        this.installationId = installationId;
    }

    public static AVInstallation getCurrentInstallation() {
        return new AVInstallation(currentId());
    }

    public static AVQuery<AVInstallation> getQuery() {
        return new AVQuery<>("_Installation");
    }

    public String getInstallationId() {
        return installationId;
    }

    /** The id is already saved on this device; the callback reports success on the main thread. */
    public void saveInBackground(final SaveCallback callback) {
        // This stub only writes the id to local SharedPreferences and always reports success,
        // whereas LeanCloud's SDK saves the installation to its cloud, where the call can fail.
        final Context context = AVOSCloud.getApplicationContext();
        if (context != null) {
            preferences(context).edit().putString(KEY_ID, installationId).apply();
        }
        if (callback != null) {
            AVOSCloud.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.done(null);
                }
            });
        }
    }

    static synchronized String currentId() {
        Context context = AVOSCloud.getApplicationContext();
        if (context == null) {
            if (unsavedId == null) {
                unsavedId = newId();
            }
            return unsavedId;
        }
        SharedPreferences prefs = preferences(context);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = unsavedId != null ? unsavedId : newId();
            unsavedId = null;
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
