package cn.ixtelix.neoclubmobile.team;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.JobModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.UserService;
import cn.ixtelix.neoclubmobile.ui.activity.account.SigninActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;

/** Shared steps of the team and job tests. */
public final class TeamSteps {
    private TeamSteps() {
    }

    /** Signs a user up with a complete profile (photo, intro, role); returns "token ..." of a REST sign-in. */
    public static String completeUser(String mobile) {
        String token = token(mobile);
        UserService users = RestClient.createUserService();
        users.updateMyPhoto(token, "avatar/" + mobile + ".png");
        users.updateMyIntro(token, "Hi");
        users.updateMyRole(token, RestClient.createSkillService().getAllRoles(token).get(0).getId());
        return token;
    }

    /** A new user with a complete profile and, if teamName is set, a team he created; returns the mobile. */
    public static String newUser(String name, String teamName) {
        populate();
        String mobile = signUp(name, "secret1");
        String token = completeUser(mobile);
        if (teamName != null) {
            RestClient.createTeamService().newTeam(token,
                    new TeamModel.Request("北京", "教育", "Intro", teamName, "想法", null));
        }
        return mobile;
    }

    /** "token ..." of a fresh REST sign-in. */
    public static String token(String mobile) {
        return "token " + RestClient.createAccountService().signin(mobile, "secret1").getToken();
    }

    /** Publishes a job of the creator's team through the REST client. */
    public static void newJob(String token, String position, String city, int workStyle, int min, int max) {
        JobModel.Request job = new JobModel.Request();
        job.setPosition(position);
        job.setCity(city);
        job.setRoleId(RestClient.createSkillService().getAllRoles(token).get(0).getId());
        job.setWorkStyle(workStyle);
        job.setMinSalary(min);
        job.setMaxSalary(max);
        RestClient.createJobService().createJob(token, job);
    }

    /** Signs in through the app's own screen. */
    public static void signInAs(String mobile) {
        Activity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        type(signin, R.id.et_mobile, mobile);
        type(signin, R.id.et_password, "secret1");
        click(signin, R.id.txt_btn_signin);
    }

    /** Types into the latest EditTextDialog and confirms it. */
    public static void fillDialog(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Clicks the title-bar item that shows this text. */
    public static void titleText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        view(activity, R.id.tb_right).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    /** Opens the title bar's popup menu (its last right item) and taps the item with this title. */
    public static void menu(Activity activity, String title) {
        ViewGroup right = (ViewGroup) view(activity, R.id.tb_right);
        right.getChildAt(right.getChildCount() - 1).performClick();
        idle();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        View item = found.get(found.size() - 1);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        idle();
    }

    /** Presses the positive button of the latest dialog. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
