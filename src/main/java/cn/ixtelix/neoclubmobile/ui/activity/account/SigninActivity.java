/*
 * Shows a mobile-and-password sign-in screen and sends an already signed-in user straight to the
 * main screen. onCreate either forwards and finishes, or inflates the layout, binds views and sets
 * up a Saripaar Validator. The sign-in button and the password field's editor action both call
 * validate, which reports back through onValidationSucceeded or onValidationFailed. Success starts
 * LoginTask, which signs in, stores the account and yields a status that onPostExecute turns into
 * a toast and, for 200, navigation.
 */
package cn.ixtelix.neoclubmobile.ui.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.AccountModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;
import cn.ixtelix.neoclubmobile.util.widget.ViewGroupHelper;
import cn.ixtelix.neoclubmobile.util.widget.YoYoHelper;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit.RetrofitError;

public class SigninActivity extends BaseActivity implements Validator.ValidationListener{
    public static final String           EXTRA_SHOW_INTRO = "extra.show_intro";
    /**
     * Tags are set on the two EditTexts in init so that onValidationFailed can tell which row to
     * shake.
     */
    public static final String           PASSWORD_TAG= "passwordView";
    public static final String           MOBILE_TAG="mobileView";

    /**
     * The mobile must be non-empty and exactly 11 characters long; for example "1380013" fails the
     * length rule and shows error_invalid_mobile.
     */
    @NotEmpty(messageResId = R.string.error_mobile_required)
    @Length(min = 11, max = 11, messageResId = R.string.error_invalid_mobile,sequence = 0)

    @Bind(R.id.et_mobile)                EditText mMobile;
    /**
     * The password must be non-empty and pass Saripaar's Password rule with at least 6 characters.
     */
    @NotEmpty(messageResId = R.string.error_password_required)
    @Password(min = 6, messageResId = R.string.error_invalid_password, sequence = 0)
    @Bind(R.id.et_password)              EditText mPassword;
    @Bind(R.id.vg_content)               ViewGroup mContent;
    @Bind(R.id.vg_mobileContainer)       ViewGroup mMobileContainer;
    @Bind(R.id.vg_passwordContainer)     ViewGroup mPasswordContainer;
    @Bind(R.id.vg_clearMobile)           ViewGroup mClearMobile;
    @Bind(R.id.vg_clearPassword)         ViewGroup mClearPassword;
    @Bind(R.id.img_background)           ImageView mBackground;

    //validator
    private Validator validator;

    @Bind(R.id.scrollView) ScrollView mScrollView;

    @OnClick(R.id.img_background)
    void onClickBackground(){
        ActivityHelper.hideSoftInput(this);
    }
    /**
     * A tap anywhere on the row moves focus to the mobile field, takes it from the password field
     * and raises the keyboard.
     */
    @OnClick(R.id.vg_mobileContainer)
    void onClickMobileContainer(){
        mMobile.requestFocus();
        mPassword.clearFocus();
        ActivityHelper.showSoftInput(this);
    }
    @OnClick(R.id.vg_passwordContainer)
    void onClickPasswordContainer(){
        mMobile.clearFocus();
        mPassword.requestFocus();
        ActivityHelper.showSoftInput(this);
    }
    @OnClick(R.id.vg_clearMobile)
    void onClickClearMobile(){mMobile.setText(null);}
    @OnClick(R.id.vg_clearPassword)
    void onClickClearPassword(){mPassword.setText(null);}

    @OnClick(R.id.txt_btn_signin)
    void onClickLoginButton(){
        validator.validate();
    }

    @OnClick(R.id.txt_signup)
    void onClickSignupButton(){
        // The typed mobile is passed on even when empty, so the sign-up screen can start from it.
        new SignupActivity.Builder(this, mMobile.getText().toString()).start();
    }

    @OnClick(R.id.txt_resetPassword)
    void onClickResetPassword(){
        new ResetPasswordActivity.Builder(this, mMobile.getText().toString()).start();
    }

    @OnTextChanged(R.id.et_mobile)
    void onTextChangedMobile(CharSequence text){
        // TextUtils.isEmpty treats null and "" alike, so the clear button shows only while the
        // field has text.
        if(TextUtils.isEmpty(text)){
            mClearMobile.setVisibility(View.GONE);
        }else{
            mClearMobile.setVisibility(View.VISIBLE);
        }
    }
    @OnTextChanged(R.id.et_password)
    void onTextChangedPassword(CharSequence text){
        if(TextUtils.isEmpty(text)){
            mClearPassword.setVisibility(View.GONE);
        }else{
            mClearPassword.setVisibility(View.VISIBLE);
        }
    }

