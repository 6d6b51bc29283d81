package cn.ixtelix.neoclubmobile.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Reports custom events to Umeng analytics.
 */
public class UmengHelper {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
