/*
 * Lists the user's friends with a live name filter, an empty-state image and actions to add, open
 * or delete a friend. A FriendsPresenter is attached in onCreate and detached in onDestroy. It
 * loads the list and calls back through showFriends, and deletion goes through it as well. Tapping
 * a friend opens their profile for a result, and one particular result closes this screen.
 */
package cn.ixtelix.neoclubmobile.ui.activity.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.chat.FriendsAdapter;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.cache.UserRelationCache;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.presenter.chat.FriendsPresenter;
import cn.ixtelix.neoclubmobile.ui.activity.search.SearchActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import java.util.List;

public class FriendsActivity extends BaseActivity implements FriendsAdapter.OnClickFriendListener, FriendsPresenter.View {

	/**
	 * Request code 0x100 (256) tags the profile launch so that onActivityResult can tell its
	 * result apart.
	 */
	private static final int REQUEST_PROFILE = 0x100;

	@Bind(R.id.titleBar) TitleBar mTitleBar;
	@Bind(R.id.recycler_friends)	RecyclerView mContacts;
	@Bind(R.id.no_friend) ImageView mNoFriend;

	private FriendsAdapter mFriendsAdapter;

	private FriendsPresenter mPresenter;

	/**
	 * Hides the keyboard when the list is touched and returns false, so the touch is not consumed
	 * and scrolling still works.
	 */
	@OnTouch(R.id.recycler_friends)
	boolean onTouchContainer() {
		ActivityHelper.hideSoftInput(this);
		return false;
	}

	/**
	 * The adapter applies the filter, but the empty image depends on whether the friend cache
	 * holds anyone at all. A query that matches no friend therefore shows an empty list rather
	 * than the image.
	 */
	@OnTextChanged(R.id.et_nameQuery)
	void onTextChangedQuery(CharSequence query) {
		mFriendsAdapter.setQuery(query.toString());
		mFriendsAdapter.notifyDataSetChanged();

		showNoFriend(UserRelationCache.getFriendCache(FriendsActivity.this).getAllByUsers(this).isEmpty());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_PROFILE:
				// the profile screen went on to a chat, so this list is no longer needed
				if (resultCode == 2) {
					finish();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends);
		ButterKnife.bind(this);

		// The presenter must be attached before init, because init ends by asking it to load
		// friends.
		mPresenter = new FriendsPresenter();
		mPresenter.attachView(this);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPresenter.detachView();
	}

	protected void init()  {
		mTitleBar.bindActivity(this, true);
		mTitleBar.addButton(R.mipmap.ic_addfriend_blue_24dp, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FriendsActivity.this, SearchActivity.class));
			}
		});

		mContacts.setLayoutManager(new LinearLayoutManager(this));
		mFriendsAdapter = new FriendsAdapter(this, this);
		mContacts.setAdapter(mFriendsAdapter);

		mPresenter.loadFriends();
	}

	/**
	 * INVISIBLE keeps the list's space in the layout, while GONE frees the image's space.
	 */
	public void showNoFriend(boolean visible) {
		if (visible) {
			mContacts.setVisibility(View.INVISIBLE);
			mNoFriend.setVisibility(View.VISIBLE);
		} else {
			mContacts.setVisibility(View.VISIBLE);
			mNoFriend.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClickFriend(UserModel userModel) {
		new ProfileActivity.Builder(this, userModel.getId()).start(this, REQUEST_PROFILE);
	}

	/**
	 * A first dialog offers deletion, and a second asks for confirmation before the presenter
	 * deletes by id. Cancelling either dialog deletes nothing.
	 */
	@Override
	public void onLongClickFriend(final UserModel userModel) {
		new AlertDialog.Builder(this)
				.setItems(new CharSequence[]{"删除"}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case 0:
								new AlertDialog.Builder(FriendsActivity.this)
										.setMessage(String.format("你真的要删除\"%s\"吗\n(你们的聊天记录会被清除)", userModel.getName()))
										.setNegativeButton("取消", null)
										.setPositiveButton("确认", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												mPresenter.deleteFriend(userModel.getId());
											}
										})
										.show();
								break;
						}
					}
				})
				.show();
	}

	/**
	 * Replaces the adapter's contents with the given list; an empty list swaps in the empty image.
	 */
	@Override
	public void showFriends(List<UserModel> friends) {
		mFriendsAdapter.reset(friends);
		mFriendsAdapter.notifyDataSetChanged();

		showNoFriend(friends.isEmpty());
	}

	@Override
	public Context getViewContext() {
		return this;
	}

	/**
	 * Lets the presenter close this screen.
	 */
	@Override
	public void destroyView() {
		finish();
	}
}
