/*
 * Feeds a RecyclerView with the messages of one conversation, read by index from MessageCache
 * under the conversation id. Both the item count and each row's message come from that cache.
 * getItemViewType sorts each message into a sent or a received row, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills in avatar, sender name, time label and content.
 * Only sent rows get a send-status indicator. Tapping a failed outgoing text or image message
 * marks it as sending, refreshes the list and hands it to the OnSendMessageListener given at
 * construction.
 */
package cn.ixtelix.neoclubmobile.adapter.chat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.MessageCache;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.chat.ConversationModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.ui.activity.image.ImageDisplayActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.image.PhotoUtils;
import cn.ixtelix.neoclubmobile.util.text.DateParser;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.GetDataCallback;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.orhanobut.logger.Logger;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.IOException;

/**
 * 消息列表适配器
 */

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    /**
     * Values 16 and 32; they are returned by getItemViewType and only compared with each other.
     */
    private static final int TYPE_MESSAGE_SEND = 1 << 4;
    private static final int TYPE_MESSAGE_RECEIVE = 1 << 5;

    /**
     * 消息发送监听器
     */
    public interface OnSendMessageListener {
        /**
         * Receives a cached message whose status has just been reset from failed to sending, so
         * the implementer can deliver it again.
         */
        void sendMessage(AVIMMessage message);
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_time)              TextView time;
        @Bind(R.id.txt_sender)            TextView sender;
        @Bind(R.id.img_photo)             ImageView photo;
        @Bind(R.id.txt_message)           TextView message;
        @Bind(R.id.img_message)           ImageView imageMessage;
        @Bind(R.id.img_messageContainer)  ViewGroup imageMessageContainer;
        @Bind(R.id.progressWheel)         ProgressWheel mProgressWheel;
        @Bind(R.id.img_send_failed)       ImageView mSendFailed;

        /**
         * Index of the bound message in MessageCache; it is set only when a sent row is bound and
         * is read by onClickMessage to find the message to retry.
         */
        int cachePosition;
        /**
         * User whose profile opens on an avatar tap: the own account id for sent rows, the
         * sender's id for received rows.
         */
        int userId;

        @OnClick(R.id.img_photo) void onClickPhoto() {
            new ProfileActivity.Builder(mContext, userId).start();
        }

        @OnClick(R.id.txt_message) void onClickMessage() {
            // Only a message in failed status is retried; a tap on a message in any other state
            // does nothing.
            AVIMMessage avimMessage = MessageCache.get(mConversationId, cachePosition);
            if (avimMessage.getMessageStatus() == AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed) {
                avimMessage.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending);
                // Refreshing before handing the message on lets setProgressWheel redraw the row
                // with the spinner instead of the failure icon.
                notifyDataSetChanged();
                sendListener.sendMessage(avimMessage);
            }
        }

        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // A tap anywhere on the row hides the soft keyboard.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityHelper.hideSoftInput(mContext);
                }
            });
        }
    }



    private Activity mContext;
    private UserModel mAccount;
    private String mConversationId;
    private int mConversationType;

    private OnSendMessageListener sendListener;

    public MessageAdapter(Activity context, ConversationModel conversation, OnSendMessageListener sendListener) {
        mContext = context;
        mConversationId = conversation.getConversationId();
        mConversationType = conversation.getType();
        // The account model is resolved once here, so a later change of the logged-in account does
        // not reach this adapter.
        mAccount = UserCache.findById(context, AccountManager.getUserId(context));
        this.sendListener = sendListener;
    }

    @Override
    public int getItemViewType(int position) {
        AVIMMessage message = MessageCache.get(mConversationId, position);

        // A null sender counts as this account; otherwise the sender string is compared with the
        // account id in decimal, e.g. account 42 matches from "42".
        if (message.getFrom() == null || message.getFrom().equals(String.valueOf(mAccount.getId()))) {
            return TYPE_MESSAGE_SEND;
        } else {
            return TYPE_MESSAGE_RECEIVE;
        }
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MessageViewHolder viewHolder = null;
        View view;
        // Any view type other than TYPE_MESSAGE_SEND gets the receive layout.
        if (viewType == TYPE_MESSAGE_SEND) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_message_send, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_message_receive, parent, false);
        }
        viewHolder = new MessageViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, final int position) {
        final AVIMMessage message = MessageCache.get(mConversationId, position);

        if (holder.getItemViewType() == TYPE_MESSAGE_RECEIVE) {  //绑定消息接收端数据
            // 设置发送者标签
            final UserModel user = UserCache.findById(mContext, Integer.parseInt(message.getFrom()));
            holder.userId = user.getId();
            if (TextUtils.isEmpty(user.getPhotoUrl())) {
                holder.photo.setImageResource(R.mipmap.ic_photo_60dp);
            } else {
                ImageLoaderHelper.build().fromOSS(user.getPhotoUrl(), "type.70dp").display(holder.photo);
            }
            // The sender's name is shown only in group conversations and hidden otherwise.
            if (mConversationType == ConversationModel.TYPE_GROUP) {
                holder.sender.setVisibility(View.VISIBLE);
                holder.sender.setText(user.getName());
            } else {
                holder.sender.setVisibility(View.GONE);
            }
        } else if (holder.getItemViewType() == TYPE_MESSAGE_SEND) {
            // The sending, sent or failed indicator exists only on sent rows.
            setProgressWheel(holder, message);
            holder.userId = mAccount.getId();
            holder.cachePosition = position;
            if (TextUtils.isEmpty(mAccount.getPhotoUrl())) {
                holder.photo.setImageResource(R.mipmap.ic_photo_60dp);
            } else {
                ImageLoaderHelper.build().fromOSS(mAccount.getPhotoUrl(), "type.70dp").display(holder.photo);
            }
        }

        // 设置消息时间显示状态
        holder.time.setText(DateParser.parseChatDate(message.getTimestamp() / 1000)); //毫秒转秒
        if (position - 1 >= 0  &&  position - 1 < MessageCache.size(mConversationId)) { //前一条消息的合法性判断
            AVIMMessage before = MessageCache.get(mConversationId, position - 1);
            // With the previous message at 10 000 ms and this one at 59 000 ms, the gap is 49 000
            // < 60 000 and the label is hidden; at 70 001 ms the gap is 60 001 and it shows.
            if (message.getTimestamp() - before.getTimestamp() < 1000 * 60) { //如果消息发送时间与前一条消息时间间隔小于一分钟
                holder.time.setVisibility(View.GONE);
            } else {
                holder.time.setVisibility(View.VISIBLE);
            }
        } else {
            // The first row, at position 0, always shows its time.
            holder.time.setVisibility(View.VISIBLE);
        }

        // 设置消息内容标签
        if (message instanceof AVIMTypedMessage) {   //判断是否为类型化消息（文本、图片、文件、音频等）
            AVIMTypedMessage typedMessage = (AVIMTypedMessage) message;
            // Holders are recycled, so the text view is made visible and the image container
            // hidden first; otherwise a row that last showed an image would keep showing it.
            holder.message.setVisibility(View.VISIBLE);
            holder.imageMessageContainer.setVisibility(View.GONE);
            // Type codes are matched as raw negative ints, and only -2 and -1 are cast to concrete
            // message classes.
            switch (typedMessage.getMessageType()) {     //判断消息的类型
                case -6:  //文件消息
                    holder.message.setText("[文件]");
                    break;

                case -5:  //位置消息
                    holder.message.setText("[位置]");
                    break;

                case -4:  //视频消息
                    holder.message.setText("[视频]");
                    break;

                case -3:  //音频消息
                    holder.message.setText("[语音]");
                    break;

                case -2:  //图片消息
                    // The cast relies on every type -2 message being an AVIMImageMessage.
                    final AVIMImageMessage imageMessage = (AVIMImageMessage) message;
                    // The image bytes are fetched in the background. The ImageView is cleared
                    // first, so if bytes is null it stays empty with no click listener.
                    holder.imageMessage.setImageDrawable(null);
                    holder.imageMessage.setOnClickListener(null);
                    // The tag records which message this view currently shows, and the callback
                    // compares it. Bytes that arrive after the holder has been rebound to another
                    // image are then dropped rather than drawn into the wrong row.
                    holder.imageMessage.setTag(imageMessage);
                    imageMessage.getAVFile().getDataInBackground(new GetDataCallback() {
                        @Override
                        public void done(byte[] bytes, AVException e) {
                            if (bytes != null && holder.imageMessage.getTag() == imageMessage) {
                                final Bitmap imageBitmap = BitmapFactory.decodeByteArray(bytes, 0 , bytes.length);
                                holder.imageMessage.setImageBitmap(imageBitmap);
                                holder.imageMessage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // On a tap, the message is read again from the cache
                                            // at the position captured when the row was bound. A
                                            // failed message is retried as in onClickMessage;
                                            // otherwise the bitmap is saved to a file whose path
                                            // opens ImageDisplayActivity. An IOException from
                                            // saving is only logged.
                                            AVIMMessage avimMessage = MessageCache.get(mConversationId, position);
                                            if (avimMessage.getMessageStatus() == AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed) {
                                                //发送失败图片后，再次点击进行发送
                                                avimMessage.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending);
                                                notifyDataSetChanged();
                                                sendListener.sendMessage(avimMessage);
                                            } else {
                                                String path = PhotoUtils.saveBitmapToFile(mContext, imageBitmap);
                                                new ImageDisplayActivity.Builder(mContext).fromFile(path).start();
                                            }
                                        } catch (IOException e1) {
                                            Logger.e(e1.getMessage(), e1);
                                        }
                                    }
                                });
                            }
                        }
                    });
                    holder.imageMessageContainer.setVisibility(View.VISIBLE);
                    holder.message.setVisibility(View.GONE);
                    // The view is sized to the width and height carried by the image message, as
                    // layout sizes in pixels, before any bytes arrive.
                    ViewGroup.LayoutParams layoutParams = holder.imageMessage.getLayoutParams();
                    layoutParams.height = imageMessage.getHeight();
                    layoutParams.width = imageMessage.getWidth();
                    holder.imageMessage.setLayoutParams(layoutParams);
                    holder.imageMessage.setVisibility(View.VISIBLE);
                    break;

                case -1:  //文本消息
                    final AVIMTextMessage textMessage = (AVIMTextMessage) message;
                    holder.message.setText(textMessage.getText());
                    break;

                default:
                    holder.message.setText("[未知消息类型]");
            }
        } else {   //非类型化消息直接显示内容
            // Messages that are not typed show their raw content string.
            holder.message.setText(message.getContent());
        }
    }

    /**
     * The failure icon is hidden first and shown again only for the failed status. The spinner
     * shows only while sending, and any status not listed hides both.
     */
    private void setProgressWheel(final MessageViewHolder holder, AVIMMessage message) {
        holder.mSendFailed.setVisibility(View.GONE);

        switch (message.getMessageStatus()) {
            case AVIMMessageStatusSending:   //发送中
                holder.mProgressWheel.setVisibility(View.VISIBLE);
                break;

            case AVIMMessageStatusSent:      //发送成功
                holder.mProgressWheel.setVisibility(View.GONE);
                break;

            case AVIMMessageStatusFailed:    //发送失败
                holder.mProgressWheel.setVisibility(View.GONE);
                holder.mSendFailed.setVisibility(View.VISIBLE);
                break;

            default:
                holder.mProgressWheel.setVisibility(View.GONE); //未知
        }
    }

    @Override
    public int getItemCount() {
        // The count is the cache size, so new messages appear only after the cache is updated and
        // the adapter is notified.
        return MessageCache.size(mConversationId);
    }
}
