/*
 * Creates the QQ, Weibo and Wechat share clients in one call; Weibo and Wechat sharing need it to
 * run first.
 */
package cn.ixtelix.neoclubmobile.content.share;

import android.content.Context;

public class ShareManager {

  public static void init(Context context) {
    QQManager.init(context);
    WeiboManager.init(context);
    WechatManager.init(context);
  }

}
