package cn.ixtelix.neoclubmobile.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.TestSupport;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestClient;

import static cn.ixtelix.neoclubmobile.TestSupport.context;
import static cn.ixtelix.neoclubmobile.TestSupport.idle;
import static cn.ixtelix.neoclubmobile.TestSupport.signUp;
import static cn.ixtelix.neoclubmobile.TestSupport.tapItem;

/** The latest dialog as the user answers it, and the server's view of me. */
public final class ProfileSteps {
    private ProfileSteps() {
    }

    public static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps a row of the latest list dialog. */
    public static void choose(int which) {
        ListView list = dialog().getListView();
        tapItem(list, which);
        idle();
    }

    /** Types into the latest EditTextDialog and confirms it. */
    public static void answer(String text) {
        ((EditText) dialog().findViewById(R.id.edit_text)).setText(text);
        confirm();
    }

    public static void confirm() {
        TestSupport.tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
    }

    public static String token() {
        return AccountManager.getToken(context());
    }

    /** Another user, signed up and in through the REST client; returns his token. */
    public static String other(String name) {
        String mobile = signUp(name, "secret1");
        return "token " + RestClient.createAccountService().signin(mobile, "secret1").getToken();
    }

    public static int idOf(String token) {
        return RestClient.createUserService().getMyProfile(token).getUser().getId();
    }

    /** The row at position of a recycler, laid out as on screen. */
    public static View row(RecyclerView recycler, int position) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the title bar item of an activity whose text starts with the given text. */
    public static void titleItem(Activity activity, String text) {
        // Lets the screen lay out the items it has just added, as the user sees them before tapping.
        idle();
        if (!tap(activity.findViewById(R.id.titleBar), text)) throw new AssertionError("no item " + text);
        idle();
    }

    private static boolean tap(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            TestSupport.tap(view);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    public static ProfileModel myProfile() {
        return RestClient.createUserService().getMyProfile(token());
    }
}
