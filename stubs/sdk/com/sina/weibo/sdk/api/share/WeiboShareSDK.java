// Stand-in for the Weibo SDK's WeiboShareSDK: makes a share API that plays the Weibo app, accepting and keeping each request.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

public class WeiboShareSDK {
    private static volatile BaseRequest lastRequest;

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new StandInApi(context, appKey);
    }

    /** The last request any API made here accepted, or null. */
    public static BaseRequest getLastRequest() {
        return lastRequest;
    }

    public static void clearLastRequest() {
        lastRequest = null;
    }

    /** The API handed out by createWeiboAPI. */
    public static class StandInApi implements IWeiboShareAPI {
        private final Context context;
        private final String appKey;
        private BaseRequest lastRequest;

        StandInApi(Context context, String appKey) {
            this.context = context;
            this.appKey = appKey;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            if (request == null) {
                return false;
            }
            lastRequest = request;
            WeiboShareSDK.lastRequest = request;
            return true;
        }

        public String getAppKey() {
            return appKey;
        }

        public Context getContext() {
            return context;
        }

        public BaseRequest getLastRequest() {
            return lastRequest;
        }
    }
}
