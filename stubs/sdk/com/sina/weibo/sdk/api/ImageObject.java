// Stand-in for the Weibo SDK's ImageObject: the image of a share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    private Bitmap image;

    public ImageObject() {
    }

    public void setImageObject(Bitmap image) {
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }
}
