/*
 * Shows one team's detail screen: header, intro, recruiting jobs, latest post and member grid,
 * with actions that depend on whether the viewer belongs to the team. onCreate reads the team id
 * from the launching intent, gives it to a TeamDetailPresenter and attaches this activity as its
 * view. init then wires the UI and asks the presenter to load. The presenter's View callbacks
 * showTeam, showJobs, showPost and showMembers fill the sections. The nested Builder creates the
 * launching intent and stores a passed team in TeamCache; scrolling fades in the title bar and, on
 * newer platform versions, a status bar backdrop.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.cache.ConversationCache;
import cn.ixtelix.neoclubmobile.content.cache.ProfileCache;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.model.JobModel;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.chat.ConversationModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.presenter.team.TeamDetailPresenter;
import cn.ixtelix.neoclubmobile.ui.activity.chat.ChatActivity;
import cn.ixtelix.neoclubmobile.ui.activity.image.ImageDisplayActivity;
import cn.ixtelix.neoclubmobile.ui.activity.job.TeamJobActivity;
import cn.ixtelix.neoclubmobile.ui.activity.post.SendPostActivity;
import cn.ixtelix.neoclubmobile.ui.activity.post.TeamPostActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormTitle;
import cn.ixtelix.neoclubmobile.ui.widget.team.TeamJobLayout;
import cn.ixtelix.neoclubmobile.ui.widget.team.TeamMemberGrid;
import cn.ixtelix.neoclubmobile.util.avim.AVIMHelper;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;
import cn.ixtelix.neoclubmobile.util.widget.TeamUtils;
import cn.ixtelix.neoclubmobile.util.widget.ViewAnimHelper;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.shehabic.droppy.DroppyClickCallbackInterface;

import java.util.List;

public class TeamDetailActivity extends BaseActivity implements TeamDetailPresenter.View {

	/**
	 * Intent extra key for the team id; onCreate reads it with a default of 0.
	 */
	public final static String EXTRA_TEAM_ID = "team_id";

	/**
	 * Filled by the generated binder during ButterKnife.bind; these fields must stay non-private
	 * and their types must match the views in activity_team_detail.
	 */
	@Bind(R.id.statusBarBackground) View mStatusBarBackground;

	@Bind(R.id.titleBar) TitleBar mTitleBar;
	@Bind(R.id.osv_teamScrollView) ObservableScrollView mTeamScrollView;
	@Bind(R.id.img_photo) ImageView mPhoto;
	@Bind(R.id.img_level) ImageView mLevel;
	@Bind(R.id.txt_name) TextView mName;
	@Bind(R.id.txt_creator) TextView mCreator;
	@Bind(R.id.vg_cityContainer) ViewGroup mCityContainer;
	@Bind(R.id.txt_city) TextView mCity;
	@Bind(R.id.txt_intro) TextView mIntro;
	@Bind(R.id.txt_phase) TextView mPhase;
	@Bind(R.id.txt_field) TextView mField;

	@Bind(R.id.ft_teamJobTitle) FormTitle mJobTitle;
	@Bind(R.id.teamJobLayout) TeamJobLayout mTeamJobLayout;
	@Bind(R.id.txt_jobPlaceholder) TextView mJobPlaceholder;

	@Bind(R.id.vg_postContent) ViewGroup mPostContent;
	@Bind(R.id.img_postPhoto) ImageView mPostPhoto;
	@Bind(R.id.txt_postText) TextView mPostText;
	@Bind(R.id.txt_postPlaceholder) TextView mPostPlaceholder;

	@Bind(R.id.teamMemberGrid) TeamMemberGrid mTeamMemberGrid;
	@Bind(R.id.txt_memberPlaceholder) TextView mMemberPlaceholder;

	private TeamDetailPresenter mPresenter;
	private ObservableScrollViewCallbacks mScrollViewCallbacks;

	/**
	 * Photo url of the team last passed to showTeam; empty until then, which onClickPhoto checks
	 * before opening the image viewer.
	 */
	private String mPhotoUrl;
	/**
	 * Request code used when starting either team settings screen from the menu; onActivityResult
	 * matches on it.
	 */
	private static final int REQUEST_TEAM_PROFILE = 0x100;

	@OnClick(R.id.img_photo) void onClickPhoto() {
		if (!TextUtils.isEmpty(mPhotoUrl)) {
			new ImageDisplayActivity.Builder(this).fromOSS(mPhotoUrl, "type.70dp").start();
		}
	}
	@OnClick(R.id.ft_teamJobTitle) void onClickTeamJobTitle() {
		new TeamJobActivity.Builder(this, mPresenter.getTeamId()).start();
	}
	@OnClick(R.id.vg_postContainer) void onClickPostContainer() {
		// For the viewer's own team the post list is opened without an id; any other team passes
		// the presenter's team id.
		if (mPresenter.isMyTeam()) {
			new TeamPostActivity.Builder(this).start();
		} else {
			new TeamPostActivity.Builder(this, mPresenter.getTeamId()).start();
		}
	}
	@OnClick(R.id.ft_teamMemberTitle) void onClickTeamMemberContainer() {
		if (mPresenter.isMyTeam()) {
			new MyTeamMemberActivity.Builder(this).start();
		} else {
			new TeamMemberActivity.Builder(this, mPresenter.getTeamId()).start();
		}
	}

	/**
	 * Builds the intent that opens this screen; an id of 0 is written when no id is given or when
	 * the passed team is the viewer's own.
	 */
	public static class Builder extends ActivityBuilder {

		private int teamId;

		public Builder(Context context) {
			super(context);
		}
		public Builder(Context context, int teamId) {
			super(context);
			this.teamId = teamId;
		}
		/**
		 * Caches the given team before launch. If the viewer's cached profile has a team with this
		 * id, the team is stored as the viewer's own team and the id is reset to 0. Otherwise it
		 * goes into the general team cache, which is also the path taken when there is no profile
		 * or the profile has no team.
		 */
		public Builder(Context context, TeamModel team) {
			this(context, team.getId());
			ProfileModel myProfile = ProfileCache.getMyProfile(getContext());
			if (myProfile != null && myProfile.hasTeam() && myProfile.getTeamId() == teamId) {
				teamId = 0;
				TeamCache.setMyTeam(context, team);
			} else {
				TeamCache.put(team);
			}
		}

		@Override public Intent create() {
			Intent intent = createIntent(TeamDetailActivity.class);
			intent.putExtra(EXTRA_TEAM_ID, teamId);
			// With CLEAR_TOP, any activities above an existing TeamDetailActivity in the task are
			// closed instead of another copy stacking on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			return intent;
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_TEAM_PROFILE:
			// A result code of 2 from either settings screen closes this screen as well; other
			// codes leave it open.
			if (resultCode == 2) {
				finish();
			}
			break;
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_detail);
		// Binding must come before init, which uses the bound views at once.
		ButterKnife.bind(this);

		// A missing extra yields 0, the same value the Builder writes for the viewer's own team.
		int teamId = getIntent().getIntExtra(EXTRA_TEAM_ID, 0);
		mPresenter = new TeamDetailPresenter(teamId);
		mPresenter.attachView(this);

		init();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// The presenter drops its reference to this activity once it is destroyed.
		mPresenter.detachView();
	}

	private void init() {
		mTitleBar.bindActivity(this, true, true);

		// On newer versions the status bar strip is sized to the real status bar height and the
		// title bar gets an opaque color; both start fully transparent and fade in with scrolling.
		if (ActivityHelper.isAboveM()) {
			mStatusBarBackground.setVisibility(View.VISIBLE);
			mStatusBarBackground.setAlpha(0);
			mStatusBarBackground.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ActivityHelper.getStatusBarHeight(this)));
			mTitleBar.setBackgroundColor(getResources().getColor(R.color.titleBarColor));
		}
		mTitleBar.setAlpha(0);

		mScrollViewCallbacks = new ObservableScrollViewCallbacks() {
			@Override public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
				int height = getResources().getDimensionPixelSize(R.dimen.team_detail_header_height);
				// Scroll offset as a fraction of the header height, clamped to 0..1. With a 200px
				// header, scrollY 50 gives 0.25, an overscroll of -10 gives 0 and 300 gives 1.
				float headerRatio = Math.min(Math.max(scrollY, 0) * 1.0f / height, 1);
				mTitleBar.setAlpha(headerRatio);
				if (ActivityHelper.isAboveM()) {
					mStatusBarBackground.setAlpha(headerRatio);
				}
			}
			@Override public void onDownMotionEvent() {}
			@Override public void onUpOrCancelMotionEvent(ScrollState scrollState) {}
		};
		mTeamScrollView.setScrollViewCallbacks(mScrollViewCallbacks);

		mTeamMemberGrid.setOnClickUserListener(new TeamMemberGrid.OnClickUserListener() {
			@Override public void onClickUser(UserModel user) {
				new ProfileActivity.Builder(TeamDetailActivity.this, user.getId()).start();
			}
		});

		// Loading is requested only after the scroll callbacks and member listener are in place.
		mPresenter.loadTeam();
	}

	@Override public void showTeam(TeamModel team, boolean isMyTeam) {
		mTitleBar.setTitle(team.getName());
		// Right items are cleared first, so a repeated showTeam call does not duplicate the menu
		// or the join button.
		mTitleBar.removeRightItems();
		// Members get a menu whose entries depend on whether they created the team. Outsiders see
		// the join action only when no own team is cached, so someone already in another team gets
		// neither.
		if (isMyTeam) {
			mTitleBar.addMenu(R.mipmap.ic_more_blue_24dp, R.mipmap.ic_more_white_24dp,
					team.isCreator(this) ? R.menu.menu_my_team : R.menu.menu_my_team_member,
					new MenuClickCallback());
		} else if (TeamCache.getMyTeam(this) == null) {
			mTitleBar.addText(R.string.action_request_join, new View.OnClickListener() {
				@Override public void onClick(View v) {
					mPresenter.sendJoinTeam();
				}
			});
		}
		// Re-applies the fade for the current scroll position, so the title bar matches the offset
		// without waiting for a scroll event.
		mScrollViewCallbacks.onScrollChanged(mTeamScrollView.getCurrentScrollY(), false, false);

		// team header
		mName.setText(team.getName());
		TeamUtils.setTeamLevel(team, mLevel);
		mPhotoUrl = team.getPhotoUrl();
		ImageLoaderHelper.build().fromOSS(mPhotoUrl, "type.70dp")
				.setPlaceHolder(R.mipmap.ic_team_placeholder_60dp)
				.display(mPhoto);
		mCreator.setText(team.getCreator().getName());
		// An empty or null city hides the whole city row instead of showing a blank label.
		if (TextUtils.isEmpty(team.getCity())) {
			mCityContainer.setVisibility(View.GONE);
		} else {
			mCityContainer.setVisibility(View.VISIBLE);
			mCity.setText(team.getCity());
		}

		// team info
		mIntro.setText(team.getIntro());
		mPhase.setText(team.getPhase());
		mField.setText(team.getField());
	}
	@Override public void showJobs(List<JobModel> jobs) {
		// With no jobs, the job layout stays as it was and only the placeholder text changes.
		// Otherwise the title hint is formatted with the job count, and the placeholder is hidden
		// before the layout fades in.
		if (jobs.isEmpty()) {
			mJobPlaceholder.setText("这个团队还没有发布招募");
		} else {
			mJobTitle.setHint(String.format("全部%d个", jobs.size()));
			mTeamJobLayout.addJobs(jobs);

			mJobPlaceholder.setVisibility(View.GONE);
			ViewAnimHelper.fadeIn(mTeamJobLayout);
		}
	}
	@Override public void showPost(PostModel post) {
		if (post == null) {
			mPostContent.setVisibility(View.GONE);
			mPostPlaceholder.setText("这个团队还没有发布动态");
		} else {
			// The post's photo list decides the image: its first entry wins, then the team's own
			// photo from the presenter, then the bundled placeholder icon.
			if (!post.getPhotoUrl().isEmpty()) {
				ImageLoaderHelper.build().fromOSS(post.getPhotoUrl().get(0), "type.70dp")
						.setPlaceHolder(R.color.gray_05)
						.display(mPostPhoto);
			} else if (!TextUtils.isEmpty(mPresenter.getTeam().getPhotoUrl())) {
				ImageLoaderHelper.build().fromOSS(mPresenter.getTeam().getPhotoUrl(), "type.70dp")
						.setPlaceHolder(R.color.gray_05)
						.display(mPostPhoto);
			} else {
				mPostPhoto.setImageResource(R.mipmap.ic_team_placeholder_60dp);
			}
			mPostText.setText(post.getText());

			mPostPlaceholder.setVisibility(View.GONE);
			ViewAnimHelper.fadeIn(mPostContent);
		}
	}
	@Override public void showMembers(List<UserModel> members) {
		// The placeholder is hidden whatever the list size, so an empty list shows an empty grid.
		mMemberPlaceholder.setVisibility(View.GONE);
		mTeamMemberGrid.setItems(members);
		ViewAnimHelper.fadeIn(mTeamMemberGrid);
	}
	@Override public Context getViewContext() {
		return this;
	}
	/**
	 * Lets the presenter close this screen.
	 */
	@Override public void destroyView() {
		finish();
	}

	/**
	 * Reached only from the menu that showTeam adds for the viewer's own team.
	 */
	private void openTeamConversation() {
		String conversationId = TeamCache.getMyTeam(this).getConversationId();
		ConversationCache.setActiveConversation(conversationId);
		// The conversation is marked active, and added to ConversationCache when absent, before
		// ChatActivity starts, so the chat screen can find it there.
		if (ConversationCache.findById(this, conversationId) == null) {
			// 确保ConversationCache中已经添加了这条会话
			ConversationCache.add(this, new ConversationModel(
					AVIMHelper.getClient().getConversation(conversationId),
					null,
					TeamCache.getMyTeam(this),
					null));
		}
		new ChatActivity.Builder(this, conversationId).start();
	}

	/**
	 * Handles items of the own-team menu added in showTeam; ids not matched below do nothing.
	 */
	private class MenuClickCallback implements DroppyClickCallbackInterface {
		@Override public void call(View v, int id) {
			switch (id) {
			case R.id.action_send_post:
				new SendPostActivity.Builder(TeamDetailActivity.this).setTeamMode().start();
				break;
			case R.id.action_groupChat:
				openTeamConversation();
				break;
			case R.id.action_teamSettings:
				// Does nothing if no own team is cached. The creator gets the edit screen and
				// others get the profile screen, both started for REQUEST_TEAM_PROFILE so
				// onActivityResult can close this screen afterwards.
				if (TeamCache.getMyTeam(TeamDetailActivity.this) != null) {
					if (TeamCache.getMyTeam(TeamDetailActivity.this).isCreator(TeamDetailActivity.this)) {
						new MyTeamEditActivity.Builder(TeamDetailActivity.this)
								.startForResult(TeamDetailActivity.this, REQUEST_TEAM_PROFILE);
					} else {
						new MyTeamProfileActivity.Builder(TeamDetailActivity.this)
								.startForResult(TeamDetailActivity.this, REQUEST_TEAM_PROFILE);
					}
				}
				break;
			}
		}
	}
}
