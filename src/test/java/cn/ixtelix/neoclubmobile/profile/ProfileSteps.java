package cn.ixtelix.neoclubmobile.profile;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestClient;

import static cn.ixtelix.neoclubmobile.TestSupport.context;
import static cn.ixtelix.neoclubmobile.TestSupport.idle;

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
        list.performItemClick(list.getChildAt(which), which, which);
        idle();
    }

    /** Types into the latest EditTextDialog and confirms it. */
    public static void answer(String text) {
        ((EditText) dialog().findViewById(R.id.edit_text)).setText(text);
        confirm();
    }

    public static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static String token() {
        return AccountManager.getToken(context());
    }

    public static ProfileModel myProfile() {
        return RestClient.createUserService().getMyProfile(token());
    }
}
