/*
 * Wraps the Wechat SDK for sharing a web page link. init stores a single static API object built
 * from the app id. Each share call builds a webpage message with title, description and a 200x200
 * thumbnail, then sends it to a chat or to the timeline. init must run before any share, since the
 * shared object is only set there.
 */
package cn.ixtelix.neoclubmobile.content.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WechatManager {

  private static final String APP_ID = "YOUR_WECHAT_APP_ID";

  private static IWXAPI instance;

  public static void init(Context context) {
    instance = WXAPIFactory.createWXAPI(context, APP_ID, true);
  }

  private static IWXAPI getInstance() {
    return instance;
  }

  public static void shareMediaMessage(String title, String content, String url, Bitmap image) {
    // Defaults to a chat share rather than the timeline.
    shareMediaMessage(title, content, url, image, false);
  }

  public static void shareMediaMessage(String title, String content, String url, Bitmap image, boolean isTimeline) {

    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = url;
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = title;
    msg.description = content;
    // extractThumbnail scales and center-crops the image to 200x200, keeping the thumbnail small
    // whatever the source size.
    Bitmap thumb = ThumbnailUtils.extractThumbnail(image, 200, 200);
    msg.setThumbImage(thumb);

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // The current time in milliseconds gives each request its own transaction string.
    req.transaction = String.valueOf(System.currentTimeMillis());
    req.message = msg;
    if (isTimeline) {
      req.scene = SendMessageToWX.Req.WXSceneTimeline;
    } else {
      req.scene = SendMessageToWX.Req.WXSceneSession;
    }

    getInstance().sendReq(req);
  }

}
