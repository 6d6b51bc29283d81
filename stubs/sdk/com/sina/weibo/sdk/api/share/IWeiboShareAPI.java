// Stand-in for the Weibo SDK's IWeiboShareAPI: sends share requests to the Weibo app.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {
    boolean sendRequest(Activity activity, BaseRequest request);
}
