// Stand-in for the WeChat SDK's WXWebpageObject (old com.tencent.mm.sdk package): a shared web page.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public WXWebpageObject() {
    }
}
