/*
 * Shows one chat conversation whose id arrives as an intent extra written by Builder. The cached
 * ConversationModel supplies the title and type, and MessageAdapter renders the messages held in
 * MessageCache. Older messages are fetched in pages through the AVIM client, and LoadUsersTask
 * then fetches unknown senders before it prepends the page to the cache. Outgoing text and image
 * messages are appended as sending, sent, and marked failed on error. While registered with
 * EventManager, incoming-message and user-update events refresh the list. onDestroy trims the
 * cache, clears the active conversation and writes the latest message back into the conversation
 * cache.
 */
package cn.ixtelix.neoclubmobile.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.chat.EmojiAdapter;
import cn.ixtelix.neoclubmobile.adapter.chat.MessageAdapter;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.cache.ConversationCache;
import cn.ixtelix.neoclubmobile.content.cache.MessageCache;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.ReceiveMessageEvent;
import cn.ixtelix.neoclubmobile.content.event.UpdateUserEvent;
import cn.ixtelix.neoclubmobile.content.model.chat.ConversationModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.UserService;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.ptr.CustomPtrFrameLayout;
import cn.ixtelix.neoclubmobile.util.app.NotificationUtils;
import cn.ixtelix.neoclubmobile.util.avim.AVIMHelper;
import cn.ixtelix.neoclubmobile.util.image.PhotoSelector;
import cn.ixtelix.neoclubmobile.util.image.PhotoUtils;
import cn.ixtelix.neoclubmobile.util.text.EmojiHelper;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.IOException;
import java.util.List;

import retrofit.RetrofitError;

public class ChatActivity extends BaseActivity implements MessageAdapter.OnSendMessageListener {
  /**
   * Key under which Builder stores the conversation id and init reads it back.
   */
  private static final String EXTRA_CONVERSATION_ID = "conversation_id";
  /**
   * Page size for history queries. onDestroy also uses it to decide when to trim the cache.
   */
  private static final int PAGE_SIZE = 10;

  @Bind(R.id.titleBar) TitleBar mTitleBar;
  @Bind(R.id.vg_root) ViewGroup mRoot;
  @Bind(R.id.cpfl_message) CustomPtrFrameLayout mPullRefresh;
  @Bind(R.id.recycler_message) RecyclerView mMessageRecycler;

  @Bind(R.id.vg_emojiContainer) ViewGroup mEmojiContainer;
  @Bind(R.id.grid_emojis) GridView mEmojis;

  @Bind(R.id.et_message) EditText mMessage;
  @Bind(R.id.txt_btn_send) TextView mSend;

  private PhotoSelector mPhotoSelector;
  private LinearLayoutManager mMessageLayout;
  private MessageAdapter mMessageAdapter;

  private String mConversationId;
  private ConversationModel mConversation;

  /**
   * Height difference between the window's root view and mRoot. The global layout listener watches
   * this value grow to detect that the soft keyboard has appeared.
   */
  private int offset;
  /**
   * Set to false once a history query returns an empty list and never reset, so later pulls only
   * show the "no more" toast.
   */
  private boolean hasEarlier = true;

  /**
   * Keeps the send button enabled only while the field has text. initWidget also calls it once to
   * set the starting state.
   */
  @OnTextChanged(R.id.et_message)
  void onTextChangedMessage() {
    if (mMessage.length() == 0) {
      mSend.setEnabled(false);
    } else {
      mSend.setEnabled(true);
    }
  }

  /**
   * Returns false so the touch is not consumed; the keyboard hides and the list still scrolls.
   */
  @OnTouch(R.id.recycler_message)
  boolean onTouchRecycler() {
    ActivityHelper.hideSoftInput(this);
    return false;
  }

