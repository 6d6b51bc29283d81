// Stand-in for the Umeng update SDK's UmengUpdateAgent: an update service that always answers "no update" (status 1, null response).
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class UmengUpdateAgent {
    public static final int STATUS_NO_UPDATE = 1;

    private static boolean updateAutoPopup = true;
    private static UmengUpdateListener updateListener;
    private static int checkCount;
    private static UpdateResponse lastDownloadRequest;
    private static File lastInstallRequest;

    private UmengUpdateAgent() {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static boolean isUpdateAutoPopup() {
        return updateAutoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /** Checks for an update; the listener then hears "no update" on the main thread. */
    public static void silentUpdate(Context context) {
        check();
    }

    /** Checks for an update; the listener then hears "no update" on the main thread. */
    public static void forceUpdate(Context context) {
        check();
    }

    /** Nothing is ever downloaded, so always null. */
    public static File downloadedFile(Context context, UpdateResponse response) {
        return null;
    }

    /** Records the request; there is nothing to download. */
    public static void startDownload(Context context, UpdateResponse response) {
        lastDownloadRequest = response;
    }

    /** Records the request; nothing is installed. */
    public static void startInstall(Context context, File file) {
        lastInstallRequest = file;
    }

    public static int getCheckCount() {
        return checkCount;
    }

    public static UpdateResponse getLastDownloadRequest() {
        return lastDownloadRequest;
    }

    public static File getLastInstallRequest() {
        return lastInstallRequest;
    }

    private static void check() {
        checkCount++;
        final UmengUpdateListener listener = updateListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateReturned(STATUS_NO_UPDATE, null);
            }
        });
    }
}
