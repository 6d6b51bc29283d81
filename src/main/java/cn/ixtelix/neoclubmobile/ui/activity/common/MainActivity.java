/*
 * Hosts the app's main tabbed screen and decides at launch whether to show it at all. onCreate
 * checks launch extras in a fixed order: exit, then splash (taken unless EXTRA_SHOW_DIALOG is
 * false), then sign-in. Only a signed-in user who reaches the last branch gets init, which sets up
 * analytics, push registration and the tabs. Each tab container first gets a placeholder fragment,
 * and onTabChanged swaps in the real chat, team or me fragment the first time that tab is chosen.
 * The messaging connection is opened in onStart and closed in onDestroy, and notice-count events
 * from the bus redraw the chat tab's badge.
 */
package cn.ixtelix.neoclubmobile.ui.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.TabHost;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateNoticeEvent;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.content.preference.UpdateManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.account.SigninActivity;
import cn.ixtelix.neoclubmobile.ui.activity.chat.ConversationFragment;
import cn.ixtelix.neoclubmobile.ui.activity.chat.LoadingChatFragment;
import cn.ixtelix.neoclubmobile.ui.activity.home.HomeFragment;
import cn.ixtelix.neoclubmobile.ui.activity.home.NewPostActivity;
import cn.ixtelix.neoclubmobile.ui.activity.intro.MainIntro;
import cn.ixtelix.neoclubmobile.ui.activity.team.LoadingTeamFragment;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamFragment;
import cn.ixtelix.neoclubmobile.ui.activity.user.LoadingMeFragment;
import cn.ixtelix.neoclubmobile.ui.activity.user.MeFragment;
import cn.ixtelix.neoclubmobile.ui.widget.TabView;
import cn.ixtelix.neoclubmobile.util.DeviceUtils;
import cn.ixtelix.neoclubmobile.util.app.NetUtils;
import cn.ixtelix.neoclubmobile.util.avim.AVIMHelper;
import cn.ixtelix.neoclubmobile.util.avim.ConversationHelper;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener{

    /**
     * Launch flags read in onCreate; Builder sets the show-dialog and exit flags.
     */
    public static final String EXTRA_SHOW_DIALOG = "extra.show_dialog";
    public static final String EXTRA_EXIT_APP = "extra.exit_app";
    public static final String EXTRA_SHOW_INTRO = "extra.show_intro";

    /**
     * Tags shared by the tab specs and by the fragments placed in each container, so onTabChanged
     * can tell which tab was picked.
     */
    private static final String TAB_POST = "post_tab";
    private static final String TAB_CHAT = "chat_tab";
    private static final String TAB_TEAM = "team_tab";
    private static final String TAB_ME = "me_tab";

    @Bind(R.id.tabHost)
    TabHost mTabHost;

    /*~主页 - 标签页~*/
    @Bind(R.id.tv_home)
    TabView mHomeTab;

    @OnClick(R.id.tv_home)
    void onClickHome() {
        // Each tab click switches the TabHost page, then clears all four highlights before setting
        // its own, so after a click exactly one tab looks selected.
        mTabHost.setCurrentTabByTag(TAB_POST);
        clearTabSelection();
        mHomeTab.setSelected(true);
    }

    /*~消息页 - 标签页~*/
    @Bind(R.id.tv_chat)
    TabView mChatTab;

    @OnClick(R.id.tv_chat)
    void onClickChat() {
        mTabHost.setCurrentTabByTag(TAB_CHAT);
        clearTabSelection();
        mChatTab.setSelected(true);
    }

    /*~团队页 - 标签页~*/
    @Bind(R.id.tv_team)
    TabView mTeamTab;

    @OnClick(R.id.tv_team)
    void onClickTeam() {
        mTabHost.setCurrentTabByTag(TAB_TEAM);
        clearTabSelection();
        mTeamTab.setSelected(true);
    }

    /*~我的 - 标签页~*/
    @Bind(R.id.tv_me)
    TabView mMeTab;

    @OnClick(R.id.tv_me)
    void onClickMe() {
        mTabHost.setCurrentTabByTag(TAB_ME);
        clearTabSelection();
        mMeTab.setSelected(true);
    }

    /*~新建动态~*/

    @OnClick(R.id.img_addPost)
    void onClickAddPost() {
        new NewPostActivity.Builder(this, 256).start();
    }

    /*~碎片~*/

    private ConversationFragment mConversationFragment;
    /**
     * Together with mConversationFragment, these stay null until their tab is first selected,
     * which is how onTabChanged knows to create each one.
     */
    private TeamFragment mTeamFragment;
    private MeFragment mMeFragment;

    /*~总线事件回调~*/

    @Subscribe
    public void handleUpdateNotice(UpdateNoticeEvent event) {
        // The count comes from the event, and the chat tab's tip views display it; events only
        // arrive between register in onCreate and unregister in onDestroy.
        ConversationHelper.updateNotice(mChatTab.tip, mChatTab.tipContainer, event.getNoticeCount());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registered before the launch checks, so the unregister in onDestroy matches it on every
        // path, including those that finish at once.
        EventManager.register(this);
        /*~是否退出程序~*/
        if (getIntent().getBooleanExtra(EXTRA_EXIT_APP, false)) {
            // Exit requests from Builder.startExit end here before any setup.
            finish();
            /*~是否弹出浮屏~*/
        } else if (getIntent().getBooleanExtra(EXTRA_SHOW_DIALOG, true)) {
            // EXTRA_SHOW_DIALOG defaults to true, so a launch without it goes to SplashActivity
            // and this instance finishes; the main screen only stays when a caller passes false.
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            /*~是否登录~*/
        } else if (!AccountManager.isSignin(this)) {
            // Users who are not signed in go to sign-in without the tabs being built.
            startActivity(new Intent(this, SigninActivity.class));
            finish();
        } else {
            /*~是否显示介绍~*/
            if (getIntent().getBooleanExtra(EXTRA_SHOW_INTRO, false)) {
                new MainIntro.Builder(this).start();
            }
            // Reached only by a signed-in user; the intro, if requested, is started first and init
            // still runs.
            init();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        /*~打开LeanCloud~*/
        if (AVIMHelper.isOpen()) {
            // Android skips onStart when onCreate has called finish, so the connection is only
            // made on the signed-in path; an open connection goes through reOpen and a closed one
            // through open, both with the current user id.
            AVIMHelper.reOpen(AccountManager.getUserIdString(this));
        } else {
            AVIMHelper.open(AccountManager.getUserIdString(this));
        }
        /*~检查版本更新~*/
        if (UpdateManager.shouldCheckUpdate(this)) {
            // Checked on every start, not only on creation; shouldCheckUpdate decides whether this
            // start triggers a silent update.
            UpdateManager.silentUpdate(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
        /*~关闭连接~*/
        if (AVIMHelper.isOpen()) {
            // Closed only if still open, pairing with the connection made in onStart.
            AVIMHelper.close();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            /*~返回键,回到桌面~*/
            case KeyEvent.KEYCODE_BACK:
                // Back sends the user to the home screen instead of finishing, so this activity
                // and its tabs stay alive; the menu key is consumed with no action.
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
                break;
            /*~菜单键~*/
            case KeyEvent.KEYCODE_MENU:
                break;
            default:
                // Other keys keep their default handling; both handled keys fall through to return
                // true, marking the event consumed.
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onTabChanged(String tabId) {
        switch (tabId){
            case TAB_POST:
                // The home tab gets its real fragment in initFragments, so nothing is needed here.
                break;
            case TAB_CHAT:
                // The placeholder from initFragments is replaced only the first time; later visits
                // find the field set and keep the existing fragment.
                if (mConversationFragment == null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    mConversationFragment = new ConversationFragment();
                    transaction.replace(R.id.tab_chat, mConversationFragment, TAB_CHAT);
                    transaction.commit();
                }
                break;
            case TAB_TEAM:
                if (mTeamFragment == null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    mTeamFragment = new TeamFragment();
                    transaction.replace(R.id.tab_team, mTeamFragment, TAB_TEAM);
                    transaction.commit();
                }
                break;
            case TAB_ME:
                if (mMeFragment == null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    mMeFragment = new MeFragment();
                    transaction.replace(R.id.tab_me, mMeFragment, TAB_ME);
                    transaction.commit();
                }
                break;
        }
    }

    public void clearTabSelection() {
        mHomeTab.setSelected(false);
        mChatTab.setSelected(false);
        mTeamTab.setSelected(false);
        mMeTab.setSelected(false);
    }


    /**
     * Sends the push installation id and device details from DeviceUtils to the server with the
     * user's token; onPostExecute does nothing with the status beyond the superclass call.
     */
    private class UpdateMyInstallationIdTask extends RestAsyncTask {

        private String installationId;

        public UpdateMyInstallationIdTask(String installationId) {
            this.installationId = installationId;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int status = 200;

            try {
                RestClient.createUserService().updateMyInstallation(
                        AccountManager.getToken(MainActivity.this),
                        installationId,
                        DeviceUtils.getBrand(),
                        DeviceUtils.getDevice(),
                        DeviceUtils.getOS(),
                        DeviceUtils.getVersion());

            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                // A missing response maps to 500; the error is logged in either case.
                status = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }

            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
        }
    }

    private void init() {
        // Analytics first, then push registration, then the tabs.
        initUmeng();
        initLeanCloud();
        initFragments();
    }

    /*~初始化友盟~*/
    private void initUmeng() {
        MobclickAgent.setDebugMode(true);
        /*~设置为手动发送(用于统计页面)~*/
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
    }

    /*~初始化推送~*/
    private void initLeanCloud() {
        // Without a connection, push setup is skipped for this launch and only a toast is shown;
        // nothing in this class retries it.
        if (NetUtils.isConnected(this)) {
            AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    // Runs after the background save whether or not it reported an error, then
                    // reports the installation id to the server.
                    String installationId = AVInstallation.getCurrentInstallation().getInstallationId();
                    new UpdateMyInstallationIdTask(installationId).execute();
                }
            });
            /*~设置默认打开的 Activity~*/
            PushService.setDefaultPushCallback(this, MainActivity.class);
        } else {
            ActivityHelper.showToast(this, "怎么没网？");
        }
    }

    /*~初始化碎片~*/
    private void initFragments() {
        // These locals are placeholders only; the fields with similar names stay null, so
        // onTabChanged still builds the real fragments later.
        LoadingFragment mChatFragment = new LoadingChatFragment();
        LoadingFragment mTeamFragment = new LoadingTeamFragment();
        LoadingFragment mMeFragment = new LoadingMeFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragment tags match the tab tags, and each fragment fills the container that its tab
        // spec shows.
        transaction.replace(R.id.tab_post, new HomeFragment(), TAB_POST);
        transaction.replace(R.id.tab_chat, mChatFragment, TAB_CHAT);
        transaction.replace(R.id.tab_team, mTeamFragment, TAB_TEAM);
        transaction.replace(R.id.tab_me, mMeFragment, TAB_ME);
        transaction.commit();
        // setup must be called before addTab when the TabHost comes from a layout rather than a
        // TabActivity.
        mTabHost.setup();
        mTabHost.addTab(mTabHost.newTabSpec(TAB_POST).setIndicator("").setContent(R.id.tab_post));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_CHAT).setIndicator("").setContent(R.id.tab_chat));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_TEAM).setIndicator("").setContent(R.id.tab_team));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_ME).setIndicator("").setContent(R.id.tab_me));
        // The listener is attached only after all tabs are added; onClickHome then selects and
        // highlights the home tab.
        mTabHost.setOnTabChangedListener(this);
        onClickHome();
    }

    /*~Builder~*/
    public static class Builder extends ActivityBuilder {

        private Intent intent;

        public Builder(Context context) {
            super(context);
            intent = new Intent(context, MainActivity.class);
            // CLEAR_TOP makes the launch finish any activities above an existing MainActivity in
            // the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        @Override
        public Intent create() {
            return intent;
        }

        /*~切换账号~*/
        public void startSignout() {
            // Account data is cleared before the launch, and the splash flag sends the new launch
            // to SplashActivity rather than the tabs.
            AccountManager.signout(getContext());
            intent.putExtra(EXTRA_SHOW_DIALOG, true);
            start();
        }

        /*~退出程序~*/
        public void startExit() {
            // onCreate finishes at once when it sees this flag, before any other check.
            intent.putExtra(EXTRA_EXIT_APP, true);
            start();
        }
    }
}
