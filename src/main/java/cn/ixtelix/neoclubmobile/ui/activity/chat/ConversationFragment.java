/*
 * Shows the chat tab: a title bar with a drop-down menu and a friends link, above a list of
 * conversations. Bus events that arrive while the view exists either redraw the list or patch the
 * cached user of a conversation. Registration happens in onCreateView and ends in onDestroyView. A
 * tap opens a chat or a notice screen, and a long press offers to delete the conversation from
 * ConversationCache.
 */
package cn.ixtelix.neoclubmobile.ui.activity.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.chat.ConversationAdapter;
import cn.ixtelix.neoclubmobile.app.BaseFragment;
import cn.ixtelix.neoclubmobile.content.cache.ConversationCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateConversationEvent;
import cn.ixtelix.neoclubmobile.content.event.UpdateNoticeEvent;
import cn.ixtelix.neoclubmobile.content.event.UpdateUserEvent;
import cn.ixtelix.neoclubmobile.content.model.chat.ConversationModel;
import cn.ixtelix.neoclubmobile.ui.activity.image.QRCodeScanActivity;
import cn.ixtelix.neoclubmobile.ui.activity.search.SearchActivity;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

import com.shehabic.droppy.DroppyClickCallbackInterface;
import com.squareup.otto.Subscribe;

public class ConversationFragment extends BaseFragment {

	@Bind(R.id.titleBar)
	TitleBar mTitleBar;
	@Bind(R.id.recycler_conversation)
	RecyclerView mConversations;

	/**
	 * Created in init, so it is null until onCreateView has run; the event handlers below
	 * dereference it.
	 */
	private ConversationAdapter mConversationAdapter;

	/**
	 * Redraws every row rather than a single item, since this handler uses nothing from the event.
	 */
	@Subscribe
	public void handleUpdateConversation(UpdateConversationEvent event) {
		mConversationAdapter.notifyDataSetChanged();
	}

	@Subscribe
	public void handleUpdateNotice(UpdateNoticeEvent event) {
		mConversationAdapter.notifyDataSetChanged();
	}

	/**
	 * Copies the new user onto the matching cached conversation and stores it back. When no
	 * conversation exists for that user id, nothing happens, and the list is not redrawn here.
	 */
	@Subscribe
	public void handleUpdateUser(UpdateUserEvent event) {
		final ConversationModel conversationModel = ConversationCache.findByUser(getActivity(), event.getUserId());
		if (conversationModel != null) {
			conversationModel.setUser(event.getUser());
			ConversationCache.add(getActivity(), conversationModel);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_conversation, container, false);
		ButterKnife.bind(this, contentView);

		// Paired with the unregister in onDestroyView, so the handlers run only between view
		// creation and view destruction.
		EventManager.register(this);

		init();

		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventManager.unregister(this);
	}

	private void init()  {
		mTitleBar.setTitle(R.string.tab_chat);

		// Menu item ids come from menu_chat, and any id other than the two handled is ignored.
		mTitleBar.addMenu(R.mipmap.ic_more_blue_24dp, R.menu.menu_chat, new DroppyClickCallbackInterface() {
			@Override
			public void call(View v, int id) {
				switch (id) {
					case R.id.action_add_friend:
						startActivity(new Intent(getActivity(), SearchActivity.class));
						break;
					case R.id.action_qr_code:
						startActivity(new Intent(getActivity(), QRCodeScanActivity.class));
						break;
				}
			}
		});
		mTitleBar.addText(R.string.action_friends, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), FriendsActivity.class));
			}
		}, true);

		mConversations.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Each click passes only the conversation id, which the matching Builder carries to the
		// next screen.
		mConversationAdapter = new ConversationAdapter(getActivity(), new ConversationAdapter.OnClickConversationListener() {
			@Override
			public void onClickConversation(String conversationId) {
				new ChatActivity.Builder(getActivity(), conversationId).start();
			}

			@Override
			public boolean onLongClickConversation(final String conversationId) {
				new AlertDialog.Builder(getActivity())
						.setItems(new CharSequence[]{"删除", "我手滑了"}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Item 0 removes the conversation from the cache by id; item 1
								// just closes the dialog.
								switch (which) {
									case 0:
										ConversationCache.removeById(getActivity(), conversationId);
										break;
								}
							}
						})
						.show();
				return false;
			}

			@Override
			public void onClickNotify(String conversationId) {
				new NotifyActivity.Builder(getActivity(), conversationId).start();
			}
		});
		mConversations.setAdapter(mConversationAdapter);

		mConversationAdapter.notifyDataSetChanged();
	}
}
