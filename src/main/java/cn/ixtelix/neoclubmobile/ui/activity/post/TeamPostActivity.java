/*
 * Shows one team's posts in a list with load-more paging. The Builder passes a team id. init uses
 * it, or the user's own team from TeamCache when the id is zero, to set up the presenter and the
 * title. For that team's creator, it also adds a button that opens SendPostActivity in team mode.
 * The presenter is attached in onCreate before init and detached in onDestroy. The View methods
 * below update the adapter when the presenter calls them.
 */
package cn.ixtelix.neoclubmobile.ui.activity.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.post.PostAdapter;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.presenter.post.TeamPostPresenter;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.recycler.RecyclerLoadMoreListener;

import java.util.List;

public class TeamPostActivity extends BaseActivity implements TeamPostPresenter.View
{

	private static final String EXTRA_TEAM_ID = "extra.teamId";

	@Bind(R.id.recycler_post) RecyclerView mRecycler;
	@Bind(R.id.titleBar) TitleBar mTitleBar;

	private TeamPostPresenter mPresenter;
	private PostAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_post);
		ButterKnife.bind(this);
		mPresenter = new TeamPostPresenter();
		mPresenter.attachView(this);
		init();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mPresenter.detachView();
	}

	private void init()
	{
		mTitleBar.bindActivity(this);
		// 0 is both the default for a missing extra and what the one-argument Builder sends.
		int teamId = getIntent().getIntExtra(EXTRA_TEAM_ID, 0);
		TeamModel team;
		// no team id given: show the user's own team
		if (teamId == 0)
		{
			team = TeamCache.getMyTeam(this);
			teamId = team.getId();
			// Only the creator of the user's own team gets the send button. A team opened by id
			// never shows it.
			if (team.isCreator(this))
			{
				mTitleBar.addButton(R.mipmap.ic_send_post_blue_24dp, new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						new SendPostActivity.Builder(TeamPostActivity.this).setTeamMode().start();
					}
				});
			}
			mPresenter.setMyTeam();
		}
		else
		{
			// May return null for an id that isn't cached. The title is then left unchanged.
			team = TeamCache.get(teamId);
		}
		// Set in both branches. In the own-team case, 0 has already been replaced with the real
		// id.
		mPresenter.setTeamId(teamId);
		if (team != null)
		{
			mTitleBar.setTitle(team.getName());
		}
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mRecycler.setLayoutManager(layoutManager);
		mAdapter = new PostAdapter(this, new PostAdapter.OnClickLikeListener()
		{
			@Override
			public void onClickLike(int postId)
			{
				mPresenter.likePost(postId);
			}
		});
		mAdapter.setModeTeam();
		mRecycler.setAdapter(mAdapter);
		mRecycler.addOnScrollListener(new RecyclerLoadMoreListener(layoutManager, new RecyclerLoadMoreListener.onLoadMoreListener()
		{
			@Override
			public void onLoadMore()
			{
				mPresenter.loadEarlierPosts();
			}
		}));
		mAdapter.setStatus(1);
		mPresenter.loadPosts();
	}

	@Override public void resetPosts(List<PostModel> posts)
	{
		// Every batch puts the adapter back in STATUS_LOADING, undoing an earlier showNoMore.
		mAdapter.setStatus(PostAdapter.STATUS_LOADING);
		mAdapter.resetAllAndNotify(posts);
	}

	@Override public void addPosts(List<PostModel> posts)
	{
		mAdapter.setStatus(PostAdapter.STATUS_LOADING);
		mAdapter.addAllAndNotify(posts);
	}

	@Override public void addPostToFirst(PostModel post)
	{
		mAdapter.addAndNotify(0, post);
		// Scrolls to the top so the newly added first post is in view.
		mRecycler.scrollToPosition(0);
	}

	@Override public void showNoMore()
	{
		mAdapter.setStatus(PostAdapter.STATUS_NO_MORE);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public Context getViewContext()
	{
		return this;
	}

	@Override
	public void destroyView()
	{
		finish();
	}

	public static class Builder extends ActivityBuilder
	{

		private int teamId;

		public Builder(Context context)
		{
			super(context);
		}

		public Builder(Context context, int teamId)
		{
			super(context);
			// Only this constructor sets an id. The one-argument form leaves 0, which opens the
			// user's own team.
			this.teamId = teamId;
		}

		@Override
		public Intent create()
		{
			Intent intent = createIntent(TeamPostActivity.class);
			intent.putExtra(EXTRA_TEAM_ID, teamId);
			return intent;
		}
	}

}
