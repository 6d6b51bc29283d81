package cn.ixtelix.neoclubmobile.team;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.JobModel;
import cn.ixtelix.neoclubmobile.content.model.chat.NotifyModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.JobService;
import cn.ixtelix.neoclubmobile.net.TeamService;
import cn.ixtelix.neoclubmobile.ui.activity.account.SigninActivity;
import cn.ixtelix.neoclubmobile.ui.activity.common.ChooseProvinceActivity;
import cn.ixtelix.neoclubmobile.ui.activity.role.RoleSelectActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSHelper;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the team and job tests. */
public final class TeamSteps {
    private TeamSteps() {
    }

    /** Signs a user up with a complete profile (photo, intro, role); returns "token ..." of a REST sign-in. */
    public static String completeUser(String mobile) {
        String token = token(mobile);
        completeProfile(token, mobile);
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

    /** The member asks to join the creator's team and the creator agrees, through the REST client. */
    public static void joinTeam(String creatorToken, String memberMobile) {
        TeamService teams = RestClient.createTeamService();
        teams.joinTeam(token(memberMobile), teams.getMyTeam(creatorToken).getId(), "");
        teams.agreeTeamRequest(creatorToken, teams.getTeamRequests(creatorToken, 0, 0).get(0).getId(), "");
    }

    /** The other user applies for the creator's first job and the creator agrees: they are friends then. */
    public static void befriend(String creatorToken, String otherMobile) {
        JobService jobs = RestClient.createJobService();
        int jobId = jobs.getTeamJobs(creatorToken, 0, 0).get(0).getId();
        jobs.applyJob(token(otherMobile), jobId, "");
        for (NotifyModel applicant : jobs.getApplicants(creatorToken, jobId, 0, 0)) {
            if (applicant.getStatus() == 0) {
                RestClient.createRelationService().agreeFriendRequest(creatorToken, applicant.getId(), "");
            }
        }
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
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
    }

    /** Clicks the title-bar item that shows this text. */
    public static void titleText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        view(activity, R.id.tb_right).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        tap(found.get(0));
        idle();
    }

    /** Opens the title bar's popup menu (its last right item) and taps the item with this title. */
    public static void menu(Activity activity, String title) {
        ViewGroup right = (ViewGroup) view(activity, R.id.tb_right);
        tap(right.getChildAt(right.getChildCount() - 1));
        idle();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        View item = found.get(found.size() - 1);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        tap(item);
        idle();
    }

    /** Picks a city (or a province) through ChooseProvinceActivity, tapping these rows, and hands the result back. */
    public static void pick(Activity from, int button, int... rows) {
        click(from, button);
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        ChooseProvinceActivity choose = next(from, ChooseProvinceActivity.class);
        for (int row : rows) {
            tapItem((ListView) view(choose, R.id.list_province), row);
            idle();
        }
        shadowOf(from).receiveResult(intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    }

    /** Picks the first role through RoleSelectActivity and hands it back. */
    public static void pickRole(Activity from, int button) {
        click(from, button);
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        RoleSelectActivity select = next(from, RoleSelectActivity.class);
        tapItem((GridView) view(select, R.id.roleGridView), 0);
        idle();
        shadowOf(from).receiveResult(intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** Taps an item of the latest list dialog. */
    public static void choose(int item) {
        tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), item);
        idle();
    }

    /** Taps the photo, then answers the picker and the cropper with a new local image file. */
    public static void pickPhoto(Activity activity) throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        click(activity, R.id.vg_photoContainer);
        File photo = File.createTempFile("photo", ".png");
        new FileOutputStream(photo).write(new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("extra.result", photo.getPath()));
        idle();
    }

    /** The HTTP status of an uploaded image in the object store. */
    public static int imageStatus(String key) throws Exception {
        return ((HttpURLConnection) new URL(OSSHelper.getImgUrl(key)).openConnection()).getResponseCode();
    }

    /** A view in the row at this position, after scrolling the list to it (a row is as tall as the list). */
    public static View row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Opens a team as a tap on it does (the team model, as the home and the lists hand it on). */
    public static TeamDetailActivity openTeam(TeamDetailActivity.Builder builder) {
        TeamDetailActivity detail = Robolectric.buildActivity(TeamDetailActivity.class, builder.create()).setup().get();
        idle();
        return detail;
    }

    /** Presses the positive button of the latest dialog. */
    public static void confirm() {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
    }
}
