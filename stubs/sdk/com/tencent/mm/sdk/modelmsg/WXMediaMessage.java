// Stand-in for the WeChat SDK's WXMediaMessage (old com.tencent.mm.sdk package): title, description, thumbnail and media object of a share.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;

    private Bitmap thumbImage;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public void setThumbImage(Bitmap thumb) {
        this.thumbImage = thumb;
    }

    public Bitmap getThumbImage() {
        return thumbImage;
    }
}
