/*
 * Handles the single post notification broadcast. Its JSON payload becomes a PostNotifyModel,
 * which is stored under the fixed conversation id "post_notify" and whose author is cached. A
 * system notification is shown when that conversation is not the active one. Other actions are
 * ignored without logging.
 */
package cn.ixtelix.neoclubmobile.content.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.ConversationCache;
import cn.ixtelix.neoclubmobile.content.cache.NotifyCache;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.model.chat.ConversationModel;
import cn.ixtelix.neoclubmobile.content.model.chat.PostNotifyModel;
import cn.ixtelix.neoclubmobile.util.app.NotificationUtils;
import cn.ixtelix.neoclubmobile.util.avim.AVPushHelper;

import com.google.gson.Gson;

public class PostReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // Only this one action string is handled, so no separate validity check is needed.
    if (action.equals("cn.ixtelix.POST")) {
      String data = AVPushHelper.getData(intent);
      PostNotifyModel notify = new Gson().fromJson(data, PostNotifyModel.class);
      String conversationId = "post_notify";
      UserCache.putUser(context, notify.getUser());
      ConversationCache.add(context, new ConversationModel(conversationId, notify));
      NotifyCache.receiveMessage(conversationId, notify);
      // Skipped when the post conversation is already open, so the user is not alerted about what
      // is on screen.
      if (!ConversationCache.getActiveConversation().equals(conversationId)) {
        ConversationCache.addNotice(conversationId);
        NotificationUtils.notifyNotifyConversation(context, conversationId, context.getString(R.string.title_post_notify), notify);
      }
    }
  }

}
