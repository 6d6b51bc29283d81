/*
 * Turns friend push broadcasts into entries of one shared notice conversation with the fixed id
 * "friend_notify". For each of the four accepted actions the sender is cached, the conversation is
 * added and the notice is stored. A system notification is raised unless that conversation is on
 * screen. Only the add and delete actions then change the friend list in the relation cache.
 */
package cn.ixtelix.neoclubmobile.content.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.ConversationCache;
import cn.ixtelix.neoclubmobile.content.cache.NotifyCache;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.cache.UserRelationCache;
import cn.ixtelix.neoclubmobile.content.model.chat.ConversationModel;
import cn.ixtelix.neoclubmobile.content.model.chat.NotifyModel;
import cn.ixtelix.neoclubmobile.util.app.NotificationUtils;
import cn.ixtelix.neoclubmobile.util.avim.AVPushHelper;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

public class FriendReceiver extends BroadcastReceiver {

  public static final String ACTION_FRIEND = "cn.ixtelix.FRIEND";
  public static final String ACTION_FRIEND_REQUEST = "cn.ixtelix.FRIEND_REQUEST";
  public static final String ACTION_FRIEND_ADD = "cn.ixtelix.FRIEND_ADD";
  public static final String ACTION_FRIEND_DELETE = "cn.ixtelix.FRIEND_DELETE";

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    Logger.i("action : %s", action);
    if (isActionValid(action)) {
      // All four friend actions share this id, so plain, request, add and delete notices land in
      // one conversation.
      String conversationId = "friend_notify";
      String data = AVPushHelper.getData(intent);
      NotifyModel notify = new Gson().fromJson(data, NotifyModel.class);
      // The sender carried in the payload is cached first, ahead of the conversation and notice
      // updates that refer to it.
      UserCache.putUser(context, notify.getUser());
      ConversationCache.add(context, new ConversationModel(conversationId, notify));
      NotifyCache.receiveMessage(conversationId, notify);
      // When the user is already viewing this conversation, the unread mark and system
      // notification are skipped, though the notice is still stored above.
      if (!ConversationCache.getActiveConversation().equals(conversationId)) {
        ConversationCache.addNotice(conversationId);
        NotificationUtils.notifyNotifyConversation(context, conversationId, context.getString(R.string.title_friend_notify), notify);
      }
      // Plain and request actions change no relation; add and delete update the friend set by the
      // sender's user id.
      switch (action) {
        case ACTION_FRIEND_ADD:
          UserRelationCache.getFriendCache(context).add(context, notify.getUser().getId());
          break;
        case ACTION_FRIEND_DELETE:
          UserRelationCache.getFriendCache(context).remove(context, notify.getUser().getId());
          break;
      }
    }
  }

  private boolean isActionValid(String action) {
    switch (action) {
      case ACTION_FRIEND:
      case ACTION_FRIEND_REQUEST:
      case ACTION_FRIEND_ADD:
      case ACTION_FRIEND_DELETE:
        return true;
      default:
        return false;
    }
  }

}
