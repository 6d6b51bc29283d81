/*
 * Wraps RestAsyncTask with a modal progress dialog: it opens when the task starts, shows progress
 * text published from the background, and closes when the task ends or is cancelled. A 401 result
 * calls sign-out. Closing the dialog by any path cancels the task if it is not already cancelled,
 * so the dialog and the task end together.
 */
package cn.ixtelix.neoclubmobile.net;

import android.content.Context;
import android.content.DialogInterface;

import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.afollestad.materialdialogs.MaterialDialog;

public abstract class ProgressAsyncTask extends RestAsyncTask {

    private MaterialDialog mProgressDialog;
    private Context mContext;
    private String mProgressContent;

    public ProgressAsyncTask(Context context) {
        // Falls back to a built-in loading text when no content is given.
        this(context, "载入中...");
    }

    public ProgressAsyncTask(Context context, String progressContent) {
        mContext = context;
        mProgressContent = progressContent;
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog = new MaterialDialog.Builder(mContext).progress(true, 0)
                .content(mProgressContent).dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This guard stops a dismiss caused by onCancelled from cancelling the task a
                // second time.
                if (!isCancelled()) {
                    cancel(true);
                }
            }
        }).show();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        if (values.length > 0) {
            mProgressDialog.setContent(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Integer status) {
        super.onPostExecute(status);
        // handleRetrofitError yields 401 when the server answers Unauthorized; super has already
        // dismissed the dialog through onCancelled before ActivityHelper.signout gets the context.
        if (status == 401) {
            ActivityHelper.signout(mContext);
        }
    }

    @Override
    protected void onCancelled() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public Context getContext() {
        return mContext;
    }

}
