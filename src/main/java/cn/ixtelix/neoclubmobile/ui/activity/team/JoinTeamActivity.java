/*
 * Shows the teams from JoinTeamPresenter.loadTeams in a list whose adapter also offers a
 * create-team action. That action opens CreateTeamActivity for result only when the cached profile
 * allows creating a team. Otherwise a dialog lists the profile details still needed and can open
 * MyProfileActivity. When the create screen returns RESULT_OK, this screen finishes too.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.team.JoinTeamAdapter;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.cache.ProfileCache;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.presenter.team.JoinTeamPresenter;
import cn.ixtelix.neoclubmobile.ui.activity.user.MyProfileActivity;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

import java.util.List;

public class JoinTeamActivity extends BaseActivity implements JoinTeamPresenter.View {

	/**
	 * Request code for CreateTeamActivity, whose showSuccess sets RESULT_OK; that result is what
	 * makes onActivityResult finish this screen.
	 */
	private static final int REQUEST_CREATE_TEAM = 0x100;

	@Bind(R.id.titleBar)
	TitleBar mTitleBar;

	@Bind(R.id.recyclerView)
	RecyclerView mRecycler;

	private JoinTeamAdapter mAdapter;
	private JoinTeamPresenter mPresenter;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_team);
		ButterKnife.bind(this);

		mPresenter = new JoinTeamPresenter();
		mPresenter.attachView(this);

		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		mPresenter.detachView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CREATE_TEAM:
				if (resultCode == RESULT_OK) {
					// Since CreateTeamActivity has already opened the team detail screen,
					// finishing here means going back from that screen skips this list.
					finish();
				}
				break;
			default:
				break;
		}
	}

	private void init() {
		mTitleBar.bindActivity(this, true);

		mRecycler.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new JoinTeamAdapter(this, new JoinTeamAdapter.OnClickTeamListener() {
			@Override
			public void onClickCreateTeam() {
				// Validity is read from the cached profile on every tap rather than once at setup,
				// so the check uses whatever the cache holds at that moment.
				if (ProfileCache.getMyProfile(JoinTeamActivity.this).isCreateTeamValid()) {
					new CreateTeamActivity.Builder(JoinTeamActivity.this)
							.startForResult(JoinTeamActivity.this, REQUEST_CREATE_TEAM);
				} else {
					new AlertDialog.Builder(JoinTeamActivity.this)
							.setTitle("完善资料")
							.setMessage("创建团队需要以下资料，请先完善:\n" +
									"· 头像\n" +
									"· 个人简介\n" +
									"· 角色")
							.setNegativeButton("以后再说", null)
							.setPositiveButton("完善资料", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									new MyProfileActivity.Builder(JoinTeamActivity.this)
											.start();
								}
							})
							.show();
				}
			}
		});
		mRecycler.setAdapter(mAdapter);

		mPresenter.loadTeams();
	}

	@Override
	public void showMatchTeams(List<TeamModel> teams) {
		// resetAll replaces the adapter's contents, then a full refresh redraws every row.
		mAdapter.resetAll(teams);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void showEmpty() {
	}

	@Override
	public Context getViewContext() {
		return this;
	}

	@Override
	public void destroyView() {
		finish();
	}

	public static class Builder extends ActivityBuilder {

		public Builder(Context context) {
			super(context);
		}

		@Override
		public Intent create() {
			return new Intent(getContext(), JoinTeamActivity.class);
		}

	}

}
