/*
 * Records when the home content was last checked and tells whether a new calendar day has begun
 * since then. shouldCheckUpdate reads the stored epoch-millisecond time and compares its year and
 * day of year with now. updateCheckDate stores the current time.
 */
package cn.ixtelix.neoclubmobile.content.preference;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ixtelix.neoclubmobile.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class HomeManager {

    private static final String PREFERENCE_NAME = "pre_home";
    private static final String KEY_LAST_UPDATE = "KEY_LAST_UPDATE";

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
        // A missing value reads as 0, the epoch, so before any check is recorded this returns
        // true.
        Calendar last = DateUtils.getCalendar(new Date(getSharedPreferences(context).getLong(KEY_LAST_UPDATE, 0)));
        Calendar now = DateUtils.getCalendar();

        int yearLast = last.get(Calendar.YEAR);
        int yearNow = now.get(Calendar.YEAR);
        int dayLast = last.get(Calendar.DAY_OF_YEAR);
        int dayNow = now.get(Calendar.DAY_OF_YEAR);

        // Day 45 against day 45 of the same year gives false; day 45 against day 46, or the same
        // day in another year, gives true.
        return yearLast != yearNow || dayLast != dayNow;
    }

    public static void updateCheckDate(Context context) {
        getSharedPreferences(context).edit().putLong(KEY_LAST_UPDATE, new Date().getTime()).apply();
    }
}
