/*
 * Home screen that hosts four tabs in a TabHost and a blurred overlay for starting new posts.
 * onCreate binds views and attaches a MainPresenter, then either finishes, redirects to splash or
 * sign-in, or runs init, which registers the push callback, asks the presenter to refresh the
 * device token, commits placeholder fragments and adds the tabs. onTabChanged replaces a
 * placeholder with its real fragment the first time that tab is shown. A static owner field ties
 * the chat connection opened through AVIMHelper to the most recently started instance, so only
 * that instance closes it when destroyed. The presenter calls back through the View methods to
 * open send screens, update the chat badge or close the screen.
 */
package cn.ixtelix.neoclubmobile.ui.activity.home;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TabHost;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.content.preference.UpdateManager;
import cn.ixtelix.neoclubmobile.presenter.home.MainPresenter;
import cn.ixtelix.neoclubmobile.ui.activity.account.SigninActivity;
import cn.ixtelix.neoclubmobile.ui.activity.chat.ConversationFragment;
import cn.ixtelix.neoclubmobile.ui.activity.chat.LoadingChatFragment;
import cn.ixtelix.neoclubmobile.ui.activity.common.SplashActivity;
import cn.ixtelix.neoclubmobile.ui.activity.intro.MainIntro;
import cn.ixtelix.neoclubmobile.ui.activity.job.CreateJobActivity;
import cn.ixtelix.neoclubmobile.ui.activity.post.LoadingPostFragment;
import cn.ixtelix.neoclubmobile.ui.activity.post.PostFragment;
import cn.ixtelix.neoclubmobile.ui.activity.post.SendPostActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.LoadingMeFragment;
import cn.ixtelix.neoclubmobile.ui.activity.user.MeFragment;
import cn.ixtelix.neoclubmobile.ui.widget.TabView;
import cn.ixtelix.neoclubmobile.util.app.NetUtils;
import cn.ixtelix.neoclubmobile.util.avim.AVIMHelper;
import cn.ixtelix.neoclubmobile.util.avim.ConversationHelper;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.avos.avoscloud.PushService;

import jp.wasabeef.blurry.Blurry;

/**
 * 首页界面
 */
