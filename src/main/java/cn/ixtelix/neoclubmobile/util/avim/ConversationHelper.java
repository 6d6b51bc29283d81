/*
 * Shows or hides an unread-count badge: the container appears with the count only when the count
 * is positive, and counts above 99 read "99+".
 */
package cn.ixtelix.neoclubmobile.util.avim;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ConversationHelper {
    public static void updateNotice(TextView tv, ViewGroup vp, int count) {
        if (count > 0) {
            vp.setVisibility(View.VISIBLE);
            tv.setText(ConversationHelper.getNoticeText(count));
        } else {
            vp.setVisibility(View.GONE);
        }
    }

    public static String getNoticeText(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }
}
