/*
 * Handles conversation push broadcasts. The action is checked against two known values, and the
 * pushed JSON payload is parsed with Gson into a ConvPushModel. The conversation cache then either
 * gains a model built from it or drops the entry with its conversation id. Other actions are
 * logged and ignored.
 */
package cn.ixtelix.neoclubmobile.content.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.ixtelix.neoclubmobile.content.cache.ConversationCache;
import cn.ixtelix.neoclubmobile.content.model.chat.ConvPushModel;
import cn.ixtelix.neoclubmobile.content.model.chat.ConversationModel;
import cn.ixtelix.neoclubmobile.util.avim.AVPushHelper;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

public class ConversationReceiver extends BroadcastReceiver {

  private static final String ACTION_CONV_ADD = "cn.ixtelix.CONV_ADD";
  private static final String ACTION_CONV_DELETE = "cn.ixtelix.CONV_DELETE";

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    Logger.i("action : %s", action);
    // The filter runs before the payload is read, so intents with other actions never reach
    // parsing or the cache.
    if (isActionValid(action)) {
      String data = AVPushHelper.getData(intent);
      ConvPushModel cpm = new Gson().fromJson(data, ConvPushModel.class);
      switch (action) {
        case ACTION_CONV_ADD:
          ConversationCache.add(context, new ConversationModel(cpm));
          break;
        case ACTION_CONV_DELETE:
          ConversationCache.removeById(context, cpm.getConversationId());
          break;
      }
    }
  }


  private boolean isActionValid(String action) {
    switch (action) {
      case ACTION_CONV_ADD:
      case ACTION_CONV_DELETE:
        return true;
      default:
        return false;
    }
  }

}
