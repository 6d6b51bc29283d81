/*
 * Screen listing the members of one team, which it looks up by id in TeamCache. onCreate binds the
 * views, attaches a TeamMemberPresenter to this view and then runs init. init reads the team id
 * from the launching Intent, closes the screen if the cache holds no such team, and otherwise sets
 * the title, wires a TeamMemberAdapter and asks the presenter to load the members. Loaded members
 * arrive through showTeamMember, which replaces the adapter's list. Builder puts the team id into
 * the Intent that init reads.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.team.TeamMemberAdapter;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.presenter.team.TeamMemberPresenter;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

import java.util.List;

public class TeamMemberActivity extends BaseActivity implements TeamMemberPresenter.View {

    private static final String EXTRA_TEAM_ID = "extra.teamId";

    private TeamMemberPresenter mPresenter;

    private TeamMemberAdapter mAdapter;

    @Bind(R.id.titleBar) TitleBar mTitleBar;

    @Bind(R.id.recycler_members) RecyclerView mRecycler;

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
    }

    private void init() {
        mTitleBar.bindActivity(this, true);
        // A missing extra yields 0, which goes to TeamCache.get like any other id; the screen
        // closes only when that lookup returns null.
        int teamId = getIntent().getIntExtra(EXTRA_TEAM_ID, 0);
        TeamModel team = TeamCache.get(teamId);
        if (team == null) {
            // On this path mAdapter stays null and no member load is requested.
            finish();
        }
        else {
            mTitleBar.setTitle(team.getName() + "的成员");
            mRecycler.setLayoutManager(new LinearLayoutManager(this));
            // Only onClickMember does anything here; tapping a member opens that user's profile,
            // while the invite and delete callbacks are empty.
            mAdapter = new TeamMemberAdapter(this, false, new TeamMemberAdapter.OnClickTeamMemberListener() {
                @Override
                public void onClickInvite() {
                    // no-op
                }

                @Override
                public void onClickMember(UserModel user) {
                    new ProfileActivity.Builder(TeamMemberActivity.this, user.getId()).start();
                }

                @Override
                public void onClickDelete(UserModel user) {
                    // no-op
                }
            });
            mRecycler.setAdapter(mAdapter);
            // Requested only after the adapter is set, since showTeamMember writes into mAdapter.
            mPresenter.loadTeamMember(teamId);
        }

    }

    @Override
    public void showTeamMember(List<UserModel> members) {
        // reset swaps the adapter's data, and notifyDataSetChanged is what makes the RecyclerView
        // redraw with it.
        mAdapter.reset(members);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void destroyView() {
        // Lets the presenter close this screen.
        finish();
    }

    /**
     * The team id given here is stored under EXTRA_TEAM_ID, the key init reads back.
     */
    public static class Builder {

        private Intent intent;

        public Builder(Context context, int teamId) {
            this.context = context;
            this.intent = new Intent(context, TeamMemberActivity.class);
            intent.putExtra(EXTRA_TEAM_ID, teamId);
        }

        public void start() {
            context.startActivity(intent);
        }

        private Context context;
    }
}
