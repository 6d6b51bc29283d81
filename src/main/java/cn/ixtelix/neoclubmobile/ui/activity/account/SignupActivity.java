/*
 * Runs account signup: the user enters a mobile number, requests a verification code, then fills
 * in the code, a name and a password. The send button checks only the mobile number before
 * SendVerifyTask calls the account service; on success the button is disabled and
 * SendVerifyCountDown re-enables it after 60 seconds. The signup button passes all four fields to
 * the Saripaar validator, whose callbacks either report the first failure by shaking and scrolling
 * to its field or start SignupTask, which registers, signs in and opens SigninActivity. Builder
 * makes the launching intent with a mobile number to prefill.
 */
package cn.ixtelix.neoclubmobile.ui.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.AccountModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.AccountService;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.common.WebViewActivity;
import cn.ixtelix.neoclubmobile.ui.widget.EditTextCounter;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;
import cn.ixtelix.neoclubmobile.util.widget.ScrollViewHelper;
import cn.ixtelix.neoclubmobile.util.widget.YoYoHelper;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit.RetrofitError;

public class SignupActivity extends BaseActivity implements Validator.ValidationListener {
    /**
     * Intent extra key that Builder.create writes and init reads to prefill the mobile field.
     */
    public final static String EXTRA_MOBILE = "mobile";

    @Bind(R.id.et_mobile)
    @NotEmpty(messageResId = R.string.error_mobile_required)
    @Length(min = 11, max = 11, messageResId = R.string.error_invalid_mobile)
    @Order(1)
    EditText mMobile;
    /**
     * The code must be exactly 6 characters; both rules use the same message, so an empty code and
     * a wrong-length code read alike.
     */
    @Bind(R.id.et_verify)
    @NotEmpty(messageResId = R.string.error_verify_required)
    @Length(min = 6, max = 6, messageResId = R.string.error_verify_required)
    @Order(2)
    EditText mVerify;
    @Bind(R.id.et_name)
    @NotEmpty(messageResId = R.string.error_name_required)
    @Length(min = 0, max = 12, messageResId = R.string.error_invalid_name)
    @Order(3)
    EditText mName;
    @Bind(R.id.et_password)
    @NotEmpty(messageResId = R.string.error_password_required)
    @Password(min = 6, messageResId = R.string.error_invalid_password)
    @Order(4)
    EditText mPassword;
    /**
     * init sets these tags on the four EditTexts and onValidationFailed switches on them to find
     * the container to shake, so a tag renamed in one place must be renamed in both.
     */
    private static final String TAG_MOBILE = "mobileView";
    private static final String TAG_VERIFY = "verifyView";
    private static final String TAG_NAME = "nameView";
    private static final String TAG_PASSWORD = "passwordView";

    @Bind(R.id.titleBar) TitleBar mTitleBar;
    @Bind(R.id.scrollView) ScrollView mScrollView;
    @Bind(R.id.vg_mobileInfoGroup) ViewGroup mMobileInfoGroup;
    @Bind(R.id.vg_mobileContainer) ViewGroup mMobileContainer;
    @Bind(R.id.vg_verifyContainer) ViewGroup mVerifyContainer;
    @Bind(R.id.txt_btn_sendVerify) TextView mSendVerify;
    @Bind(R.id.txt_alert) TextView mAlert;
    @Bind(R.id.vg_userInfoGroup) ViewGroup mUserInfoGroup;
    @Bind(R.id.vg_nameContainer) ViewGroup mNameContainer;
    @Bind(R.id.etc_nameCounter) EditTextCounter mNameCounter;
    @Bind(R.id.vg_passwordContainer) ViewGroup mPasswordContainer;
    /**
     * Created in onCreate after binding, with this activity as its listener.
     */
    private Validator validator;
    /**
     * Null until the first successful send; kept so onDestroy can cancel a running countdown.
     */
    private CountDownTimer mSendVerifyCountDown;

    @OnClick(R.id.vg_scrollViewRoot)
    void onClickRoot() {
        ActivityHelper.hideSoftInput(this);
    }