  @OnClick(R.id.img_toggleEmoji)
  void onClickEmoticon() {
    // INVISIBLE counts as not visible here, so from that state the panel becomes VISIBLE.
    mEmojiContainer.setVisibility(mEmojiContainer.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
  }

  @OnClick(R.id.img_backspace)
  void onClickBackspace() {
    // A single DEL key-down is dispatched, deleting as the hardware key would: the selection, or
    // the character before the cursor.
    mMessage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
  }

  @OnClick(R.id.img_send_image)
  void onClickSendImage() {
    // Single mode matters because onPhotoSelected reads only the first path.
    mPhotoSelector.setSingleMode();
    mPhotoSelector.startPickerActivity();
  }

  @OnClick(R.id.txt_btn_send)
  void onClickSend() {
    // send text message
    if (mMessage.length() > 0) {
      AVIMTextMessage message = new AVIMTextMessage();
      message.setText(mMessage.getText().toString());
      addMessageToCache(message);
      mMessage.setText(null);
    }
  }

  @OnEditorAction(R.id.et_message)
  boolean onEditorActionMessage(int actionId) {
    boolean handled = false;
    // Any other IME action returns false, so the system keeps its default handling.
    if (actionId == EditorInfo.IME_ACTION_SEND) {
      onClickSend();
      handled = true;
    }
    return handled;
  }

  @Subscribe
  public void handleReceiveMessage(ReceiveMessageEvent event) {
    String conversationId = event.getConversationId();
    // Events for other conversations are ignored; the list is refreshed because MessageCache
    // already holds the new message.
    if (mConversation.getConversationId().equals(conversationId)) {
      mMessageRecycler.scrollToPosition(mMessageLayout.getItemCount() - 1);
      mMessageAdapter.notifyDataSetChanged();
    }
  }

  @Subscribe
  public void handleUpdateUser(UpdateUserEvent event) {
    // Only refreshes a one-to-one chat, and only when the updated user is the conversation's
    // getFrom party.
    if (mConversation.getType() == ConversationModel.TYPE_ONEONE &&
        mConversation.getFrom() == event.getUserId()) {
      mMessageAdapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarded after super so the picker result reaches mPhotoSelector, whose listener then
    // builds and sends the image message.
    mPhotoSelector.handlePhotoActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    mPhotoSelector.handlePermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chat);
    // Binding and registering must precede init, which reads bound views and may trigger events
    // that touch them.
    ButterKnife.bind(this);
    EventManager.register(this);

    init();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventManager.unregister(this);

    // The removeFirst call with PAGE_SIZE runs only when more than PAGE_SIZE messages are cached
    // for this conversation.
    if (MessageCache.size(mConversationId) > PAGE_SIZE) {
      MessageCache.removeFirst(mConversationId, PAGE_SIZE);
    }
    ConversationCache.clearActiveConversation();

    // update conversation after quit
    ConversationModel conversationNow = ConversationCache.findById(this, mConversationId);
    AVIMMessage lastMessage = MessageCache.getLast(mConversationId);
    if (conversationNow == null) {
      conversationNow = mConversation;
    }
    if (lastMessage != null && conversationNow != null) {
      // Group conversations also record the sender, looked up in UserCache by getFrom parsed as an
      // int, the same parsing LoadUsersTask uses.
      switch (conversationNow.getType()) {
        case ConversationModel.TYPE_ONEONE:
          conversationNow.setLastMessage(lastMessage);
          break;
        case ConversationModel.TYPE_GROUP:
          conversationNow.setTeamLastMessage(lastMessage,
              UserCache.findById(this, Integer.parseInt(lastMessage.getFrom())));
          break;
      }
    }
    if (conversationNow != null) {
      // The conversation is written back even when no last message exists.
      ConversationCache.add(this, conversationNow);
    }
  }

  private void init() {
    mConversationId = getIntent().getStringExtra(EXTRA_CONVERSATION_ID);
    // A missing or empty id is logged and the activity finishes. onCreate still returns normally
    // and onDestroy runs later.
    if (TextUtils.isEmpty(mConversationId)) {
      Logger.e("missing extra `%s`", EXTRA_CONVERSATION_ID);
      finish();
    } else {
      initConversation();
      if (mConversation == null) {
        finish();
        // The return keeps initWidget from dereferencing a null conversation.
        return;
      }
      initWidget();
      initMessage();
      initEvent();
    }
  }

  private void initConversation() {
    mConversation = ConversationCache.findById(this, mConversationId);
    if (mConversation == null) {
      Logger.e("uncached conversation %s", mConversationId);
    }
    // The conversation is marked active, and its notice and system notification are cleared, even
    // when no model was cached.
    ConversationCache.setActiveConversation(mConversationId);
    ConversationCache.clearNotice(mConversationId);
    NotificationUtils.clearNotification(this, mConversationId);
  }

  protected void initWidget() {
    // TitleBar
    mTitleBar.bindActivity(this, true);
    mTitleBar.setTitle(mConversation.getTitle());

    mMessageLayout = new LinearLayoutManager(this);
    mMessageRecycler.setLayoutManager(mMessageLayout);
    mMessageAdapter = new MessageAdapter(this, mConversation, this);
    mMessageRecycler.setAdapter(mMessageAdapter);

    mEmojis.setAdapter(new EmojiAdapter(this, EmojiHelper.getEmoticons()));
    mEmojis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String emoji = parent.getItemAtPosition(position).toString();
        // With no selection, start equals end, so the emoji is inserted at the cursor.
        mMessage.getText().replace(mMessage.getSelectionStart(), mMessage.getSelectionEnd(), emoji);
      }
    });

    // In onCreate the views have not been laid out yet, so both heights are typically 0 and the
    // baseline starts at 0; the first layout pass sets the real value.
    offset = mRoot.getRootView().getHeight() - mRoot.getHeight();
    // scroll to the latest message when the soft input shows up
    mRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        int offsetNow = mRoot.getRootView().getHeight() - mRoot.getHeight();
        if (offsetNow != offset) {
          // Only growth triggers a scroll. Example: root 1920 and mRoot 1800 give 120; the
          // keyboard shrinks mRoot to 1000, giving 920 > 120, so the list jumps to the last item.
          // Shrinking only updates the baseline.
          if (offsetNow > offset) {
            if (mMessageLayout.getItemCount() > 0) {
              mMessageRecycler.scrollToPosition(mMessageLayout.getItemCount() - 1);
            }
          }
          offset = offsetNow;
        }
      }
    });

    mPhotoSelector = new PhotoSelector(this, new PhotoSelector.OnPhotoSelectedListener() {
      @Override
      public void onPhotoSelected(List<String> pathList) {
        String path = pathList.get(0);
        Logger.i("photo selected : %s", path);
        try {
          // The picked image is compressed to a new file, and that file path is sent. On
          // IOException the error is logged and nothing is sent.
          String tmpPath = PhotoUtils.saveCompressImageToFile(ChatActivity.this, path, 250);
          AVIMImageMessage message = new AVIMImageMessage(tmpPath);
          addMessageToCache(message);
        } catch (IOException e) {
          Logger.e(e.getMessage(), e);
        }
      }
    });

    onTextChangedMessage();
  }

  protected void initMessage() {
    // Tops the cache up to one page. Example: with 3 cached, 7 are requested and the list scrolls
    // to the bottom afterward. A full cache just scrolls to the last item.
    if (MessageCache.size(mConversationId) < PAGE_SIZE) {
      loadEarlierMessages(PAGE_SIZE - MessageCache.size(mConversationId), true);
    } else {
      mMessageRecycler.scrollToPosition(mMessageLayout.getItemCount() - 1);
    }
  }

  protected void initEvent() {
    mPullRefresh.setPtrHandler(new PtrDefaultHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // A pull fetches a whole page and keeps the reading position instead of jumping to the
        // bottom.
        loadEarlierMessages(PAGE_SIZE, false);
      }
    });
  }

  protected void loadEarlierMessages(int limit, boolean scrollBottom) {
    // With nothing earlier left, a pull ends with a toast, while the initial load does nothing.
    if (!hasEarlier) {
      if (mPullRefresh.isRefreshing()) {
        ActivityHelper.showToast(this, "没有更多了");
        mPullRefresh.refreshComplete();
      }
    } else {
      AVIMMessage firstMessage = MessageCache.getFirst(mConversationId);
      // An empty cache queries the newest limit messages; otherwise the query asks for messages
      // before the oldest cached one, identified by its id and timestamp.
      if (firstMessage == null) {
        AVIMHelper.getClient().getConversation(mConversationId).queryMessages(limit, new LoadMessageCallback(scrollBottom));
      } else {
        AVIMHelper.getClient().getConversation(mConversationId).queryMessages(
            firstMessage.getMessageId(), firstMessage.getTimestamp(), limit,
            new LoadMessageCallback(scrollBottom));
      }
    }
  }

  private void addMessageToCache(AVIMMessage message) {
    // The status is set to sending before the message is cached, so the adapter shows it pending.
    // Sending happens last, after the list already shows the message.
    message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending);
    MessageCache.addLast(mConversationId, message);
    mMessageRecycler.scrollToPosition(mMessageLayout.getItemCount() - 1);
    mMessageAdapter.notifyDataSetChanged();
    sendMessage(message);
  }

  /**
   * Also serves as MessageAdapter.OnSendMessageListener, so the adapter can pass a message here to
   * be sent.
   */
  @Override
  public void sendMessage(final AVIMMessage message) {
    AVIMHelper.getClient().getConversation(mConversationId).sendMessage(message, new AVIMConversationCallback() {
      @Override
      public void done(AVIMException e) {
        // Only failure changes the status here; either way the adapter redraws to show the
        // outcome.
        if (e != null) {
          Logger.e(e, e.getMessage());
          message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed);
        }
        mMessageAdapter.notifyDataSetChanged();
      }
    });
  }

  /**
   * Carries scrollBottom from the query through to LoadUsersTask.
   */
  protected class LoadMessageCallback extends AVIMMessagesQueryCallback {
    private boolean scrollBottom;

    public LoadMessageCallback(boolean scrollBottom) {
      this.scrollBottom = scrollBottom;
    }

    @Override
    public void done(List<AVIMMessage> list, AVIMException e) {
      // An error only stops the refresh indicator. hasEarlier is left true, so a later pull
      // retries.
      if (e != null) {
        Logger.e(e, e.getMessage());
        if (mPullRefresh.isRefreshing()) {
          mPullRefresh.refreshComplete();
        }
      } else {
        if (list.isEmpty()) {
          hasEarlier = false;
          if (mPullRefresh.isRefreshing()) {
            ActivityHelper.showToast(ChatActivity.this, "没有更多了");
            mPullRefresh.refreshComplete();
          }
        }
        else {
          // The page is not cached yet; LoadUsersTask adds it only after the senders are fetched.
          new LoadUsersTask(list, scrollBottom).execute();
        }
      }
    }
  }

  private class LoadUsersTask extends RestAsyncTask {
    private List<AVIMMessage> messages;
    private boolean scrollBottom;

    public LoadUsersTask(List<AVIMMessage> messages, boolean scrollBottom) {
      this.messages = messages;
      this.scrollBottom = scrollBottom;
    }

    @Override
    protected Integer doInBackground(Void... params) {
      int statusCode;
      try {
        UserService service = RestClient.createUserService();
        for (AVIMMessage message : messages) {
          int userId = Integer.parseInt(message.getFrom());
          // A user is fetched only when the cache lacks that sender id.
          if (UserCache.findById(ChatActivity.this, userId) == null) {
            UserCache.putUser(ChatActivity.this,
                service.getUserById(AccountManager.getToken(ChatActivity.this), userId));
          }
        }
        statusCode = 200;

      } catch (RetrofitError e) {
        Logger.e(e, e.getMessage());
        // Uses the HTTP status when a response exists, and 500 when none came back, for example on
        // a network failure.
        statusCode = e.getResponse() != null ? e.getResponse().getStatus() : 500;
      }
      return statusCode;
    }

    @Override
    protected void onPostExecute(Integer status) {
      super.onPostExecute(status);
      // Only 200 adds the page. Any other status drops the fetched messages, so they are not
      // shown.
      switch (status) {
        case 200:
          int position;
          // Positions are computed from the old item count before addFirst. Example for the bottom
          // case: 3 cached and 7 loaded gives 2 + 7 = 9, the last of 10. For a pull, last visible
          // 5 plus 10 loaded gives 14, which keeps the same messages in view.
          if (scrollBottom) {
            position = mMessageLayout.getItemCount() - 1;
          } else {
            position = mMessageLayout.findLastVisibleItemPosition() - 1;
          }
          position += messages.size();

          MessageCache.addFirst(mConversationId, messages);
          mMessageAdapter.notifyDataSetChanged();
          // The bounds check skips the scroll when the list is empty or the computed position is
          // out of range.
          if (position >= 0 && position < mMessageLayout.getItemCount()) {
            mMessageRecycler.scrollToPosition(position);
          }
          break;

        default:
          break;
      }
    }

    @Override
    protected void onCancelled() {
      // Stops the pull indicator if the task is cancelled before finishing.
      if (mPullRefresh.isRefreshing()) {
        mPullRefresh.refreshComplete();
      }
    }
  }

  public static class Builder extends ActivityBuilder {

    Intent intent;

    public Builder(Context context, String conversationId) {
      super(context);
      this.intent = new Intent(context, ChatActivity.class);
      intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
      // With CLEAR_TOP, an existing ChatActivity in the task has the activities above it closed
      // and receives this intent instead of stacking a new chat.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public Intent create() {
      return intent;
    }
  }
}
