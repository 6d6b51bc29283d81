package cn.ixtelix.neoclubmobile.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar helpers. Timestamps given as long are epoch seconds, as the server sends them.
 */
public class DateUtils {

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    public static Calendar getCalendar(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);
        return calendar;
    }

    public static Calendar getCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static int getYearNow() {
        return getCalendar().get(Calendar.YEAR);
    }
}