    @OnClick(R.id.txt_btn_sendVerify)
    void onClickSendVerify() {
        // Zero marks no error, since resource ids are never 0. An empty field takes the required
        // message before length is checked; a 7-digit entry gets the invalid-mobile message.
        int messageRes = 0;
        if (TextUtils.isEmpty(mMobile.getText())) {
            messageRes = R.string.error_mobile_required;
        } else if(mMobile.getText().length() != 11) {
            messageRes = R.string.error_invalid_mobile;
        }
        if(messageRes != 0) {
            mAlert.setText(messageRes);
            YoYoHelper.shake(mMobileContainer);
            ScrollViewHelper.scrollVerticalCenter(mScrollView, mMobileInfoGroup);
        } else {
            mAlert.setText(null);
            // Only the mobile number is checked before sending; the other fields play no part in
            // this request.
            new SendVerifyTask(mMobile.getText().toString()).execute();
        }
    }

    @OnClick(R.id.txt_btn_signup)
    void onClickSignup() {
        // The result comes back through onValidationSucceeded or onValidationFailed.
        validator.validate();
    }

    @OnClick(R.id.txt_agreement)void onClickAgreement() {
        new WebViewActivity.Builder(this, "用户协议", "file:///android_asset/agreement.html").start();
    }

    /**
     * Returns false so the touch is not consumed and the EditText still gains focus and opens the
     * keyboard.
     */
    @OnTouch(R.id.et_mobile)
    boolean onTouchMobile() {
        ScrollViewHelper.scrollVerticalCenter(mScrollView,mMobileInfoGroup);
        return false;
    }

    /**
     * The code field sits in the same group as the mobile field, so it reuses that scroll.
     */
    @OnTouch(R.id.et_verify)
    boolean onTouchVerify() {
        return onTouchMobile();
    }

    @OnTouch(R.id.et_name)
    boolean onTouchName() {
        ScrollViewHelper.scrollVerticalCenter(mScrollView, mUserInfoGroup);
        return false;
    }

    @OnTouch(R.id.et_password)
    boolean onTouchPassword() {
        return onTouchName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // Must follow setContentView and precede the Validator and init, which both work on the
        // bound fields.
        ButterKnife.bind(this);
        validator = new Validator(this);
        validator.setValidationListener(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from writing to the button after the activity is gone.
        if (mSendVerifyCountDown != null) {
            mSendVerifyCountDown.cancel();
        }
        super.onDestroy();
    }

    private void init() {
        mMobile.setTag(TAG_MOBILE);
        mName.setTag(TAG_NAME);
        mPassword.setTag(TAG_PASSWORD);
        mVerify.setTag(TAG_VERIFY);
        mTitleBar.bindActivity(this,true);
        // With no extra, getStringExtra yields null and the field is left empty.
        mMobile.setText(getIntent().getStringExtra(EXTRA_MOBILE));
        // The counter's limit comes from a resource integer, separate from the 12-character max in
        // the name's @Length.
        mNameCounter.bindEditText(mName, getResources().getInteger(R.integer.rule_name));
    }

    @Override
    public void onValidationSucceeded() {
        mAlert.setText(null);
        // SignupTask's constructor reads the field texts here on the UI thread, before the
        // background work starts.
        new SignupTask(this).execute();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        mAlert.setText(null);
        if(errors.size() == 0) {
            new SendVerifyTask(mMobile.getText().toString()).execute();
        } else {
            // Only the first error and its first failed rule are shown; with an empty mobile and a
            // short password, the mobile-required message appears and the password error waits for
            // the next attempt.
            ValidationError error = errors.get(0);
            View errorView = error.getView();
            String message = error.getFailedRules().get(0).getMessage(this);
            mAlert.setText(message);
            View animView = null;
            View scrollView = null;
            errorView.requestFocus();
            // Maps the failing field to the container that shakes and the group centered on
            // screen: code errors scroll to the mobile group, password errors to the user group.
            switch (errorView.getTag().toString()) {
                case TAG_MOBILE:
                    animView = mMobileContainer;
                    scrollView = mMobileInfoGroup;
                    break;
                case TAG_NAME:
                    animView = mNameContainer;
                    scrollView = mUserInfoGroup;
                    break;
                case TAG_VERIFY:
                    animView = mVerifyContainer;
                    scrollView = mMobileInfoGroup;
                    break;
                case TAG_PASSWORD:
                    animView = mPasswordContainer;
                    scrollView = mUserInfoGroup;
                    break;
            }
            YoYoHelper.shake(animView);
            ScrollViewHelper.scrollVerticalCenter(mScrollView,scrollView);
        }
    }

    private class SendVerifyTask extends RestAsyncTask {
        private String mobile;

        public SendVerifyTask(String mobile) {
            this.mobile = mobile;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            AccountService service = RestClient.createAccountService();
            try {
                service.sendVerify(mobile);
                // 200 marks success; on a RetrofitError the HTTP status is returned, or 500 when
                // there is no response, such as when the connection fails.
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                return (e.getResponse() != null ? e.getResponse().getStatus() : 500);
            }
        }

        @Override
        protected void onPostExecute(Integer status) {
            switch (status) {
                case 200:
                    ActivityHelper.showToast(SignupActivity.this, "发送成功");
                    mSendVerify.setText("已发送");
                    mSendVerify.setEnabled(false);
                    // Keeps the button disabled for 60000 ms; the timer is stored so onDestroy can
                    // cancel it.
                    mSendVerifyCountDown = new SendVerifyCountDown(60000L).start();
                    break;
                default:
                    ActivityHelper.showToast(SignupActivity.this, "发送失败");
                    YoYoHelper.shake(mMobileContainer);
                    ScrollViewHelper.scrollVerticalCenter(mScrollView, mMobileInfoGroup);
                    break;
            }
        }
    }

    private class SendVerifyCountDown extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         */
        public SendVerifyCountDown(long millisInFuture) {
            // Ticks every 500 ms, so the shown seconds update at least once per second.
            super(millisInFuture, 500);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Dividing and adding 1 rounds the seconds up: 59500 ms shows 60 and 400 ms shows 1,
            // so 0 is never displayed.
            mSendVerify.setText("已发送(" + Long.toString(millisUntilFinished/1000 + 1) + ")");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its original label once the 60 seconds have
            // passed.
            mSendVerify.setEnabled(true);
            mSendVerify.setText(getString(R.string.action_send_verify));
        }
    }