    @OnEditorAction(R.id.et_password)
    boolean onEditorActionPassword(KeyEvent event){
        validator.validate();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When already signed in, the activity forwards to MainActivity with EXTRA_SHOW_INTRO
        // (default false). It returns before setContentView, so no views are bound, no validator
        // exists and init never runs.
        if(AccountManager.isSignin(this)){
            new MainActivity.Builder(this)
                    .setShowIntro(getIntent().getBooleanExtra(EXTRA_SHOW_INTRO, false))
                    .start();
            finish();
            return;
        }
        setContentView(R.layout.activity_signin);
        ButterKnife.bind(this);

        //validator
        validator = new Validator(this);
        validator.setValidationListener(this);

        init();
    }
    private void init(){
        mMobile.setTag(MOBILE_TAG);
        mPassword.setTag(PASSWORD_TAG);
        //登录背景动画
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.login_background);
        mBackground.startAnimation(anim);


        ViewGroupHelper.addOnKeyboardOpenListener(mContent, new ViewGroupHelper.OnKeyboardOpenListener() {
            @Override
            public void onKeyboardOpen() {
                // ScrollView clamps the target, so y 1000 scrolls as far down as the content
                // allows once the keyboard opens.
                mScrollView.smoothScrollTo(0,1000);
            }

            @Override
            public void onKeyboardClose() {

            }
        },false);
    }

    @Override
    public void onValidationSucceeded() {
        // Both fields have passed their rules here, so the mobile is 11 characters and the
        // password is at least 6.
        String mobile =  mMobile.getText().toString();
        String password = mPassword.getText().toString();
        new LoginTask(mobile, password).execute();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first error and its first failed rule are shown. For example, a mobile of "123"
        // puts the invalid-mobile message on that field and shakes mMobileContainer.
        ValidationError error = errors.get(0);
        View view = error.getView();
        Rule rule = error.getFailedRules().get(0);
        String message = rule.getMessage(this);
        if(view instanceof EditText){
            ((EditText) view).setError(message);
            view.requestFocus();
            // The tag set in init is the same PASSWORD_TAG constant, so the identity check picks
            // the password row for the password field and the mobile row otherwise.
            YoYoHelper.shake(view.getTag() == PASSWORD_TAG? mPasswordContainer: mMobileContainer);
        }else{
            // An error on a view that is not an EditText has no error bubble, so its message goes
            // to a toast.
            ActivityHelper.showToast(this, message);
        }
    }

    /**
     * Takes the validated mobile and password, passes this activity and the label "Signing in..."
     * to ProgressAsyncTask, and returns a status code from doInBackground to onPostExecute.
     */
    private class LoginTask extends ProgressAsyncTask{
        private String mobile, password;
        public  LoginTask(String mobile, String password){
            super(SigninActivity.this, "登录中...");
            this. mobile = mobile;
            this.password = password;
        }
        @Override
        protected Integer doInBackground(Void[] params) {
            int        status;
            try {
                // The three calls run in order: the remote sign-in, storing the returned account
                // with the password, then loading account data from the server. A RetrofitError in
                // any of them skips the rest.
                AccountModel user = RestClient.createAccountService().signin(mobile, password);
                AccountManager.signin(SigninActivity.this, user, password);
                AccountManager.initAccountFromRemote(SigninActivity.this);
                // Success is marked locally as 200, the one case onPostExecute treats as signed
                // in.
                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                // With a server reply, its HTTP status is used, for example 404 for a wrong mobile
                // or password. With no reply, as on a network failure, 500 stands for a failed
                // connection.
                status = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            onCancelled();
            // A status without a case, such as 401, shows no message and leaves the screen as it
            // is.
            switch (status){
                case 200://登录成功
                    ActivityHelper.showToast(SigninActivity.this, "登录成功");
                    new MainActivity.Builder(SigninActivity.this).start();
                    // Finishing removes this screen, so going back from the main screen does not
                    // return to sign-in.
                    finish();
                    break;
                case 400://手机号，或者密码格式错误
                    ActivityHelper.showToast(SigninActivity.this, "手机/密码 格式错误");
                    break;
                case 403:
                    ActivityHelper.showToast(SigninActivity.this, "您按得太快了，请休息一下");
                    break;
                case 404://手机号或者密码错误
                    ActivityHelper.showToast(SigninActivity.this, "手机号或密码错误");
                    break;
                case 500:
                    ActivityHelper.showToast(SigninActivity.this, "服务器连接失败");
                    break;
            }
        }
    }
}
