package cn.ixtelix.neoclubmobile.util.widget;

import android.view.View;
import android.widget.ImageView;

import cn.ixtelix.neoclubmobile.content.model.UserModel;

public class UserUtils {
    /**
     * The user's auth status once verification has passed (see VerifyActivity).
     */
    private static final int LEVEL_VERIFIED = 2;

    /**
     * Shows the level badge (the image set on the view in its layout) only for verified users.
     */
    public static void setUserLevel(UserModel user, ImageView level) {
        level.setVisibility(user.getLevel() >= LEVEL_VERIFIED ? View.VISIBLE : View.GONE);
    }
}
