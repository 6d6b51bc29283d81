// Stand-in for com.tencent.tauth.Tencent of the Tencent QQ open SDK (not served): it accepts a share request and keeps it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    /**
     * The parameters of the last share request, kept instead of being handed to the QQ app.
     */
    private Bundle shareParams;

    private static volatile Bundle lastShareParams;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        shareParams = new Bundle(params);
        lastShareParams = shareParams;
    }

    /** The parameters of the last share request any instance accepted, or null. */
    public static Bundle getLastShareParams() {
        return lastShareParams;
    }
}
