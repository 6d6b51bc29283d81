/*
 * Lets the user type feedback and send it from a title-bar action. The send action reads the
 * field, rejects empty text with a toast and a shake, and otherwise hides the keyboard, clears the
 * field and runs SendFeedbackTask. The task posts the text with the stored account token off the
 * main thread. It turns the outcome into an HTTP-style status code, which onPostExecute maps to
 * toasts and to restoring the text.
 */
package cn.ixtelix.neoclubmobile.ui.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;
import cn.ixtelix.neoclubmobile.util.widget.YoYoHelper;

import com.orhanobut.logger.Logger;

import retrofit.RetrofitError;

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.et_feedback)
    EditText mFeedbackText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mTitleBar.bindActivity(this, true);
        mTitleBar.addText(R.string.action_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at tap time, so each tap sends whatever the field holds then.
                String message = mFeedbackText.getText().toString();
                sendMessage(message);
            }
        });
    }

    private void sendMessage(final String message) {
        // TextUtils.isEmpty treats null and "" as empty, but whitespace-only text passes and is
        // sent.
        if (TextUtils.isEmpty(message)) {
            ActivityHelper.showToast(this, "请输入反馈");
            YoYoHelper.shake(mFeedbackText);
        } else {
            ActivityHelper.hideSoftInput(this);
            // The field is cleared before the request starts. The text lives on in the task,
            // which puts it back if the send does not return 200.
            mFeedbackText.setText(null);
            new SendFeedbackTask(this, message).execute();
        }
    }

    /**
     * Non-static inner class, so it can reach mFeedbackText and the activity as its token context;
     * it keeps its own copy of the text to send and to restore.
     */
    private class SendFeedbackTask extends ProgressAsyncTask {
        private String content;

        public SendFeedbackTask(Context context, String content) {
            super(context, "发送中...");
            this.content = content;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Starts at 200 so a call that returns without throwing counts as success; whatever
            // sendFeedback returns is ignored.
            int result = 200;
            try {
                RestClient.createOtherService().sendFeedback(
                        AccountManager.getToken(FeedbackActivity.this),
                        content);
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                // A RetrofitError with no response, as on a network failure, is reported as 500
                // and gets the connection-failure toast; otherwise the real status is kept, so 403
                // falls to the default failure toast.
                result = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Any status other than 200 puts the text back in the field. Every status but 401, which
            // signs out with its own toast, shows a toast.
            if (result != 200) {
                mFeedbackText.setText(content);
            }
            // Because 500 also stands in for "no response", a real server 500 and a dropped
            // connection show the same message.
            switch (result) {
                case 200:
                    ActivityHelper.showToast(getContext(), "发送成功!");
                    break;
                case 500:
                    ActivityHelper.showToast(getContext(), "服务器链接失败");
                    break;
                case 401:
                    break;
                default:
                    ActivityHelper.showToast(getContext(), "发送失败");
                    break;
            }
        }
    }

}
