/*
 * Runs the team creator's edit screen end to end against the live REST backend. A new user who
 * created a team signs in, opens his team, reaches MyTeamEditActivity through the "小组设置" menu, and
 * changes the name, field, intro, phase, city and photo. After each change the test reads the team
 * back through TeamService.getMyTeam with the app's own token. It then dissolves the team and
 * checks the toast, both caches, result code 2 and a 404 from the server. Finally it hands result
 * 2 back to the detail screen, which must finish.
 */
package cn.ixtelix.neoclubmobile.team;

import android.content.Intent;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.ProfileCache;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.TeamService;
import cn.ixtelix.neoclubmobile.ui.activity.team.MyTeamEditActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;

import retrofit.RetrofitError;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.team.TeamSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTeamTest {

    @Test
    public void creatorEditsEachFieldAndThePhotoThenDissolves() throws Exception {
        signInAs(newUser("Eve", "Eves"));
        // A Builder given only a context, with no team model, opens the signed-in user's own team.
        TeamDetailActivity detail = openTeam(new TeamDetailActivity.Builder(context()));
        menu(detail, "小组设置");
        // The Intent is read before next() builds the edit screen, because receiveResult at the
        // end needs this same Intent to route the result back.
        Intent editIntent = shadowOf(detail).peekNextStartedActivityForResult().intent;
        MyTeamEditActivity edit = next(detail, MyTeamEditActivity.class);
        // The token is taken from the app's AccountManager, so the REST checks below see the
        // account that the UI signed in.
        String token = AccountManager.getToken(edit);
        TeamService teams = RestClient.createTeamService();

        click(edit, R.id.fb_name);
        fillDialog("Evening");
        click(edit, R.id.fb_field);
        fillDialog("金融");
        click(edit, R.id.fb_intro);
        fillDialog("New intro");
        click(edit, R.id.fb_phase);
        // Row 3 of the phase list is the one the server later reports as "开发中".
        tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 3);
        idle();
        // TeamSteps.pick taps province row 2, then row 0 of its cities, and the server then stores
        // "上海".
        pick(edit, R.id.fb_city, 2, 0);
        TeamModel server = teams.getMyTeam(token);
        assertEquals("Evening", server.getName());
        assertEquals("金融", server.getField());
        assertEquals("New intro", server.getIntro());
        assertEquals("开发中", server.getPhase());
        assertEquals("上海", server.getCity());
        assertEquals("Evening", TeamCache.getMyTeam(edit).getName());

        click(edit, R.id.fb_name);
        // Even after this confirmed dialog, the server still has "Evening", so the over-long name
        // is never saved.
        fillDialog("This name is far too long");
        assertEquals("Evening", teams.getMyTeam(token).getName());

        // pickPhoto answers the picker and the cropper with a three-byte temp file, and the upload
        // must land under "avatar/team/" and be served with status 200.
        pickPhoto(edit);
        String photo = teams.getMyTeam(token).getPhotoUrl();
        assertTrue(photo.startsWith("avatar/team/"));
        assertEquals(200, imageStatus(photo));

        click(edit, R.id.txt_btn_deleteTeam);
        confirm();
        assertEquals("解散成功", ShadowToast.getTextOfLatestToast());
        assertNull(TeamCache.getMyTeam(edit));
        assertFalse(ProfileCache.getMyProfile(edit).hasTeam());
        assertEquals(2, shadowOf(edit).getResultCode());
        // Once the team is dissolved, the lookup must throw with HTTP 404; fail() catches a call
        // that still returns.
        try {
            teams.getMyTeam(token);
            fail();
        } catch (RetrofitError e) {
            assertEquals(404, e.getResponse().getStatus());
        }
        // Result code 2, the code the edit screen ended with, makes the detail screen finish.
        shadowOf(detail).receiveResult(editIntent, 2, null);
        assertTrue(detail.isFinishing());
    }
}
