/*
 * Lists the members of the team held in TeamCache. The presenter loads them by the team's id and
 * hands them to showTeamMember, which fills the adapter. Only the team's creator gets an edit
 * toggle in the title bar, and the adapter is built knowing whether the user is the creator.
 * Tapping a member opens their profile. Removing a member needs confirmation and is refused for
 * the signed-in user. When the screen is destroyed, the adapter's member count is written back to
 * the cached team.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.team.TeamMemberAdapter;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.presenter.team.TeamMemberPresenter;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import java.util.List;

public class MyTeamMemberActivity extends BaseActivity implements TeamMemberAdapter.OnClickTeamMemberListener, TeamMemberPresenter.View {

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.recycler_members)
    RecyclerView mRecycler;

    private TeamMemberAdapter mAdapter;
    private TeamMemberPresenter mPresenter;
    /**
     * Whether the current user created the cached team. It is passed to the adapter when the
     * adapter is built.
     */
    private boolean mIsCreator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member);
        ButterKnife.bind(this);

        mPresenter = new TeamMemberPresenter();
        mPresenter.attachView(this);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();

        // The count is written back only when positive. With 5 loaded members the cached team's
        // size becomes 5, while a count of 0 leaves the cached size as it was.
        int memberCount = mAdapter.getMemberCount();
        if (memberCount > 0) {
            //保存新的成员数量
            TeamModel team = TeamCache.getMyTeam(this);
            team.setSize(memberCount);
            TeamCache.setMyTeam(this, team);
        }
    }

    private void init() {
        mTitleBar.bindActivity(this, true);

        TeamModel team = TeamCache.getMyTeam(this);
        // Only the creator gets the edit action. Each tap flips the adapter's editing mode and
        // redraws every row. The listener reads mAdapter, which is assigned below, before any tap
        // can happen.
        if (team.isCreator(MyTeamMemberActivity.this)) {
            mTitleBar.addText("编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.setEditing(!mAdapter.isEditing());
                    mAdapter.notifyDataSetChanged();
                }
            });
        }

        mIsCreator = team.isCreator(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TeamMemberAdapter(this, mIsCreator, this);
        mRecycler.setAdapter(mAdapter);

        // Members are requested by the cached team's id and arrive through showTeamMember.
        mPresenter.loadTeamMember(team.getId());
    }

    @Override
    public void onClickMember(final UserModel user) {
        new ProfileActivity.Builder(this, user.getId()).start();
    }

    @Override
    public void onClickDelete(final UserModel user) {
        new AlertDialog.Builder(this)
                .setMessage(String.format("你确定要踢了`%s`吗", user.getName()))
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the member's id matches the signed-in user's id, a toast is shown and
                        // deleteMember is not called.
                        if (user.getId() == AccountManager.getUserId(MyTeamMemberActivity.this)) {
                            ActivityHelper.showToast(MyTeamMemberActivity.this, "你并不能能踢自己");
                        } else {
                            mPresenter.deleteMember(user.getId());
                        }
                    }
                })
                .show();
    }

    @Override
    public void onClickInvite() {
        Intent intent = new Intent(this, InviteMemberActivity.class);
        startActivity(intent);
    }

    @Override
    public void showTeamMember(List<UserModel> members) {
        // reset swaps the adapter's member list, and notifyDataSetChanged redraws the rows with
        // it.
        mAdapter.reset(members);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void destroyView() {
        finish();
    }

    /**
     * Gives ActivityBuilder, through create(), an intent aimed at this activity with no extras.
     */
    public static class Builder extends ActivityBuilder {

        private Intent intent;

        public Builder(Context context) {
            super(context);
            intent = new Intent(context, MyTeamMemberActivity.class);
        }

        @Override
        public Intent create() {
            return intent;
        }

    }

}
