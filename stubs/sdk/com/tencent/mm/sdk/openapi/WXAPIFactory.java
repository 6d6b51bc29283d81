// Stand-in for the WeChat SDK's WXAPIFactory (old com.tencent.mm.sdk package): makes an API that plays WeChat, accepting and keeping each request.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static volatile BaseReq lastRequest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context, appId, checkSignature);
    }

    /** The last request any API made here accepted, or null. */
    public static BaseReq getLastRequest() {
        return lastRequest;
    }

    public static void clearLastRequest() {
        lastRequest = null;
    }

    /** The API handed out by createWXAPI. */
    public static class StandInApi implements IWXAPI {
        private final Context context;
        private final String appId;
        private final boolean checkSignature;
        private BaseReq lastRequest;

        StandInApi(Context context, String appId, boolean checkSignature) {
            this.context = context;
            this.appId = appId;
            this.checkSignature = checkSignature;
        }

        @Override
        public boolean sendReq(BaseReq request) {
            if (request == null) {
                return false;
            }
            lastRequest = request;
            WXAPIFactory.lastRequest = request;
            return true;
        }

        public String getAppId() {
            return appId;
        }

        public boolean isCheckSignature() {
            return checkSignature;
        }

        public Context getContext() {
            return context;
        }

        public BaseReq getLastRequest() {
            return lastRequest;
        }
    }
}
