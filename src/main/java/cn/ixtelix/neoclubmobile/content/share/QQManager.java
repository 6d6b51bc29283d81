/*
 * Shares a link to QQ through the Tencent SDK. init must run before share, because the static
 * client stays null until then. share packs the title, summary, target URL and image URL into a
 * Bundle under QQShare's keys and hands it to shareToQQ.
 */
package cn.ixtelix.neoclubmobile.content.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQManager {

  private static final String APP_ID = "YOUR_QQ_APP_ID";

  // Keys and the default (web page) share type of com.tencent.connect.share.QQShare.
  private static final String KEY_TYPE = "req_type";
  private static final int TYPE_DEFAULT = 1;
  private static final String KEY_TITLE = "title";
  private static final String KEY_SUMMARY = "summary";
  private static final String KEY_TARGET_URL = "targetUrl";
  private static final String KEY_IMAGE_URL = "imageUrl";

  private static Tencent instance;

  /**
   * Each call replaces the shared client; the context goes straight to Tencent.createInstance.
   */
  public static void init(Context context) {
    instance = Tencent.createInstance(APP_ID, context);
  }

  private static Tencent getInstance() {
    return instance;
  }

  public static void share(Activity activity, String title, String summary, String url, String imageUrl) {
    Bundle params = new Bundle();
    params.putInt(KEY_TYPE, TYPE_DEFAULT);
    params.putString(KEY_TITLE, title);
    params.putString(KEY_SUMMARY, summary);
    params.putString(KEY_TARGET_URL, url);
    params.putString(KEY_IMAGE_URL, imageUrl);

    // The result is not used, as with the other share targets.
    getInstance().shareToQQ(activity, params, new IUiListener() {
      @Override
      public void onComplete(Object response) {
      }

      @Override
      public void onError(UiError error) {
      }

      @Override
      public void onCancel() {
      }
    });
  }

}
