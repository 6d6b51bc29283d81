package cn.ixtelix.neoclubmobile.post;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;

import java.util.List;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.ListAdapter;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.account.SigninActivity;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;

/** Steps shared by the post tests. */
final class PostSteps {
    private PostSteps() {
    }

    /** A new user signed in through the REST client; returns the Authorization value. */
    static String token(String name) {
        return tokenOf(signUp(name, "secret1"));
    }

    static String tokenOf(String mobile) {
        return "token " + RestClient.createAccountService().signin(mobile, "secret1").getToken();
    }

    /** Makes the holder of token the creator of a new team (the server needs a full profile). */
    static void team(String token, String name) {
        completeProfile(token, name);
        RestClient.createTeamService().newTeam(token, new TeamModel.Request("北京", "教育", name, name, "想法", null));
    }

    static PostModel post(String token, String text) {
        return RestClient.createPostService().newPost(token, new PostModel.Request(text, new java.util.ArrayList<String>()));
    }

    /** Signs a new user in through the app's sign-in screen and returns the main screen it leads to. */
    static MainActivity main(String name) {
        signIn(name);
        return main();
    }

    /** Signs the account of mobile in through the app's sign-in screen and returns the main screen. */
    static MainActivity mainAs(String mobile) {
        populate();
        Activity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        type(signin, R.id.et_mobile, mobile);
        type(signin, R.id.et_password, "secret1");
        click(signin, R.id.txt_btn_signin);
        return main();
    }

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The list of the feed page (0 recommend, 1 subscribe, 2 teams) after opening the feed tab. */
    static RecyclerView feed(MainActivity main, int page) {
        click(main, R.id.tv_team);
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("post").getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page);
        RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.recycler_post);
        layout(list);
        return list;
    }

    @SuppressWarnings("unchecked")
    static List<PostModel> rows(RecyclerView list) {
        return ((ListAdapter<PostModel, ?>) list.getAdapter()).getItems();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** Scrolls the list to its end so that its load-more listener asks for the next page. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        idle();
    }

    /** The row view at position, laid out. */
    static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
