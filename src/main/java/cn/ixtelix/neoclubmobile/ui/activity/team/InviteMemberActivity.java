/*
 * Lists the user's friends so one can be invited to a team. A FriendsPresenter loads the friends
 * and delivers them to showFriends, which fills a FriendsAdapter. Typing in the query box sets the
 * adapter's filter. Tapping a friend asks for confirmation, then passes that friend's id to the
 * presenter's inviteFriend. The presenter is attached in onCreate and detached in onDestroy before
 * the superclass call.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.chat.FriendsAdapter;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.cache.UserRelationCache;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.presenter.chat.FriendsPresenter;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

import java.util.List;

public class InviteMemberActivity extends BaseActivity implements FriendsPresenter.View, FriendsAdapter.OnClickFriendListener {

	@Bind(R.id.titleBar)
	TitleBar mTitleBar;

	@Bind(R.id.recycler_friends)
	RecyclerView mContacts;

	@Bind(R.id.no_friend)
	ImageView mNoFriend;

	private FriendsPresenter mPresenter;
	private FriendsAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends);
		ButterKnife.bind(this);

		mPresenter = new FriendsPresenter();
		mPresenter.attachView(this);

		init();
	}

	protected void init() {
		mTitleBar.bindActivity(this, true);

		mContacts.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new FriendsAdapter(this, this);
		mContacts.setAdapter(mAdapter);

		// Loading starts only after the adapter is created and set, so showFriends always has an
		// adapter to fill.
		mPresenter.loadFriends();
	}

	@OnTextChanged(R.id.et_nameQuery)
	void onTextChangedQuery(CharSequence text) {
		mAdapter.setQuery(text.toString());
		mAdapter.notifyDataSetChanged();
		// The empty state here depends on the whole friend cache, not on the filtered result. A
		// query that matches nobody therefore shows an empty list rather than the no-friend image.
		showNoFriend(UserRelationCache.getFriendCache(this)
				.getAllByUsers(this).isEmpty());
	}

	public void showNoFriend(boolean show) {
		// Fully qualified: the simple name View resolves to FriendsPresenter.View here
		if (show) {
			// INVISIBLE keeps the list's layout space while the image shows; GONE removes the
			// image's space when there are friends.
			mContacts.setVisibility(android.view.View.INVISIBLE);
			mNoFriend.setVisibility(android.view.View.VISIBLE);
		} else {
			mContacts.setVisibility(android.view.View.VISIBLE);
			mNoFriend.setVisibility(android.view.View.GONE);
		}
	}

	@Override
	public void showFriends(List<UserModel> friends) {
		mAdapter.reset(friends);
		mAdapter.notifyDataSetChanged();

		showNoFriend(friends.isEmpty());
	}

	@Override
	protected void onDestroy() {
		mPresenter.detachView();
		super.onDestroy();
	}

	@Override
	public Context getViewContext() {
		return this;
	}

	@Override
	public void destroyView() {
		this.finish();
	}

	@Override
	public void onLongClickFriend(UserModel user) {

	}

	@Override
	public void onClickFriend(UserModel user) {
		// The id is copied into a final local so the dialog's listener can still use it after this
		// method returns.
		final int userId = user.getId();
		new AlertDialog.Builder(this)
			.setMessage(String.format("您确认邀请%s加入团队吗", user.getName()))
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mPresenter.inviteFriend(userId);
				}
			})
			.setNegativeButton("取消", null)
			.show();
	}

}
