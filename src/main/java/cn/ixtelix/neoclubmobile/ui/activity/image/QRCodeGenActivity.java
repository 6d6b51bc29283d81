/*
 * Displays a QR code that encodes an action string and a numeric id taken from the launching
 * intent. The pair is serialized as a QRCodeModel to JSON with Gson. The JSON is then rendered as
 * a square bitmap whose side comes from a dimension resource. The title bar text depends on the
 * action. Both extras are required: initExtra finishes the activity when either is missing, and
 * init then stops before anything reads them. QRCodeScanActivity parses this same JSON shape back
 * into a QRCodeModel.
 */
package cn.ixtelix.neoclubmobile.ui.activity.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.QRCodeModel;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import net.glxn.qrgen.android.QRCode;

public class QRCodeGenActivity extends BaseActivity {
    public static final String EXTRA_ACTION = "extra.action";
    public static final String EXTRA_RAW_ID = "extra.rawId";

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.img_qr_code)
    ImageView mQRCode;

    private String action;
    /**
     * Holds -1 when the extra is absent.
     */
    private int rawId;

    //================================================
    //Android SDK
    //================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_gen);
        ButterKnife.bind(this);
        init();
    }

    //================================================
    //init
    //================================================
    private void init() {
        initExtra();
        // a required extra was missing
        if (isFinishing()) {
            return;
        }
        initActionBar();
        initQRCode();
    }

    private void initExtra() {
        action = getIntent().getStringExtra(EXTRA_ACTION);
        // -1 is the absence marker, so a real id of -1 is treated as missing.
        rawId = getIntent().getIntExtra(EXTRA_RAW_ID, -1);

        if (action == null) {
            Logger.e("missing extra : %s", EXTRA_ACTION);
            finish();
        } else if (rawId == -1) {
            Logger.e("missing extra : %s", EXTRA_RAW_ID);
            finish();
        }
    }

    private void initActionBar() {
        mTitleBar.bindActivity(this, true);

        // Only "action.userProfile" sets a title; any other action is logged and the title is left
        // unchanged.
        switch (action) {
            case "action.userProfile": {
                mTitleBar.setTitle(getString(R.string.title_my_qr_code));
            }
            break;
            default: {
                Logger.e("unknown action");
            }
            break;
        }
    }

    private void initQRCode() {
        QRCodeModel qrCodeModel = new QRCodeModel(action, rawId);
        // The JSON string is the QR payload that the scanner later reads back with Gson.
        String qrString = new Gson().toJson(qrCodeModel);

        // getDimensionPixelSize converts the resource to whole pixels for the bitmap.
        int qrCodeSize = getResources().getDimensionPixelSize(R.dimen.image_size_qr_code);

        //net.glxn.qrgen:android
        QRCode qrCode = QRCode.from(qrString);
        // Passing the same value twice keeps the code square.
        qrCode.withSize(qrCodeSize, qrCodeSize);
        Bitmap myBitmap = qrCode.bitmap();
        mQRCode.setImageBitmap(myBitmap);
    }
}
