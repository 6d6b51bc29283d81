/*
 * Checks for app updates through the Umeng update agent, either silently at most once per calendar
 * day or when the user asks. shouldCheckUpdate compares the stored last-check time with today by
 * year and day of year, and only the silent path records that time. The silent path downloads a
 * found update in the background and shows UpdateDialog once the file is present. The user path
 * shows the dialog or a toast for each result. Both turn off the agent's own popup so the
 * listeners decide what appears.
 */
package cn.ixtelix.neoclubmobile.content.preference;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ixtelix.neoclubmobile.ui.dialog.UpdateDialog;
import cn.ixtelix.neoclubmobile.util.DateUtils;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.orhanobut.logger.Logger;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class UpdateManager {

    private static final String PREFERENCE_NAME = "pre_update";
    public static final String KEY_LAST_UPDATE = "KEY_LAST_UPDATE";

    private static SharedPreferences preferences;

    private static SharedPreferences getSharedPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * 根据当前时间是否和上次检查更新的时间是同一天
     * @return 是否需要再次检查更新的标记
     */
    public static boolean shouldCheckUpdate(Context context) {
        // An unset time reads as 0, the epoch, so before any recorded check this returns true.
        Calendar last = DateUtils.getCalendar(new Date(getSharedPreferences(context).getLong(KEY_LAST_UPDATE, 0)));
        Calendar now = DateUtils.getCalendar();

        int yearLast = last.get(Calendar.YEAR);
        int yearNow = now.get(Calendar.YEAR);
        int dayLast = last.get(Calendar.DAY_OF_YEAR);
        int dayNow = now.get(Calendar.DAY_OF_YEAR);

        return yearLast != yearNow || dayLast != dayNow;
    }

    private static void updateCheckDate(Context context) {
        getSharedPreferences(context).edit().putLong(KEY_LAST_UPDATE, new Date().getTime()).apply();
    }

    public static void silentUpdate(final Context context) {

        // The listener is set before silentUpdate starts the check so the result code reaches it.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int code, UpdateResponse updateResponse) {
                String status = "";
                switch (code) {
                    case 0: // has update
                        // If the file is already downloaded, the day is recorded and the dialog
                        // shown. Otherwise only the download starts and the date stays unchanged,
                        // so a later check on the same day can still show the dialog once the file
                        // exists.
                        status = "Yes";
                        //如果已经下载过该版本
                        if (getIsFileDownloaded(context, updateResponse)) {
                            //update
                            updateCheckDate(context);
                            new UpdateDialog.Builder(context, updateResponse).show();
                        } else {
                            //下载
                            startDownload(context, updateResponse);
                        }
                        break;
                    case 1: // has no update
                        status = "No";
                        updateCheckDate(context);
                        break;
                    case 2: // none wifi
                        status = "NoneWifi";
                        //在非wifi下不提示任何事件, 但更新最后检测更新的日期
                        updateCheckDate(context);
                        break;
                    case 3: // time out
                        status = "Timeout";
                        //网络超时, 本次不更新最后检测更新的日期
                        break;
                }
                // Logs the result word; an unknown code logs an empty status.
                Logger.i("update status : %s", status);
            }
        });
        UmengUpdateAgent.silentUpdate(context);
    }

    //用户主动检测更新
    public static void update(final Context context) {

        // The user-started check never records the check date, so it does not hold back the next
        // silent check.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int code, UpdateResponse updateResponse) {
                String status = "";
                switch (code) {
                    case 0: // has update
                        status = "Yes";
                        //update
                        new UpdateDialog.Builder(context, updateResponse).show();
                        break;
                    case 1: // has no update
                        status = "No";
                        // Each non-update result becomes a toast: no new version, no wifi, or a
                        // slow network.
                        ActivityHelper.showToast(context, "新版本正在努力开发中...");
                        break;
                    case 2: // none wifi
                        status = "NoneWifi";
                        ActivityHelper.showToast(context, "没有wifi连接");
                        break;
                    case 3: // time out
                        status = "Timeout";
                        ActivityHelper.showToast(context, "网络不太好");
                        break;
                }
                Logger.i("update status : %s", status);
            }
        });
        UmengUpdateAgent.forceUpdate(context);
    }

    /**
     * The result is null when this response's package has not been downloaded, which
     * getIsFileDownloaded relies on.
     */
    public static File getDownloadedFile(Context context, UpdateResponse updateResponse) {
        return UmengUpdateAgent.downloadedFile(context, updateResponse);
    }

    public static void startDownload(Context context, UpdateResponse updateResponse) {
        UmengUpdateAgent.startDownload(context, updateResponse);
    }

    public static void startInstall(Context context, File file) {
        UmengUpdateAgent.startInstall(context, file);
    }

    /**
     * A non-null file means the package for this update is already on the device.
     */
    public static boolean getIsFileDownloaded(Context context, UpdateResponse updateResponse) {
        return getDownloadedFile(context, updateResponse) != null;
    }
}
