/*
 * Exercises the settings screens: sign-out and quit, handling of an expired token, feedback,
 * notification switches, the about screen, cache clearing and the update check. openSettings signs
 * in, builds MainActivity and reaches SettingsActivity through the Me tab, so each test starts
 * signed in on a real settings screen. sendFeedback taps the title bar's send item, and
 * chooseSignoutItem taps a row of the sign-out list dialog; both then idle. Results are read back
 * from AccountManager, the caches, toasts and the shadow notification manager.
 */
package cn.ixtelix.neoclubmobile.setting;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.ProfileCache;
import cn.ixtelix.neoclubmobile.content.database.UserManager;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.content.preference.SettingsManager;
import cn.ixtelix.neoclubmobile.content.preference.UpdateManager;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.account.SigninActivity;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;
import cn.ixtelix.neoclubmobile.ui.activity.setting.AboutUsActivity;
import cn.ixtelix.neoclubmobile.ui.activity.setting.FeedbackActivity;
import cn.ixtelix.neoclubmobile.ui.activity.setting.SettingDetailActivity;
import cn.ixtelix.neoclubmobile.ui.activity.setting.SettingsActivity;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormDrawableButton;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Signed in through the app, then Me tab → Settings. */
    static SettingsActivity openSettings(String name) {
        signIn(name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets work queued while MainActivity starts finish before the Me tab is clicked.
        idle();
        click(main, R.id.tv_me);
        click(main, R.id.fdb_settings);
        return next(main, SettingsActivity.class);
    }

    /** The title bar's "发送" item. */
    private static void sendFeedback(Activity feedback) {
        ArrayList<View> found = new ArrayList<>();
        // The send item is found by its text 发送 and the first match is tapped. The send work runs
        // when the looper is idled.
        view(feedback, R.id.titleBar).findViewsWithText(found, "发送", View.FIND_VIEWS_WITH_TEXT);
        tap(found.get(0));
        idle();
    }

    private static void chooseSignoutItem(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tapItem(dialog.getListView(), which);
        idle();
    }

    @Test
    public void signoutClearsEverythingAndQuitExits() {
        SettingsActivity settings = openSettings("Hana");
        int me = AccountManager.getUserId(context());
        assertNotNull(UserManager.createInstance().findById(context(), me));
        assertNotNull(ProfileCache.getMyProfile(context()));
        // Row 0 of the sign-out dialog signs out. It clears the account, the stored user row and
        // the cached profile, and the app goes to MainActivity, which passes on to SigninActivity.
        click(settings, R.id.txt_btn_signout);
        chooseSignoutItem(0);
        assertFalse(AccountManager.isSignin(context()));
        assertNull(AccountManager.getMobile(context()));
        assertNull(UserManager.createInstance().findById(context(), me));
        assertNull(ProfileCache.getMyProfile(context()));
        MainActivity main = next(settings, MainActivity.class);
        next(main, SigninActivity.class);

        settings = openSettings("Ivan");
        click(settings, R.id.txt_btn_signout);
        // Row 1 quits instead: the settings screen starts MainActivity with an intent that makes
        // it finish as soon as it is set up, and the account stays signed in.
        chooseSignoutItem(1);
        Intent exit = shadowOf(settings).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(MainActivity.class, exit).setup().get().isFinishing());
        assertTrue(AccountManager.isSignin(context()));
    }

    @Test
    public void expiredTokenSignsOut() {
        signIn("Jack");
        String mobile = AccountManager.getMobile(context());
        // Resetting the password through the REST client, with the code the test server recorded,
        // leaves the app holding a token the server now treats as expired.
        RestClient.createAccountService().sendVerify(mobile);
        RestClient.createAccountService().resetPassword(mobile, server().lastCode(mobile), "other12");
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(feedback, R.id.et_feedback, "hello");
        sendFeedback(feedback);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.isSignin(context()));
        // After the expiry toast, the account is signed out and the app is sent to MainActivity.
        next(feedback, MainActivity.class);
    }

    @Test
    public void feedbackChecksTextThenSends() {
        SettingsActivity settings = openSettings("Kate");
        click(settings, R.id.fdb_feedback);
        Activity feedback = next(settings, FeedbackActivity.class);
        // Empty text is refused with a toast before sending.
        sendFeedback(feedback);
        assertEquals("请输入反馈", ShadowToast.getTextOfLatestToast());
        // Whitespace-only text gets past that check, but the send fails and the text is kept. Real
        // text is sent, and the field is then cleared.
        type(feedback, R.id.et_feedback, "   ");
        sendFeedback(feedback);
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        assertEquals("   ", text(feedback, R.id.et_feedback));
        type(feedback, R.id.et_feedback, "Nice app");
        sendFeedback(feedback);
        assertEquals("发送成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(feedback, R.id.et_feedback));
    }

    @Test
    public void notificationSwitchesAreStoredAndUsed() {
        SettingsActivity settings = openSettings("Leo");
        click(settings, R.id.fdb_notify);
        SettingDetailActivity detail = next(settings, SettingDetailActivity.class);
        ViewGroup rows = (ViewGroup) view(detail, R.id.vg_container);
        // The notification detail screen has two rows, sound first. Each row's switch starts on.
        assertEquals(2, rows.getChildCount());
        CompoundButton sound = (CompoundButton) rows.getChildAt(0).findViewById(R.id.switchCompat);
        assertTrue(sound.isChecked());
        tap(sound);
        // Turning sound off is written at once to SettingsManager under BOOLEAN_NOTIFY_SOUND.
        assertFalse(SettingsManager.getBoolean(context(), SettingsManager.BOOLEAN_NOTIFY_SOUND));
        // A new SettingDetailActivity built from the same intent reads the switches back from
        // storage: sound off, the second switch still on.
        detail = Robolectric.buildActivity(SettingDetailActivity.class, detail.getIntent()).setup().get();
        ViewGroup again = (ViewGroup) view(detail, R.id.vg_container);
        assertFalse(((CompoundButton) again.getChildAt(0).findViewById(R.id.switchCompat)).isChecked());
        assertTrue(((CompoundButton) again.getChildAt(1).findViewById(R.id.switchCompat)).isChecked());

        // A friend-request broadcast with a JSON payload in its data extra makes the app post a
        // notification. With sound off, its defaults include DEFAULT_VIBRATE but not
        // DEFAULT_SOUND.
        Intent push = new Intent("cn.ixtelix.FRIEND_REQUEST").setPackage(context().getPackageName());
        push.putExtra("com.avos.avoscloud.Data", "{\"type\":\"user\",\"content\":\"想加你为好友\","
                + "\"user\":{\"id\":99999,\"name\":\"Mia\"}}");
        context().sendBroadcast(push);
        idle();
        NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(0, n.defaults & Notification.DEFAULT_SOUND);
        assertEquals(Notification.DEFAULT_VIBRATE, n.defaults & Notification.DEFAULT_VIBRATE);
    }

    @Test
    public void aboutCacheAndUpdates() throws Exception {
        SettingsActivity settings = openSettings("Mark");
        assertFalse(UpdateManager.shouldCheckUpdate(context()));
        click(settings, R.id.fdb_aboutUs);
        AboutUsActivity about = next(settings, AboutUsActivity.class);
        assertEquals("版本 1.2.3", text(about, R.id.txt_version));

        // A 2048-byte file is written to the cache directory so the clear-cache button has
        // something to measure. The settings screen is then built again so its label is computed
        // after the file exists.
        try (FileOutputStream out = new FileOutputStream(new File(context().getCacheDir(), "img.tmp"))) {
            out.write(new byte[2048]);
        }
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        FormDrawableButton clear = (FormDrawableButton) view(settings, R.id.fdb_clearCache);
        // The label reads 清除缓存( followed by a size and KB). The assertion checks both ends and
        // passes the label as the failure message. After clearing, a toast confirms and the label
        // loses the size.
        assertTrue(clear.getText(), clear.getText().startsWith("清除缓存(") && clear.getText().endsWith("KB)"));
        click(settings, R.id.fdb_clearCache);
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
        assertEquals("清除缓存", clear.getText());

        // The update check only answers with a toast saying a new version is still in development.
        click(settings, R.id.fdb_checkUpdate);
        assertEquals("新版本正在努力开发中...", ShadowToast.getTextOfLatestToast());
    }
}