    private class SignupTask extends ProgressAsyncTask {
        private String mobile;
        private String verify;
        private String name;
        private String password;

        /**
         * Field texts are copied here because doInBackground runs off the UI thread and must not
         * read the views.
         */
        public SignupTask(Context context) {
            super(context);
            this.mobile = mMobile.getText().toString();
            this.verify = mVerify.getText().toString();
            this.name = mName.getText().toString();
            this.password = mPassword.getText().toString();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                final AccountService service = RestClient.createAccountService();
                AccountModel account = service.signup(mobile,verify,name,password);
                // Sign-in and loading the account from the server share the try block with signup,
                // so 200 means all three steps succeeded and any RetrofitError maps to a status.
                AccountManager.signin(SignupActivity.this,account,password);
                AccountManager.initAccountFromRemote(SignupActivity.this);
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                return (e.getResponse() != null ? e.getResponse().getStatus() : 500);
            }
        }

        @Override
        protected void onPostExecute(Integer status) {
            onCancelled();
            switch (status) {
                case 200:
                    ActivityHelper.showToast(SignupActivity.this, "注册成功");
                    // Opens SigninActivity with the show_intro flag; FLAG_ACTIVITY_CLEAR_TOP
                    // clears activities above an existing SigninActivity, and finish closes this
                    // screen.
                    Intent intent = new Intent(SignupActivity.this, SigninActivity.class);
                    intent.putExtra("extra.show_intro", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    break;
                // Statuses other than those listed here show no message at all.
                case 400:
                    ActivityHelper.showToast(SignupActivity.this, "是否漏填了?");
                    break;
                case 401:
                    mAlert.setText("错误的验证码");
                    YoYoHelper.shake(mVerifyContainer);
                    ScrollViewHelper.scrollVerticalCenter(mScrollView, mMobileInfoGroup);
                    break;
                case 409:
                    mAlert.setText("该手机已注册");
                    YoYoHelper.shake(mMobileContainer);
                    ScrollViewHelper.scrollVerticalCenter(mScrollView, mMobileInfoGroup);
                    break;
                case 500:
                    ActivityHelper.showToast(SignupActivity.this, "服务器连接失败");
                    break;
            }
        }
    }

    /**
     * Builds the intent that opens this screen; the given mobile is stored under EXTRA_MOBILE, and
     * a null mobile leaves the field empty.
     */
    public static class Builder extends ActivityBuilder {
        String mobile;

        public Builder(Context context, String mobile) {
            super(context);
            this.mobile = mobile;
        }

        @Override
        public Intent create() {
            Intent intent = new Intent(getContext(), SignupActivity.class);
            intent.putExtra(SignupActivity.EXTRA_MOBILE, mobile);
            return intent;
        }
    }
}
