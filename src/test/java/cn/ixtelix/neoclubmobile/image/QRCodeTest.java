/*
 * Checks QR codes in both directions. The generator's bitmap is decoded with ZXing and must hold a
 * JSON payload naming the signed-in user's profile. The scanner's handleResult is then fed that
 * result and two other texts. A profile code finishes the scanner and opens ProfileActivity. Other
 * text shows up in a dialog whose buttons decide whether the scanner stays open. A generator
 * started without extras finishes at once.
 */
package cn.ixtelix.neoclubmobile.image;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.QRCodeModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.ui.activity.image.QRCodeGenActivity;
import cn.ixtelix.neoclubmobile.ui.activity.image.QRCodeScanActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.profile.ProfileSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {

    private static QRCodeScanActivity scanner() {
        return Robolectric.buildActivity(QRCodeScanActivity.class).setup().get();
    }

    @Test
    public void myCodeScansToMyProfileAndOtherTextShowsIt() throws Exception {
        signIn("Quinn");
        int me = AccountManager.getUserId(context());
        QRCodeGenActivity gen = Robolectric.buildActivity(QRCodeGenActivity.class, new Intent(context(), QRCodeGenActivity.class)
                .putExtra(QRCodeGenActivity.EXTRA_ACTION, QRCodeModel.ACTION_USER_PROFILE)
                .putExtra(QRCodeGenActivity.EXTRA_RAW_ID, me)).setup().get();
        // The code is read back from the ImageView's bitmap, copied into an ARGB pixel array and
        // binarized so QRCodeReader can decode it.
        Bitmap code = ((BitmapDrawable) ((ImageView) view(gen, R.id.img_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        Result read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))));
        // The payload is JSON holding the action and the raw user id.
        assertEquals("{\"action\":\"action.userProfile\",\"rawId\":" + me + "}", read.getText());

        QRCodeScanActivity scan = scanner();
        scan.handleResult(read);
        // A profile code ends the scanner and starts ProfileActivity for that id.
        assertTrue(scan.isFinishing());
        Intent profile = shadowOf(scan).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(me, profile.getIntExtra(ProfileActivity.EXTRA_USER_ID, 0));

        // A fresh scanner, since the previous one is already finishing.
        scan = scanner();
        scan.handleResult(new Result("http://example.com/x", null, null, BarcodeFormat.QR_CODE));
        // the shown dialog is laid out in the next frame, before a user can tap its buttons
        idle();
        assertEquals("http://example.com/x", ((android.widget.TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        // The negative button keeps the scanner open for another scan.
        tap(dialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(scan.isFinishing());
        // JSON with an unknown action also shows the dialog, and confirming it finishes the
        // scanner.
        scan.handleResult(new Result("{\"action\":\"action.other\",\"rawId\":3}", null, null, BarcodeFormat.QR_CODE));
        idle();
        confirm();
        assertTrue(scan.isFinishing());

        // With no action and no id in its intent, the generator finishes during setup.
        assertTrue(Robolectric.buildActivity(QRCodeGenActivity.class).setup().get().isFinishing());
    }
}
