/*
 * Presents an available update with its changelog, version and download size in a dialog that back
 * presses and outside taps cannot cancel. The Builder binds the inflated layout, logs the response
 * as JSON, and fills everything in during construction through initBuilder. Confirming either
 * installs an already downloaded package or starts a download, both through UpdateManager, while
 * the negative button only closes the dialog.
 */
package cn.ixtelix.neoclubmobile.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.preference.UpdateManager;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.umeng.update.UpdateResponse;

import java.text.DecimalFormat;

/**
 * 版本更新对话框
 */
public class UpdateDialog extends AlertDialog {

    protected UpdateDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private AlertDialog.Builder mBuilder;
        private UpdateResponse updateResponse;
        private Context context;

        @Bind(R.id.update_content)
        TextView mContent;
        @Bind(R.id.apk_version)
        TextView mApkVersion;
        @Bind(R.id.apk_size)
        TextView mApkSize;
        @Bind(R.id.update_dialog)
        ViewGroup mUpdateDialog;

        public Builder(Context context, final UpdateResponse updateResponse) {
            mBuilder = new AlertDialog.Builder(context);
            mUpdateDialog = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
            ButterKnife.bind(this, mUpdateDialog);
            this.context = context;
            this.updateResponse = updateResponse;
            Logger.json(new Gson().toJson(updateResponse));
            initBuilder();
        }

        public void initBuilder() {
            float apkFileSize;
            // A delta package shows its own size when present; otherwise the full target size is
            // shown. Example: 5242880 bytes / 1024 / 1024 gives 5.0.
            if (updateResponse.delta && updateResponse.size != null) {
                apkFileSize = Float.valueOf(updateResponse.size) / 1024 / 1024;
            } else {
                apkFileSize = Float.valueOf(updateResponse.target_size) / 1024 / 1024;
            }
            mContent.setText(updateResponse.updateLog);
            // The pattern ".00" prints 5.0 as 5.00, and sizes under 1 MB print without a leading
            // zero, for example .50.
            DecimalFormat df = new DecimalFormat(".00");
            mApkVersion.setText(updateResponse.version);
            mApkSize.setText(df.format(apkFileSize) + "M");
            mBuilder.setView(mUpdateDialog);
            mBuilder.setTitle("发现更新")
                    .setCancelable(false)
                    .setPositiveButton("立即更新", new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Checks for an existing download first, so confirming after a
                            // finished download installs that file instead of fetching it again.
                            if (UpdateManager.getIsFileDownloaded(context, updateResponse)) {
                                UpdateManager.startInstall(context, UpdateManager.getDownloadedFile(context, updateResponse));
                                ActivityHelper.showToast(context, "开始安装...");
                            } else {
                                UpdateManager.startDownload(context, updateResponse);
                                ActivityHelper.showToast(context, "开始更新...");
                            }
                        }
                    })
                    .setNegativeButton("日后再说", null);
        }

        public void show() {
            mBuilder.show();
        }
    }
}
