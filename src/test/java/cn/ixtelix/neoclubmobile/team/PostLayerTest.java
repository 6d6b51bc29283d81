/*
 * Checks the creator rule behind MainActivity's "+" layer. main() builds and idles a fresh
 * MainActivity, drops whatever it started during setup, and opens the layer. A creator gets
 * SendPostActivity from the team-post button and CreateJobActivity from the job button. A member
 * who joined through REST, and a user without a team, get a refusal toast instead.
 */
package cn.ixtelix.neoclubmobile.team;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;
import cn.ixtelix.neoclubmobile.ui.activity.job.CreateJobActivity;
import cn.ixtelix.neoclubmobile.ui.activity.post.SendPostActivity;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.team.TeamSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The creator check of MainActivity's "+" layer (MainPresenter). */
@RunWith(RobolectricTestRunner.class)
public class PostLayerTest {

    /**
     * The activities started during setup are cleared, so next() and getNextStartedActivity later
     * see only what a layer button starts.
     */
    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.img_addPost);
        return main;
    }

    /** Taps a layer button (its inner container takes the clicks). */
    private static void layer(MainActivity main, int button) {
        tap(view(main, button).findViewById(R.id.vg_container));
        idle();
    }

    @Test
    public void creatorGetsTeamPostAndJobScreens() {
        signInAs(newUser("Ida", "Idas"));
        MainActivity main = main();
        layer(main, R.id.hlb_sendTeamPost);
        next(main, SendPostActivity.class);
        // The cached team is dropped before the second button, so the job-screen check runs
        // without the cache filled during the first one.
        TeamCache.clearMyTeam(main);
        // the team post closed the layer: the user opens it again with "+"
        click(main, R.id.img_addPost);
        layer(main, R.id.hlb_sendJobPost);
        next(main, CreateJobActivity.class);
    }

    @Test
    public void memberAndUserWithoutTeamAreRefused() {
        String creator = newUser("Jon", "Jons");
        String member = newUser("Kim", null);
        // Kim joins Jon's team through REST, so she is a member but not its creator.
        joinTeam(token(creator), member);
        signInAs(member);
        MainActivity main = main();
        // The job button answers a member with the same creator-only toast as team posts, and
        // starts no activity.
        layer(main, R.id.hlb_sendJobPost);
        assertEquals("只有团队创建者才能发送团队动态", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        ActivityHelper.signout(main, false);
        // Lou is signed in through TestSupport.signIn rather than newUser, and the layer answers
        // him with the no-team toast.
        signIn("Lou");
        main = main();
        layer(main, R.id.hlb_sendTeamPost);
        assertEquals("你没有团队啊", ShadowToast.getTextOfLatestToast());
    }
}
