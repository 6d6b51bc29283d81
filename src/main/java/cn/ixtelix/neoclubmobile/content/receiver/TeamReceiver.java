/*
 * Processes team push broadcasts in two phases. For any of six accepted actions, the payload
 * becomes a NotifyModel stored in the shared "team_notify" conversation, with the sender cached
 * and a notification raised unless that conversation is active. Then the add, update and delete
 * actions also change the locally stored team. Joining or leaving updates both the team cache and
 * the profile cache and posts a profile event. An update refreshes only the team cache and posts a
 * team event.
 */
package cn.ixtelix.neoclubmobile.content.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.ConversationCache;
import cn.ixtelix.neoclubmobile.content.cache.NotifyCache;
import cn.ixtelix.neoclubmobile.content.cache.ProfileCache;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateMyProfileEvent;
import cn.ixtelix.neoclubmobile.content.event.UpdateTeamEvent;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.model.chat.ConversationModel;
import cn.ixtelix.neoclubmobile.content.model.chat.NotifyModel;
import cn.ixtelix.neoclubmobile.util.app.NotificationUtils;
import cn.ixtelix.neoclubmobile.util.avim.AVPushHelper;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

public class TeamReceiver extends BroadcastReceiver {

  private static final String ACTION_TEAM = "cn.ixtelix.TEAM";
  private static final String ACTION_TEAM_REQUEST = "cn.ixtelix.TEAM_REQUEST";
  private static final String ACTION_TEAM_INVITE = "cn.ixtelix.TEAM_INVITE";
  private static final String ACTION_TEAM_UPDATE = "cn.ixtelix.TEAM_UPDATE";
  private static final String ACTION_TEAM_ADD = "cn.ixtelix.TEAM_ADD";
  private static final String ACTION_TEAM_DELETE = "cn.ixtelix.TEAM_DELETE";

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    Logger.i("action : %s", action);
    if (isActionValid(action)) {
      // One fixed id for all six team actions, so requests, invites and membership changes appear
      // in one notice list.
      String conversationId = "team_notify";
      String data = AVPushHelper.getData(intent);
      NotifyModel notify = new Gson().fromJson(data, NotifyModel.class);
      UserCache.putUser(context, notify.getUser());
      ConversationCache.add(context, new ConversationModel(conversationId, notify));
      NotifyCache.receiveMessage(conversationId, notify);
      if (!ConversationCache.getActiveConversation().equals(conversationId)) {
        ConversationCache.addNotice(conversationId);
        NotificationUtils.notifyNotifyConversation(context, conversationId, context.getString(R.string.title_team_notify), notify);
      }
      // TEAM, TEAM_REQUEST and TEAM_INVITE only produce the notice above and change no team state.
      switch (action) {
        case ACTION_TEAM_ADD:
          TeamCache.setMyTeam(context, notify.getTeam());
          // ProfileCache.setMyTeam returns a ProfileModel, which is posted so profile listeners
          // can show the new team.
          ProfileModel profile = ProfileCache.setMyTeam(context, notify.getTeam());
          EventManager.post(new UpdateMyProfileEvent(profile));
          break;
        case ACTION_TEAM_UPDATE:
          TeamCache.setMyTeam(context, notify.getTeam());
          // Membership is unchanged here, so no profile event is posted; only UpdateTeamEvent
          // listeners receive the new team data.
          EventManager.post(new UpdateTeamEvent(notify.getTeam()));
          break;
        case ACTION_TEAM_DELETE:
          TeamCache.clearMyTeam(context);
          // A second local name is needed because every case of a switch shares one scope, where
          // profile is already declared.
          ProfileModel profile2 = ProfileCache.clearMyTeam(context);
          EventManager.post(new UpdateMyProfileEvent(profile2));
          break;
      }
    }
  }


  private boolean isActionValid(String action) {
    switch (action) {
      case ACTION_TEAM:
      case ACTION_TEAM_REQUEST:
      case ACTION_TEAM_INVITE:
      case ACTION_TEAM_UPDATE:
      case ACTION_TEAM_ADD:
      case ACTION_TEAM_DELETE:
        return true;
      default:
        return false;
    }
  }

}
