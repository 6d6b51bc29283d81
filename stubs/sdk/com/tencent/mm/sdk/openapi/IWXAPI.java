// Stand-in for the WeChat SDK's IWXAPI (old com.tencent.mm.sdk package): sends requests to WeChat.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean sendReq(BaseReq request);
}
