/*
 * Wraps the Weibo share SDK. init builds one static share API from the app key. Both share methods
 * assemble a WeiboMultiMessage and send it through that API from the given activity. shareImage
 * posts the caller's text with a mention appended, plus the full image. shareWebpage posts fixed
 * text with a webpage card carrying title, description, link and a 200x200 thumbnail. init must be
 * called before either share.
 */
package cn.ixtelix.neoclubmobile.content.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboManager {

  private static final String APP_ID = "YOUR_WEIBO_APP_KEY";

  private static IWeiboShareAPI instance;

  public static void init(Context context) {
    instance = WeiboShareSDK.createWeiboAPI(context, APP_ID);
  }

  public static IWeiboShareAPI getInstance() {
    return instance;
  }

  public static void shareImage(Activity activity, String content, Bitmap image) {
    WeiboMultiMessage multiMessage = new WeiboMultiMessage();
    multiMessage.textObject = new TextObject();
    // The mention is appended with no separator, so "Hi" becomes "Hi@ExampleApp".
    multiMessage.textObject.text = content + "@ExampleApp";
    multiMessage.imageObject = new ImageObject();
    // Unlike shareWebpage, the image is attached at full size, not thumbnailed.
    multiMessage.imageObject.setImageObject(image);
    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
    request.transaction = String.valueOf(System.currentTimeMillis());
    request.multiMessage = multiMessage;

    getInstance().sendRequest(activity, request);
  }

  public static void shareWebpage(Activity activity, String title, String content, String url, Bitmap image) {

    WeiboMultiMessage multiMessage = new WeiboMultiMessage();
    multiMessage.textObject = new TextObject();
    // The caller's content goes into the card description below, not into this text.
    multiMessage.textObject.text = "来自 @ExampleApp 的分享";

    multiMessage.mediaObject = new WebpageObject();
    // generateGUID gives each shared webpage object its own identifier.
    multiMessage.mediaObject.identify = Utility.generateGUID();
    multiMessage.mediaObject.title = title;
    multiMessage.mediaObject.description = content;

    multiMessage.mediaObject.actionUrl = url;
    Bitmap bmp = ThumbnailUtils.extractThumbnail(image, 200, 200);
    multiMessage.mediaObject.setThumbImage(bmp);

    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
    request.transaction = String.valueOf(System.currentTimeMillis());
    request.multiMessage = multiMessage;

    getInstance().sendRequest(activity, request);
  }

}
