// Stand-in for the Weibo SDK's BaseMediaObject: the fields of a shared media item plus its thumbnail.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;

    private Bitmap thumbImage;

    public void setThumbImage(Bitmap thumb) {
        this.thumbImage = thumb;
    }

    public Bitmap getThumbImage() {
        return thumbImage;
    }
}
