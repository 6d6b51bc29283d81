package cn.ixtelix.neoclubmobile.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;


import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.net.RestClient;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the home and discovery tests. */
final class HomeSteps {
    private HomeSteps() {
    }

    /** Signs up n users, each creating a team named after prefix; returns the last token. */
    static String teams(String prefix, int n) {
        String token = null;
        for (int i = 0; i < n; i++) {
            String mobile = signUp(prefix + i, "secret1");
            token = "token " + RestClient.createAccountService().signin(mobile, "secret1").getToken();
            completeProfile(token, prefix + i);
            RestClient.createTeamService().newTeam(token, new TeamModel.Request("上海", "电商",
                    prefix + " team " + i, "T" + i, "开发中", "avatar/t.png"));
        }
        return token;
    }

    /** Like TestSupport.next, with the Intent parcelled as between processes, so extras are copies. */
    static <T extends Activity> T nextParcelled(Activity from, Class<T> type) {
        Parcel parcel = Parcel.obtain();
        shadowOf(from).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T activity = Robolectric.buildActivity(type, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        idle();
        return activity;
    }

    /** Scrolls a list to its end, which asks for the next page. */
    static void scrollToEnd(RecyclerView recycler) {
        recycler.scrollBy(0, 100000);
        idle();
    }

    /** The row view at an adapter position. */
    static View row(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Class name of the activity last started, or null. */
    static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
