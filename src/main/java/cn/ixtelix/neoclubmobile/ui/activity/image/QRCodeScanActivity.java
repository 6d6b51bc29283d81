/*
 * Scans QR codes with the camera and acts on them. The scanner's camera runs only between onResume
 * and onPause, with this activity registered as the result handler. Each decoded text is parsed as
 * QRCodeModel JSON. A code whose action is "action.userProfile" opens ProfileActivity with its raw
 * id and closes the scanner. Text that is not valid JSON, or that has no action or an unmatched
 * one, shows a dialog with the raw text. The dialog offers to retry, which resumes scanning, or to
 * close the scanner.
 */
package cn.ixtelix.neoclubmobile.ui.activity.image;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.QRCodeModel;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.Result;
import com.orhanobut.logger.Logger;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * 二维码扫描
 */
public class QRCodeScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler{
    @Bind(R.id.zsv_scan)
    ZXingScannerView mScannerView;

    @OnClick(R.id.img_left)
    void onClickLeft() {
        finish();
    }

    //================================================
    //Android SDK
    //================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        ButterKnife.bind(this);
    }

    //================================================
    //live cycle
    //================================================
    @Override
    public void onResume() {
        super.onResume();
        // The handler is registered before the camera starts, so the first decoded code has
        // somewhere to go.
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera on resume
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here releases the camera whenever the activity leaves the foreground; onResume
        // starts it again.
        mScannerView.stopCamera();           // Stop camera on pause
    }

    //================================================
    //result
    //================================================
    @Override
    public void handleResult(Result result) {
        Logger.d(result.getText());

        //对接业务逻辑
        try {
            // fromJson can give null, and JSON without an action field leaves getAction null; both
            // cases fall through to the dialog.
            QRCodeModel qrCodeModel = new Gson().fromJson(result.getText(), QRCodeModel.class);
            if (qrCodeModel != null && qrCodeModel.getAction() != null) {
                switch (qrCodeModel.getAction()) {
                    case "action.userProfile": {
                        Intent intent = new Intent(this, ProfileActivity.class);
                        // The id is passed under the literal key "user_id".
                        intent.putExtra("user_id", qrCodeModel.getRawId());
                        startActivity(intent);
                        finish();
                        // Returning skips the dialog below.
                        return;
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON is only logged; the raw text is still shown in the dialog.
            Logger.e(e, e.getMessage());
        }

        // Reached for every scan that did not open a profile.
        new AlertDialog.Builder(this)
                .setTitle("结果")
                .setMessage(result.getText())
                .setNegativeButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands this activity back as the handler, so the next decoded code
                        // reaches handleResult again.
                        mScannerView.resumeCameraPreview(QRCodeScanActivity.this);
                    }
                })
                .setPositiveButton("结束", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
