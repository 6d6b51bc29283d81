/*
 * Lists chat conversations and system notifications in a RecyclerView. The adapter holds no list
 * of its own: getItemCount, getItemViewType and onBindViewHolder each read ConversationCache by
 * position, so the cache must not change between those calls without the list being refreshed.
 * Chat rows and notify rows share one row layout and holder but are filled differently, and an
 * empty cache shows a footer instead. Taps and long presses are passed to the listener as
 * conversation ids.
 */
package cn.ixtelix.neoclubmobile.adapter.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.ConversationCache;
import cn.ixtelix.neoclubmobile.content.model.chat.ConversationModel;
import cn.ixtelix.neoclubmobile.util.avim.ConversationHelper;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.text.DateParser;

/**
 * 会话列表adapter
 */
public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row view types. Chat and notify rows both use ConversationViewHolder, and the footer uses
     * FooterViewHolder. Any other value gets an empty placeholder view.
     */
    private static final int TYPE_CONVERSATION = 0x100;
    private static final int TYPE_NOTIFY = 0x200;
    private static final int TYPE_FOOTER = 0x300;
    private Context mContext;
    /**
     * Receives every click. It is called with the conversation id captured when the row was bound.
     */
    private OnClickConversationListener mListener;

    public ConversationAdapter(Context context, OnClickConversationListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Maps a position to a row type. Example: with 3 cached conversations, getItemCount is 4;
     * positions 0 to 2 take their type from the cache, and position 3 falls through to 0.
     */
    @Override
    public int getItemViewType(int position) {
        int conversationSize = ConversationCache.size(mContext);
        // With an empty cache the only row, position 0, is the footer.
        if (conversationSize == 0) {
            return TYPE_FOOTER;
        } else if (position < conversationSize) {
            // conversation types: 0 and 1 are chats, 2 is a notification
            switch (ConversationCache.get(mContext, position).getType()) {
                case ConversationModel.TYPE_ONEONE:
                case ConversationModel.TYPE_GROUP:
                    return TYPE_CONVERSATION;
                case ConversationModel.TYPE_NOTIFY:
                    return TYPE_NOTIFY;
            }
        }
        // Reached for the extra trailing position, and for a cached type the switch does not
        // handle. Value 0 matches no row type, so onCreateViewHolder gives it a blank view.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == TYPE_CONVERSATION || viewType == TYPE_NOTIFY) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_conversation, parent, false);
            holder = new ConversationViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_footer, parent, false);
            holder = new FooterViewHolder(view);
        } else {
            // An anonymous holder around an empty View. onBindViewHolder matches none of its
            // branches, so the row stays blank.
            holder = new RecyclerView.ViewHolder(new View(mContext)) {
            };
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by the holder's type, not by its class. The casts below rely on
        // onCreateViewHolder having paired each type with its holder class.
        if (holder.getItemViewType() == TYPE_FOOTER) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.footer.setVisibility(View.VISIBLE);
        } else if (holder.getItemViewType() == TYPE_CONVERSATION) {
            ConversationModel conversation = ConversationCache.get(mContext, position);
            ConversationViewHolder item = (ConversationViewHolder) holder;
            final String conversationId = conversation.getConversationId();
            item.name.setText(conversation.getTitle());
            String photoUrl = conversation.getPhotoUrl();
            // An empty or null photo URL gets the default avatar. Setting one of the two sources
            // every time keeps a recycled holder from keeping the previous row's image.
            if (TextUtils.isEmpty(photoUrl)) {
                item.photo.setImageResource(R.mipmap.ic_photo_60dp);
            } else {
                ImageLoaderHelper.build().fromOSS(photoUrl, "type.70dp").display(item.photo);
            }
            item.lastDate.setText(DateParser.parseSimpleChatDate(conversation.getTimestamp()));
            item.lastMessage.setText(conversation.getMessage());
            // conversationId is final so that the listener uses the id bound to this row, not the
            // id of whatever position the holder is bound to later.
            item.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClickConversation(conversationId);
                }
            });
            // The listener's return value decides whether the long press is consumed.
            item.container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mListener.onLongClickConversation(conversationId);
                }
            });
            // Shows or hides the unread tip using the notice count the cache holds for this id.
            ConversationHelper.updateNotice(item.tip, item.tipContainer, ConversationCache.getNotice(conversationId));
        } else if (holder.getItemViewType() == TYPE_NOTIFY) {
            // Notify rows take their icon and title from the id and not from the cached photo.
            // Unlike chat rows, they get no long-click listener.
            ConversationModel conversation = ConversationCache.get(mContext, position);
            ConversationViewHolder item = (ConversationViewHolder) holder;
            final String conversationId = conversation.getConversationId();
            String notifyId = conversation.getConversationId();
            // Notify rows are told apart by their conversation id. For an unknown id the
            // default photo and the conversation title are set.
            switch (notifyId) {
                case "friend_notify":
                    item.photo.setImageResource(R.mipmap.ic_friend_notify_50dp);
                    item.name.setText(R.string.title_friend_notify);
                    break;
                case "post_notify":
                    item.photo.setImageResource(R.mipmap.ic_post_notify_50dp);
                    item.name.setText(R.string.title_post_notify);
                    break;
                case "team_notify":
                    item.photo.setImageResource(R.mipmap.ic_team_notify_50dp);
                    item.name.setText(R.string.title_team_notify);
                    break;
                default:
                    item.photo.setImageResource(R.mipmap.ic_photo_60dp);
                    item.name.setText(conversation.getTitle());
                    break;
            }
            // The date and message are filled the same way as in chat rows.
            item.lastDate.setText(DateParser.parseSimpleChatDate(conversation.getTimestamp()));
            item.lastMessage.setText(conversation.getMessage());
            item.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Notify taps go to onClickNotify, so the listener can tell them apart from
                    // chat taps.
                    mListener.onClickNotify(conversationId);
                }
            });
            ConversationHelper.updateNotice(item.tip, item.tipContainer, ConversationCache.getNotice(conversationId));
        }
    }

    @Override
    public int getItemCount() {
        // One more than the cache size. With an empty cache that single row is the footer;
        // otherwise the last row is the blank placeholder.
        return ConversationCache.size(mContext) + 1;
    }

    /**
     * Serves both chat and notify rows. Fields are bound through ButterKnife in the constructor.
     */
    class ConversationViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.vg_conversationContainer)
        ViewGroup container;

        @Bind(R.id.img_photo)
        ImageView photo;

        @Bind(R.id.txt_name)
        TextView name;

        @Bind(R.id.txt_lastDate)
        TextView lastDate;

        @Bind(R.id.txt_lastMessage)
        TextView lastMessage;

        @Bind(R.id.vg_tipContainer)
        ViewGroup tipContainer;

        @Bind(R.id.txt_tip)
        TextView tip;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.vg_no_conversation)
        ViewGroup footer;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the screen that hosts the list. Each method gets the id of the row that was
     * touched.
     */
    public interface OnClickConversationListener {
        void onClickConversation(String conversationId);

        void onClickNotify(String conversationId);

        boolean onLongClickConversation(String conversationId);
    }
}
