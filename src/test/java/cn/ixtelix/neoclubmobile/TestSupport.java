package cn.ixtelix.neoclubmobile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

import cn.ixtelix.neoclubmobile.app.TestBaseApplication;
import cn.ixtelix.neoclubmobile.content.model.AccountModel;
import cn.ixtelix.neoclubmobile.net.AccountService;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.UserService;
import cn.ixtelix.neoclubmobile.ui.activity.account.SigninActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the job tests: accounts on the replacement server, sign-in through the app. */
public final class TestSupport {
    private static final AtomicInteger sNextMobile = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private static boolean sPopulated;

    private TestSupport() {
    }

    public static StubServer server() {
        return TestBaseApplication.server();
    }

    /** A mobile number that no account uses yet. */
    public static String newMobile() {
        return String.format("138%08d", sNextMobile.incrementAndGet() % 100000000);
    }

    /** Signs up on the server through the app's REST client; returns the mobile. */
    public static String signUp(String name, String password) {
        String mobile = newMobile();
        AccountService service = RestClient.createAccountService();
        service.sendVerify(mobile);
        AccountModel account = service.signup(mobile, server().lastCode(mobile), name, password);
        return account == null ? null : mobile;
    }

    /**
     * The home screen reads full pages of recommended teams and people, so the server gets three
     * team creators through the app's REST client before the first sign-in.
     */
    public static synchronized void populate() {
        if (sPopulated) {
            return;
        }
        sPopulated = true;
        for (int i = 1; i <= 3; i++) {
            String mobile = signUp("Creator" + i, "secret1");
            String token = "token " + RestClient.createAccountService().signin(mobile, "secret1").getToken();
            completeProfile(token, "Creator " + i);
            RestClient.createTeamService().newTeam(token, new TeamModel.Request("北京", "教育",
                    "Team " + i, "Team" + i, "想法", "avatar/team" + i + ".png"));
        }
    }

    /** Photo, intro (the name) and role: what the server asks of a team's creator and of a verification. */
    public static void completeProfile(String token, String name) {
        UserService users = RestClient.createUserService();
        users.updateMyPhoto(token, "avatar/" + name + ".png");
        users.updateMyIntro(token, name);
        users.updateMyRole(token, RestClient.createSkillService().getAllRoles(token).get(0).getId());
    }

    /** Signs a new user up, then in through the app's sign-in screen; returns the mobile. */
    public static String signIn(String name) {
        populate();
        String mobile = signUp(name, "secret1");
        Activity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        type(signin, R.id.et_mobile, mobile);
        type(signin, R.id.et_password, "secret1");
        click(signin, R.id.txt_btn_signin);
        return mobile;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps a view as a user would: it is shown and has an area to hit; then runs what the tap started. */
    public static void tap(View view) {
        assertTappable(view);
        view.performClick();
        idle();
    }

    /** Long-presses a view as a user would: it is shown and has an area. */
    public static void longPress(View view) {
        assertTappable(view);
        view.performLongClick();
        idle();
    }

    private static void assertTappable(View view) {
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " has no area: " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
    }

    /**
     * Taps the laid-out cell at the given position of a list or grid as a user does: the cell is
     * scrolled into view, shown and has an area; then the item click runs as a touch on it would.
     */
    public static void tapItem(AdapterView<?> list, int position) {
        idle();
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            idle();
        }
        View cell = list.getChildAt(position - list.getFirstVisiblePosition());
        if (cell == null) throw new AssertionError("cell " + position + " of " + list + " is not laid out");
        assertTappable(cell);
        list.performItemClick(cell, position, list.getItemIdAtPosition(position));
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs what the main looper has due, and the tasks that it starts. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * The next activity of the given type that was started (Robolectric keeps one queue of started
     * activities for the whole app, earlier screens' starts included), created and resumed.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started");
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static View view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
