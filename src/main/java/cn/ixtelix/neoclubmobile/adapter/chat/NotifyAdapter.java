/*
 * Shows friend or team notifications from the list held by ListAdapter and lets the user accept a
 * pending request or delete it. The mode fixed in the constructor decides whether those actions go
 * to the relation service or the team service. Each action first updates the local list through
 * changeAndNotify or removeAndNotify. It then runs a ProgressAsyncTask that calls the server with
 * the stored account token and turns the outcome into an HTTP-style status code. onBindViewHolder
 * uses each notification's status to choose between the agree button and a result label.
 */
package cn.ixtelix.neoclubmobile.adapter.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.ListAdapter;
import cn.ixtelix.neoclubmobile.content.model.chat.NotifyModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RelationService;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.TeamService;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.text.DateParser;

import com.orhanobut.logger.Logger;

import retrofit.RetrofitError;

/**
 * 通知列表适配器
 */
public class NotifyAdapter extends ListAdapter<NotifyModel, NotifyAdapter.ItemViewHolder> {

    /**
     * Values 16 and 32, only compared against mMode.
     */
    private static final int MODE_FRIEND = 1 << 4;
    private static final int MODE_TEAM = 1 << 5;

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_photo)   ImageView photo;
        @Bind(R.id.txt_name)    TextView name;
        @Bind(R.id.txt_date)    TextView date;
        @Bind(R.id.txt_message) TextView message;
        @Bind(R.id.txt_agree)   TextView agree;
        @Bind(R.id.txt_operation) TextView operation;

        /**
         * Set on every bind, so the click handlers act on the notification currently shown in this
         * row.
         */
        NotifyModel notify;

        @OnClick(R.id.img_photo) void onClickPhoto() {
            onClickName();
        }

        @OnClick(R.id.txt_name) void onClickName() {
            // "user" opens the profile and "team" opens the team detail page, both with getFrom as
            // the id; any other type is ignored. The photo tap takes the same path.
            switch (notify.getType()) {
                case "user":
                    new ProfileActivity.Builder(getContext(), notify.getFrom()).start();
                    break;

                case "team":
                    new TeamDetailActivity.Builder(getContext(), notify.getFrom()).start();

                default:
                    break;
            }
        }

        @OnClick(R.id.txt_agree)
        void onClickAgree() {
            // The status is changed and the list refreshed before the request, so the row
            // immediately hides the agree button and shows the "已同意" label. The server call with
            // agree=true follows.
            notify.setStatus(NotifyModel.STATUS_AGREE);  //按下同意按钮
            changeAndNotify(notify);
            // mMode can only hold the two values set by the constructor, so one of the cases
            // always runs.
            switch (mMode) {
                case MODE_FRIEND:
                    new HandleFriendRequestTask(notify.getId(), true).execute();
                    break;

                case MODE_TEAM:
                    new HandleTeamRequestTask(notify.getId(), true).execute();
                    break;
            }
        }

        @OnLongClick(R.id.vg_conversationContainer) boolean onLongClickConversationContainer() {
            if (notify.getStatus() == NotifyModel.STATUS_NONE) {  //只对未处理通知有效
                // The dialog has a single item at index 0. Choosing it removes the notification
                // locally and sends a refusal, with agree=false, to the matching service.
                new AlertDialog.Builder(getContext()).setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            removeAndNotify(notify);
                            switch (mMode) {
                                case MODE_FRIEND:
                                    new HandleFriendRequestTask(notify.getId(), false).execute();
                                    break;

                                case MODE_TEAM:
                                    new HandleTeamRequestTask(notify.getId(), false).execute();
                                    break;
                            }
                        }
                    }
                }).show();
            }
            // The long press is reported as consumed even when the status is not STATUS_NONE and
            // no dialog opens.
            return true;
        }

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



    /**
     * MODE_FRIEND when built with friendNotify true, otherwise MODE_TEAM; it never changes
     * afterwards.
     */
    private int mMode;

    public NotifyAdapter(Context context, boolean friendNotify) {
        super(context);
        mMode = friendNotify ? MODE_FRIEND : MODE_TEAM;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_notify, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        NotifyModel notify = getItem(position);
        // An empty photo URL falls back to the default icon; otherwise ImageLoaderHelper loads the
        // URL with the "type.70dp" argument.
        if (TextUtils.isEmpty(notify.getPhotoUrl())) {
            holder.photo.setImageResource(R.mipmap.ic_photo_60dp);
        } else {
            ImageLoaderHelper.build().fromOSS(notify.getPhotoUrl(), "type.70dp").display(holder.photo);
        }
        holder.notify = notify;
        holder.name.setText(notify.getTitle());
        holder.date.setText(DateParser.parseSimpleChatDate(notify.getTimestamp()));
        holder.message.setText(notify.getContent());
        // STATUS_MESSAGE is a plain notice with neither control, STATUS_NONE offers the agree
        // button, and agreed or refused rows show the matching label.
        switch (notify.getStatus()) {
            case NotifyModel.STATUS_MESSAGE:
                holder.agree.setVisibility(View.GONE);
                holder.operation.setVisibility(View.GONE);
                break;

            case NotifyModel.STATUS_NONE:
                holder.agree.setVisibility(View.VISIBLE);
                holder.operation.setVisibility(View.GONE);
                break;

            case NotifyModel.STATUS_AGREE:
                holder.agree.setVisibility(View.GONE);
                holder.operation.setVisibility(View.VISIBLE);
                holder.operation.setText("已同意");
                break;

            case NotifyModel.STATUS_REFUSE:
                holder.agree.setVisibility(View.GONE);
                holder.operation.setVisibility(View.VISIBLE);
                holder.operation.setText("已拒绝");
                break;
        }
    }

    /**
     * Sends the user's accept or refuse decision for one friend request to RelationService.
     */
    private class HandleFriendRequestTask extends ProgressAsyncTask {

        private int requestId;
        private boolean agree;

        public HandleFriendRequestTask(int requestId, boolean agree) {
            // ProgressAsyncTask receives the adapter's context and the "处理中..." label; the request
            // itself runs in doInBackground.
            super(NotifyAdapter.this.getContext(), "处理中...");
            this.requestId = requestId;
            this.agree = agree;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                Logger.i("requestId : %d", requestId);
                RelationService service = RestClient.createRelationService();
                // Accepting sends the token, the request id and an empty string; refusing sends
                // only the token and the id.
                if (agree) {
                    service.agreeFriendRequest(AccountManager.getToken(getContext()), requestId, "");
                } else {
                    service.refuseFriendRequest(AccountManager.getToken(getContext()), requestId);
                }
                // 200 means the call returned without error. A RetrofitError yields the response's
                // HTTP status, e.g. 403 for a rejected call, or 500 when there is no response at
                // all.
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                return e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
        }
    }

    /**
     * Same flow as HandleFriendRequestTask, but it calls the accept or refuse endpoints of
     * TeamService.
     */
    private class HandleTeamRequestTask extends ProgressAsyncTask {

        private int requestId;
        private boolean agree;

        public HandleTeamRequestTask(int requestId, boolean agree) {
            super(NotifyAdapter.this.getContext(), "处理中...");
            this.requestId = requestId;
            this.agree = agree;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                Logger.i("requestId : %d", requestId);
                TeamService service = RestClient.createTeamService();
                if (agree) {
                    service.agreeTeamRequest(AccountManager.getToken(getContext()), requestId, "");
                } else {
                    service.refuseTeamRequest(AccountManager.getToken(getContext()), requestId);
                }
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                return e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
        }
    }
}