public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener, MainPresenter.View {
    /**
     * Extras read in onCreate; Builder writes EXIT_APP and SHOW_INTRO, while SHOW_DIALOG is not
     * set by Builder.
     */
    public static final String EXTRA_EXIT_APP = "extra.exit_app";
    public static final String EXTRA_SHOW_DIALOG = "extra.show_dialog";
    public static final String EXTRA_SHOW_INTRO = "extra.show_intro";

    @Bind(R.id.vg_root)
    ViewGroup mRoot;
    @Bind(R.id.tabHost)
    TabHost mTabHost;
    @Bind(R.id.img_addPost)
    ImageView mAddPost;
    @Bind(R.id.tv_home)
    TabView mHomeTab;
    @Bind(R.id.tv_team)
    TabView mTeamTab;
    @Bind(R.id.tv_chat)
    TabView mChatTab;
    @Bind(R.id.tv_me)
    TabView mMeTab;
    @Bind(R.id.vg_postLayer)
    ViewGroup mPostLayer;
    @Bind(R.id.img_postLayerBackground)
    ImageView mPostLayerBackground;
    @Bind(R.id.vg_postLayerButtonGroup)
    ViewGroup mPostLayerButtonGroup;
    @Bind(R.id.img_closeLayer)
    ImageView mCloseLayer;


    /**
     * Each tag is used three ways: as the TabHost spec tag, as the fragment tag, and as a case in
     * onTabChanged, so all three uses have to stay in step.
     */
    private static final String TAB_HOME = "home";
    private static final String TAB_POST = "post";
    private static final String TAB_CHAT = "chat";
    private static final String TAB_ME = "me";


    /**
     * Null until the matching tab is first shown; onTabChanged checks for null to replace the
     * loading placeholder only once, and later visits reuse the same instance.
     */
    private PostFragment mPostFragment;
    private ConversationFragment mConversationFragment;
    private MeFragment mMeFragment;

    private MainPresenter mPresenter;

    /**
     * Static so a newer instance can take over the chat connection; when an older instance is
     * destroyed, sChatOwner no longer equals it, so the connection stays open.
     */
    private static MainActivity sChatOwner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // The presenter is attached before the early-exit branches, so onDestroy's detachView
        // always has a presenter to detach.
        mPresenter = new MainPresenter();
        mPresenter.attachView(this);

        // Checked in order: exit, then splash, then sign-in; only the signed-in branch runs init,
        // so an activity that finishes early never sets up its tabs or fragments.
        if (getIntent().getBooleanExtra(EXTRA_EXIT_APP, false)) {
            finish();
        } else if (getIntent().getBooleanExtra(EXTRA_SHOW_DIALOG, false)) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        } else if (!AccountManager.isSignin(this)) {
            startActivity(new Intent(this, SigninActivity.class));
            finish();
        } else {
            // The intro is started before init, and init still runs in the same branch.
            if (getIntent().getBooleanExtra(EXTRA_SHOW_INTRO, false)) {
                new MainIntro.Builder(this).start();
            }

            init();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Opens the chat connection for the signed-in user id only when none is open, so
        // restarting this screen does not open a second one.
        if (!AVIMHelper.isOpen()) {
            AVIMHelper.open(AccountManager.getUserIdString(this));
        }
        // Every start claims ownership, so the most recently started instance decides when the
        // connection is closed.
        sChatOwner = this;

        if (UpdateManager.shouldCheckUpdate(this)) {
            UpdateManager.silentUpdate(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        // Only the owner closes the shared connection; a stale instance being destroyed leaves the
        // newer owner's connection untouched.
        if (sChatOwner == this) {
            sChatOwner = null;
            if (AVIMHelper.isOpen()) {
                AVIMHelper.close();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first closes an open post overlay; otherwise it starts the launcher home
                // screen rather than using the default handler, so this activity is not finished
                // and keeps its chat connection.
                if (isPostLayerOpen()) {
                    closePostLayer();
                } else {
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    home.addCategory(Intent.CATEGORY_HOME);
                    startActivity(home);
                    overridePendingTransition(R.anim.application_exit_enter, R.anim.application_exit_exit);
                }

                break;
            default:
                return super.onKeyDown(keyCode, event);

        }

        // Returning true consumes the back key, so the default finish never runs for it.
        return true;
    }

    @Override
    public void onTabChanged(String tabId) {

        switch (tabId) {
            // Home needs no lazy work because initFragments already placed the real HomeFragment
            // in its tab.
            case TAB_HOME:
                break;
            case TAB_POST:
                // First visit replaces LoadingPostFragment under the same tag; unlike chat and me,
                // this replacement has no fade animation.
                if (mPostFragment == null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    mPostFragment = new PostFragment();
                    ft.replace(R.id.tab_post, mPostFragment, TAB_POST);
                    ft.commit();
                }
                break;
            case TAB_CHAT:
                if (mConversationFragment == null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    mConversationFragment = new ConversationFragment();
                    ft.replace(R.id.tab_chat, mConversationFragment, TAB_CHAT);
                    ft.commit();
                }
                break;
            case TAB_ME:
                if (mMeFragment == null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    mMeFragment = new MeFragment();
                    ft.replace(R.id.tab_me, mMeFragment, TAB_ME);
                    ft.commit();
                }
                break;
        }

    }

    @OnClick(R.id.tv_home)
    void onClickHome() {
        // setCurrentTabByTag calls onTabChanged when the tab actually changes, which loads the
        // fragment; the selection is then cleared and set on this one TabView.
        mTabHost.setCurrentTabByTag(TAB_HOME);
        clearTabSelection();
        mHomeTab.setSelected(true);
    }

    @OnClick(R.id.tv_team)
    void onClickTeam() {
        mTabHost.setCurrentTabByTag(TAB_POST);
        clearTabSelection();
        mTeamTab.setSelected(true);
    }

    @OnClick({R.id.tv_chat})
    void onClickChat() {
        mTabHost.setCurrentTabByTag(TAB_CHAT);
        clearTabSelection();
        mChatTab.setSelected(true);
    }

    @OnClick({R.id.tv_me})
    void onClickMe() {
        mTabHost.setCurrentTabByTag(TAB_ME);
        clearTabSelection();
        mMeTab.setSelected(true);
    }

    @OnClick(R.id.img_addPost)
    void onClickAddPost() {
        openPostLayer();
    }

    @OnClick(R.id.img_closeLayer)
    void onClickCloseLayer() {
        closePostLayer();
    }

    @OnClick(R.id.vg_postLayer)
    void onClickPostLayer() {
        closePostLayer();
    }

    @OnClick(R.id.hlb_sendPersonPost)
    void onClickPersonPost() {
        closePostLayer();
        // Person posts open directly, while team and job posts first go through the presenter.
        new SendPostActivity.Builder(this).start();
    }

    @OnClick(R.id.hlb_sendTeamPost)
    void onClickTeamPost() {
        // The presenter decides the outcome and may call back showSendTeamPost; nothing opens here
        // directly.
        mPresenter.checkTeamPost();
    }


    @OnClick(R.id.hlb_sendJobPost)
    void onClickJobPost() {
        mPresenter.checkJobPost();
    }

    /**
     * Each tab click handler calls this before marking its own view, so exactly one of the four
     * TabViews ends up selected.
     */
    public void clearTabSelection() {
        mHomeTab.setSelected(false);
        mChatTab.setSelected(false);
        mTeamTab.setSelected(false);
        mMeTab.setSelected(false);
    }


    /**
     * Called only from the signed-in branch of onCreate.
     */
    private void init() {
        initLeanCloud();
        initFragments();
    }

    private void initLeanCloud() {
        // Push notifications without their own target open this activity.
        PushService.setDefaultPushCallback(this, MainActivity.class);

        // The device token refresh needs a network connection; when offline only a toast is shown,
        // and the refresh is not retried here.
        if (NetUtils.isConnected(this)) {
            mPresenter.updateDeviceToken();
        } else
            ActivityHelper.showToast(this, "怎么没网？");
    }

    private void initFragments() {
        // Home gets its real fragment at once; the other three get loading placeholders that
        // onTabChanged swaps out on first view.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.tab_home, new HomeFragment(), TAB_HOME);
        transaction.replace(R.id.tab_post, new LoadingPostFragment(), TAB_POST);
        transaction.replace(R.id.tab_chat, new LoadingChatFragment(), TAB_CHAT);
        transaction.replace(R.id.tab_me, new LoadingMeFragment(), TAB_ME);
        transaction.commit();
        // setup must run before addTab because this TabHost comes from the layout rather than from
        // a TabActivity.
        mTabHost.setup();
        // Indicators are empty because the visible tab bar is the TabView row wired to the onClick
        // methods.
        mTabHost.addTab(mTabHost.newTabSpec(TAB_HOME)
                .setIndicator("")
                .setContent(R.id.tab_home));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_POST)
                .setIndicator("")
                .setContent(R.id.tab_post));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_CHAT)
                .setIndicator("")
                .setContent(R.id.tab_chat));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_ME)
                .setIndicator("")
                .setContent(R.id.tab_me));
        // The listener is set only after all tabs are added, so adding the first tab, which makes
        // it current, does not trigger a lazy load.
        mTabHost.setOnTabChangedListener(this);

        // Home is already the current tab here, so this call mainly marks mHomeTab as selected.
        onClickHome();
    }

    private boolean isPostLayerOpen() {
        // Visibility acts as the open flag: openPostLayer sets VISIBLE at once, but closePostLayer
        // sets GONE only when its fade ends, so during a close fade the layer still counts as
        // open.
        return mPostLayer.getVisibility() == View.VISIBLE;
    }

    private void openPostLayer() {

        mPostLayer.setVisibility(View.VISIBLE);

        // Any exception from the blur capture is ignored, so the layer still opens, only without a
        // blurred snapshot of the root behind it.
        try {
            Blurry.with(this)
                    .sampling(2)
                    .color(getResources().getColor(R.color.black_alpha_24))
                    .capture(mRoot)
                    .into(mPostLayerBackground);
        } catch (Exception ignored) {

        }

        // Start values are reset before animating, so a reopen during a close fade still starts
        // from fully transparent.
        mPostLayer.setAlpha(0.0f);
        // setListener(null) removes the listener left by closePostLayer on the view's shared
        // animator; without it, the end of this fade-in would set the layer GONE.
        mPostLayer.animate()
                .setInterpolator(new DecelerateInterpolator())
                .alpha(1.0f)
                .setListener(null)
                .start();

        // The button group starts offset by anim_distance_home_post_button_group and slides up to
        // 0; closePostLayer runs the reverse.
        mPostLayerButtonGroup.setTranslationY(
                getDimension(R.dimen.anim_distance_home_post_button_group));
        mPostLayerButtonGroup.animate()
                .setInterpolator(new DecelerateInterpolator())
                .translationY(0)
                .start();

        // The add and close icons rotate together from 0 to 45 degrees, and closePostLayer turns
        // both back from 45 to 0.
        mAddPost.setRotation(0.0f);
        mCloseLayer.setRotation(0.0f);
        mAddPost.animate()
                .rotation(45.0f)
                .start();
        mCloseLayer.animate()
                .rotation(45.0f)
                .start();
    }

    private void closePostLayer() {
        mPostLayer.setAlpha(1.0f);
        // The layer stays visible and clickable while it fades; it becomes GONE only in
        // onAnimationEnd.
        mPostLayer.animate()
                .setInterpolator(new DecelerateInterpolator())
                .alpha(0.0f)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        mPostLayer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .start();

        // Jumps the group to 0 before sliding it down, so a close started mid-open still moves the
        // full distance.
        mPostLayerButtonGroup.setTranslationY(0);
        mPostLayerButtonGroup.animate()
                .setInterpolator(new DecelerateInterpolator())
                .translationY(getDimension(R.dimen.anim_distance_home_post_button_group))
                .start();

        mAddPost.setRotation(45.0f);
        mCloseLayer.setRotation(45.0f);
        mAddPost.animate()
                .rotation(0.0f)
                .start();
        mCloseLayer.animate()
                .rotation(0.0f)
                .start();
    }

    @Override
    public void showSendTeamPost() {
        // The overlay is closed before the team-mode send screen opens, so it is not left showing
        // when the user returns.
        closePostLayer();
        new SendPostActivity.Builder(this).setTeamMode().start();
    }

    @Override
    public void updateNotice(int noticeCount) {
        // The count goes to the chat tab's tip views; how it is shown or hidden is decided in
        // ConversationHelper.
        ConversationHelper.updateNotice(mChatTab.tip, mChatTab.tipContainer, noticeCount);
    }

    @Override
    public void showSendJobPost() {
        // Closes the overlay first, as for team posts, then opens job creation.
        closePostLayer();
        new CreateJobActivity.Builder(this).start();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void destroyView() {
        // Lets the presenter end this screen by finishing the activity.
        finish();
    }

    /**
     * Builds the launch intent: CLEAR_TOP removes any activities above an existing MainActivity in
     * the task, and both flags default to false.
     */
    public static class Builder extends ActivityBuilder {

        private boolean exit = false;
        private boolean showIntro = false;

        public Builder(Context context) {
            super(context);
        }

        public Builder setExit(boolean exit) {
            this.exit = exit;
            return this;
        }

        public Builder setShowIntro(boolean showIntro) {
            this.showIntro = showIntro;
            return this;
        }

        @Override
        public Intent create() {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // With exit set, onCreate sees EXTRA_EXIT_APP first and finishes before any other
            // check.
            intent.putExtra(EXTRA_EXIT_APP, exit);
            intent.putExtra(EXTRA_SHOW_INTRO, showIntro);
            return intent;
        }
    }
}
