/*
 * Shows the notices of one system conversation named by an intent extra: friend, team or post
 * notices. init validates the id, clears its unread count and system notification, and marks it
 * active. It then picks a title and an adapter and asks a NotifyPresenter to load. The presenter
 * answers through showNotify or showPostNotify and the loading callbacks, and only the call that
 * matches the chosen adapter has an effect.
 */
package cn.ixtelix.neoclubmobile.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.chat.NotifyAdapter;
import cn.ixtelix.neoclubmobile.adapter.chat.PostNotifyAdapter;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.cache.ConversationCache;
import cn.ixtelix.neoclubmobile.content.model.chat.NotifyModel;
import cn.ixtelix.neoclubmobile.content.model.chat.PostNotifyModel;
import cn.ixtelix.neoclubmobile.presenter.chat.NotifyPresenter;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.app.NotificationUtils;

import com.orhanobut.logger.Logger;

import java.util.List;

public class NotifyActivity extends BaseActivity implements NotifyPresenter.View {

	@Bind(R.id.titleBar) TitleBar mTitleBar;
	@Bind(R.id.recycler_notify)	RecyclerView mRecycler;
	@Bind(R.id.txt_loading) TextView mLoading;

	/**
	 * init creates only one of the two adapters, chosen by conversation id; the other stays null.
	 */
	private NotifyAdapter mAdapter;
	private PostNotifyAdapter mPostAdapter;

	private NotifyPresenter mPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notify);
		ButterKnife.bind(this);

		mPresenter = new NotifyPresenter();
		mPresenter.attachView(this);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPresenter.detachView();
	}

	private void init() {
		final String conversationId = getIntent().getStringExtra(EXTRA_CONVERSATION_ID);
		// Without an id there is nothing to load, so the screen closes. The presenter is already
		// attached and is detached in onDestroy.
		if (TextUtils.isEmpty(conversationId)) {
			Logger.e("missing extra `%s`", EXTRA_CONVERSATION_ID);
			finish();
			return;
		}
		Logger.d("conversationId: %s", conversationId);
		ConversationCache.clearNotice(conversationId);
		NotificationUtils.clearNotification(this, conversationId);

		mTitleBar.bindActivity(this, true);
		ConversationCache.setActiveConversation(conversationId);
		// An id outside these three leaves the title unset but still reaches the NotifyAdapter
		// branch below.
		switch (conversationId) {
			case "friend_notify":
				mTitleBar.setTitle(R.string.title_friend_notify);
				break;
			case "team_notify":
				mTitleBar.setTitle(R.string.title_team_notify);
				break;
			case "post_notify":
				mTitleBar.setTitle(R.string.title_post_notify);
				break;
		}

		mRecycler.setLayoutManager(new LinearLayoutManager(this));
		if (conversationId.equals("post_notify")) {
			mPostAdapter = new PostNotifyAdapter(this);
			mRecycler.setAdapter(mPostAdapter);
		} else {
			// The flag is true only for friend_notify; team_notify and any other id get false.
			mAdapter = new NotifyAdapter(this, conversationId.equals("friend_notify"));
			mRecycler.setAdapter(mAdapter);
		}
		mPresenter.loadNotify(conversationId);
	}

	@Override
	public void showNotify(List<NotifyModel> models) {
		// The null check drops results meant for the adapter this screen did not create.
		if (mAdapter != null) {
			mAdapter.resetAllAndNotify(models);
		}
	}

	@Override
	public void showPostNotify(List<PostNotifyModel> models) {
		if (mPostAdapter != null) {
			mPostAdapter.resetAllAndNotify(models);
		}
	}

	@Override
	public void startLoading() {
		mLoading.setVisibility(View.VISIBLE);
	}

	@Override
	public void finishLoading() {
		mLoading.setVisibility(View.GONE);
	}

	/**
	 * The loading text stays visible and now shows the failure message instead.
	 */
	@Override
	public void errorLoading() {
		mLoading.setText("加载失败");
	}

	@Override
	public Context getViewContext() {
		return this;
	}

	@Override
	public void destroyView() {
		finish();
	}

	private static final String EXTRA_CONVERSATION_ID = "conversation_id";

	/**
	 * Holds an intent for NotifyActivity that carries the conversation id; create returns that
	 * same intent each time.
	 */
	public static class Builder extends ActivityBuilder {

		private Intent intent;

		public Builder(Context context, String conversationId) {
			super(context);
			intent = new Intent(context, NotifyActivity.class);
			intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
		}

		@Override
		public Intent create() {
			return intent;
		}
	}
}
