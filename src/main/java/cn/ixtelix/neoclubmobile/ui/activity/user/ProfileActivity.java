/*
 * Shows another user's profile: photo, name, level, role, skills, follow and friend actions,
 * counts, intro, projects and team, with taps routed to related screens. onCreate binds the views,
 * attaches this activity to a new ProfilePresenter, and init reads the user id, prepares the
 * widgets and asks the presenter to load profile and projects. The View callbacks fill the views
 * and keep mUser and mProfile for the click handlers. The title bar and status bar background fade
 * in with scrolling, and the nested Builder starts the screen with the required user id extra.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.ixtelix.neoclubmobile.adapter.project.ProjectSlideAdapter;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.cache.ConversationCache;
import cn.ixtelix.neoclubmobile.content.cache.UserRelationCache;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.chat.ConversationModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.model.user.ProjectModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.presenter.user.ProfilePresenter;
import cn.ixtelix.neoclubmobile.ui.activity.chat.ChatActivity;
import cn.ixtelix.neoclubmobile.ui.activity.common.WebViewActivity;
import cn.ixtelix.neoclubmobile.ui.activity.image.ImageDisplayActivity;
import cn.ixtelix.neoclubmobile.ui.activity.post.PersonalPostActivity;
import cn.ixtelix.neoclubmobile.ui.activity.project.ProjectDetailActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagFlow;
import cn.ixtelix.neoclubmobile.ui.widget.team.TeamCell;
import cn.ixtelix.neoclubmobile.util.avim.AVIMHelper;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.text.TextParser;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;
import cn.ixtelix.neoclubmobile.util.widget.UserUtils;
import cn.ixtelix.neoclubmobile.util.widget.ViewAnimHelper;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ProfileActivity extends BaseActivity implements BaseView, ProfilePresenter.View {

    /**
     * Intent key for the int id of the user to show; init treats a missing value, read back as 0,
     * as an error and closes the screen.
     */
    public static final String EXTRA_USER_ID = "user_id";

    @Bind(R.id.statusBarBackground)
    View mStatusBarBackground;

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;

    @Bind(R.id.osv_profile)
    ObservableScrollView mScrollView;

    @Bind(R.id.img_photo)
    ImageView mPhoto;
    @Bind(R.id.txt_name)
    TextView mName;
    @Bind(R.id.img_level)
    ImageView mLevel;
    @Bind(R.id.vg_followContainer)
    ViewGroup mFollowContainer;
    @Bind(R.id.vg_followingContainer)
    ViewGroup mFollowingContainer;
    @Bind(R.id.vg_addFriendContainer)
    ViewGroup mAddFriendContainer;
    @Bind(R.id.vg_chatContainer)
    ViewGroup mChatContainer;
    @Bind(R.id.txt_subscribeCount)
    TextView mSubscribeCount;
    @Bind(R.id.txt_subscriberCount)
    TextView mSubscriberCount;
    @Bind(R.id.txt_postCount)
    TextView mPostCount;

    @Bind(R.id.txt_intro)
    TextView mIntro;
    @Bind(R.id.roleTag)
    RoleTag mRoleTag;
    @Bind(R.id.skillTagFlow)
    SkillTagFlow mSkillTagFlow;
    @Bind(R.id.fb_moreProfile)
    FormButton mMoreProfile;
    @Bind(R.id.fb_story)
    FormButton mStory;

    @Bind(R.id.recycler_project)
    RecyclerView mProjectRecycler;
    @Bind(R.id.txt_project_placeholder)
    TextView mProjectPlaceholder;
    @Bind(R.id.vg_fieldContainer)
    ViewGroup mFieldContainer;
    @Bind(R.id.vg_teamContainer)
    ViewGroup mTeamContainer;
    @Bind(R.id.teamCell)
    TeamCell mTeamCell;

    @Bind(R.id.img_introNext)
    ImageView mIntroNext;
    @Bind(R.id.img_roleNext)
    ImageView mRoleNext;
    @Bind(R.id.img_fieldNext)
    ImageView mFieldNext;
    @Bind(R.id.img_teamNext)
    ImageView mTeamNext;


    /**
     * Horizontal project list adapter, created in init only for other users' profiles and filled
     * by showProjects.
     */
    private ProjectSlideAdapter mProjectAdapter;

    /**
     * Last user passed to showUser, possibly null; the photo, follow-list and chat handlers read
     * it.
     */
    private UserModel mUser;
    /**
     * Set only by showProfile with a non-null profile; read by the story button, which showProfile
     * reveals only when this profile has a non-empty story.
     */
    private ProfileModel mProfile;
    private ProfilePresenter mPresenter;


    /**
     * Opens the full image viewer for the user's photo, and does nothing until a user with a photo
     * URL has been shown; the size key matches the one showUser uses for the thumbnail.
     */
    @OnClick(R.id.img_photo)
    void onClickPhoto() {
        if (mUser != null && !TextUtils.isEmpty(mUser.getPhotoUrl())) {
            new ImageDisplayActivity.Builder(this)
                    .fromOSS(mUser.getPhotoUrl(), "type.70dp")
                    .start();
        }
    }

    /**
     * Follow, unfollow and add friend only forward to the presenter, which holds the user id set
     * in init.
     */
    @OnClick(R.id.vg_followContainer)
    void onClickFollow() {
        mPresenter.addSubscribe();
    }

    @OnClick(R.id.vg_followingContainer)
    void onClickUnsubscribe() {
        mPresenter.deleteSubscribe();
    }

    @OnClick(R.id.vg_addFriendContainer)
    void onClickAddFriend() {
        mPresenter.addFriend();
    }

    /**
     * Opens an existing conversation with this user. If the messaging client is not open yet, this
     * tap only opens it with the signed-in user's id, and a later tap does the lookup. The query
     * asks for conversations that have this user as a member and a type field equal to 0, newest
     * first.
     */
    @OnClick(R.id.vg_chatContainer)
    void onClickStartChat() {
        if (!AVIMHelper.isOpen()) {
            AVIMHelper.open(AccountManager.getUserIdString(this));
        } else {
            AVIMClient client = AVIMHelper.getClient();

            List<String> members = new ArrayList<>();
            members.add(mUser.getIdString());

            client.getQuery().withMembers(members, true)
                    .whereEqualTo("type", 0)
                    .orderByDescending("createdAt")
                    .findInBackground(new AVIMConversationQueryCallback() {
                        @Override
                        public void done(List<AVIMConversation> list, AVIMException e) {
                            // A query error is only logged, and nothing is shown to the user.
                            if (e != null) {
                                Logger.e(e, e.getMessage());
                            } else {
                                if (list.isEmpty()) {
                                    ActivityHelper.showToast(ProfileActivity.this, "TA并不是你的好友");
                                } else {
                                    // Results are sorted by descending creation time, so index 0
                                    // is the newest matching conversation.
                                    AVIMConversation conversation = list.get(0);

                                    // The conversation is cached with this user before the chat
                                    // screen opens, then this screen returns result code 2 to its
                                    // caller and closes.
                                    ConversationCache.add(ProfileActivity.this,
                                            new ConversationModel(conversation, null, mUser));

                                    new ChatActivity.Builder(ProfileActivity.this, conversation.getConversationId()).start();
                                    setResult(2);
                                    finish();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Both list screens are keyed by the shown user's id and are skipped until showUser has stored
     * a user.
     */
    @OnClick(R.id.vg_subscribeContainer)
    void onClickFollowList() {
        if (mUser != null) {
            new MyFollowActivity.Builder(this, mUser.getId()).start();
        }
    }

    @OnClick(R.id.vg_followerContainer)
    void onClickFollowerList() {
        if (mUser != null) {
            new MyFollowerActivity.Builder(this, mUser.getId()).start();
        }
    }

    /**
     * Unlike the list handlers, the post and more-profile screens take the id from the presenter,
     * which init set from the intent, so they open even before the profile has loaded.
     */
    @OnClick(R.id.vg_postContainer)
    void onClickPersonalPost() {
        new PersonalPostActivity.Builder(this, mPresenter.getUserId()).start();
    }

    @OnClick(R.id.fb_moreProfile)
    void onClickMoreProfile() {
        new MoreProfileActivity.Builder(this, mPresenter.getUserId()).start();
    }

    /**
     * Opens the story text in the web view screen; the button is only made visible by showProfile
     * after mProfile is set.
     */
    @OnClick(R.id.fb_story)
    void onClickStory() {
        new WebViewActivity.Builder(this, "光辉岁月", mProfile.getGloryStory()).start();
    }


    /**
     * Order matters: the layout must be set before ButterKnife.bind fills the view fields, and the
     * presenter must be attached before init, because init calls into it and reads the bound
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        mPresenter = new ProfilePresenter();
        mPresenter.attachView(this);

        init();
    }

    /**
     * Pairs with attachView in onCreate, ending the presenter's link to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    /**
     * An id of 0 means the extra was absent, and the screen closes. The signed-in user's own id is
     * handed to MyProfileActivity instead. Otherwise the presenter gets the id, the arrows beside
     * intro, role, field and team are hidden, the project list and the scroll-driven title bar are
     * set up, and profile and projects are requested.
     */
    private void init() {
        int userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        if (userId == 0) {
            Logger.e("missing extra : %s", EXTRA_USER_ID);
            finish();
        } else {
            if (userId == AccountManager.getUserId(this)) {
                // 查看自己的主页
                new MyProfileActivity.Builder(this).start();

                finish();
            } else {
                mPresenter.setUserId(userId);

                mIntroNext.setVisibility(View.GONE);
                mRoleNext.setVisibility(View.GONE);
                mFieldNext.setVisibility(View.GONE);
                mTeamNext.setVisibility(View.GONE);

                mProjectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                mProjectAdapter = new ProjectSlideAdapter(this, new ProjectSlideAdapter.OnClickProjectListener() {

                    @Override
                    public void onClickProject(ProjectModel project) {
                        new ProjectDetailActivity.Builder(ProfileActivity.this, project).start();
                    }
                });
                mProjectRecycler.setAdapter(mProjectAdapter);

                // 布局完成后滚动回顶部
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.scrollVerticallyTo(0);
                    }
                });

                mTitleBar.bindActivity(this, true, true);

                // On M and above the status bar background is sized to the status bar height and
                // starts invisible, and the title bar gets an opaque color so the pair can fade in
                // together.
                if (ActivityHelper.isAboveM()) {
                    mStatusBarBackground.setVisibility(View.VISIBLE);
                    mStatusBarBackground.setAlpha(0f);
                    mStatusBarBackground.setLayoutParams(new RelativeLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, ActivityHelper.getStatusBarHeight(this)));
                    mTitleBar.setBackgroundColor(getResources().getColor(R.color.titleBarColor));
                }
                // The title bar starts fully transparent over the header, and onScrollChanged
                // raises its alpha.
                mTitleBar.setAlpha(0.0f);

                mScrollView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {

                    @Override
                    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                        // Alpha grows linearly with scroll up to the header height. With a 300 px
                        // header, scrollY 150 gives 0.5, 450 is clamped to 1.0, and a negative
                        // overscroll value gives 0.
                        int maxY = getResources().getDimensionPixelSize(R.dimen.profile_header_height);
                        float alpha = Math.min(Math.max(scrollY, 0) * 1.0f / maxY, 1.0f);
                        mTitleBar.setAlpha(alpha);

                        if (ActivityHelper.isAboveM()) {
                            mStatusBarBackground.setAlpha(alpha);
                        }
                    }

                    @Override
                    public void onDownMotionEvent() {
                    }

                    @Override
                    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                    }
                });

                mPresenter.loadProfile();
                mPresenter.loadProjects();
            }
        }
    }

    /**
     * Records the user and fills the header; showProfile also calls it. A null user clears mUser
     * but leaves the views unchanged. Which buttons show comes from locally cached relation sets:
     * a followed user shows the following container instead of follow, and a friend shows chat
     * instead of add friend.
     */
    @Override
    public void showUser(UserModel user) {
        mUser = user;
        if (user != null) {
            mTitleBar.setTitle(user.getName());

            if (TextUtils.isEmpty(user.getPhotoUrl())) {
                mPhoto.setImageResource(R.mipmap.ic_photo_60dp);
            } else {
                ImageLoaderHelper.build().fromOSS(user.getPhotoUrl(), "type.70dp").display(mPhoto);
            }
            mName.setText(user.getName());

            UserUtils.setUserLevel(user, mLevel);
            mRoleTag.bindUser(user);
            mSkillTagFlow.addAll(user.getSkills());

            if (UserRelationCache.getSubscribeCache(this).contains(user.getId())) {
                mFollowContainer.setVisibility(View.GONE);
                mFollowingContainer.setVisibility(View.VISIBLE);

            } else {
                mFollowContainer.setVisibility(View.VISIBLE);
                mFollowingContainer.setVisibility(View.GONE);
            }

            if (UserRelationCache.getFriendCache(this).contains(user.getId())) {
                mAddFriendContainer.setVisibility(View.GONE);
                mChatContainer.setVisibility(View.VISIBLE);
            } else {
                mAddFriendContainer.setVisibility(View.VISIBLE);
                mChatContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ignores a null profile. Counts pass through TextParser.parseNumber before display. The field
     * container is shown only when the profile has no team; otherwise the team section is left to
     * showTeam. A non-empty story reveals the story button and gives the more-profile button a
     * bottom divider.
     */
    @Override
    public void showProfile(ProfileModel profile) {
        if (profile != null) {
            mProfile = profile;
            showUser(profile.getUser());

            mSubscribeCount.setText(TextParser.parseNumber(profile.getSubscribeCount()));
            mSubscriberCount.setText(TextParser.parseNumber(profile.getListenerCount()));
            mPostCount.setText(TextParser.parseNumber(profile.getPostCount()));

            mIntro.setText(profile.getIntro());

            if (!profile.hasTeam()) {
                mFieldContainer.setVisibility(View.VISIBLE);
                mTeamContainer.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(profile.getGloryStory())) {
                mMoreProfile.setDividerBottom(true);
                mStory.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An empty list keeps the placeholder visible and only changes its text; otherwise the
     * placeholder is hidden, the adapter's contents are replaced and the list fades in.
     */
    @Override
    public void showProjects(List<ProjectModel> projects) {
        if (projects.isEmpty()) {
            mProjectPlaceholder.setText("此人很懒，没有添加项目");
        } else {
            mProjectPlaceholder.setVisibility(View.GONE);
            mProjectAdapter.resetAllAndNotify(projects);
            ViewAnimHelper.fadeIn(mProjectRecycler);
        }
    }

    /**
     * Swaps the field section for the team cell and makes the whole team container open that
     * team's detail screen; the listener captures the team passed here.
     */
    @Override
    public void showTeam(final TeamModel team) {
        mFieldContainer.setVisibility(View.GONE);
        mTeamCell.setTeam(team);
        ViewAnimHelper.fadeIn(mTeamContainer);

        mTeamContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new TeamDetailActivity.Builder(ProfileActivity.this, team).start();
            }
        });
    }

    /**
     * Offers to start verification: the positive button opens VerifyActivity, and the negative one
     * only dismisses the dialog.
     */
    @Override
    public void showPermissionRequired() {
        new AlertDialog.Builder(this)
                .setTitle("申请认证")
                .setMessage("想跟TA成为好友？先申请认证吧")
                .setNegativeButton("以后再说", null)
                .setPositiveButton("申请认证", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new VerifyActivity.Builder(ProfileActivity.this).start();
                    }
                })
                .show();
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
     * Builds the intent with the user id up front. start(activity, requestCode) launches it for a
     * result through the given activity and ignores the stored context, while start() uses the
     * stored context.
     */
    public static class Builder {

        private Context context;
        private Intent intent;


        public Builder(Context context, int userId) {
            this.context = context;
            intent = new Intent(context, ProfileActivity.class);
            intent.putExtra(EXTRA_USER_ID, userId);
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }

        public void start() {
            context.startActivity(intent);
        }
    }
}
