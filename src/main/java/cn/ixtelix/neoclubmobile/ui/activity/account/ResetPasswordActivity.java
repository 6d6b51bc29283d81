/*
 * Lets a user reset a password using a mobile number, a verification code and a new password.
 * Button clicks run Saripaar validation, and the shared validateOnlyMobile flag tells the listener
 * callbacks which action follows. Checking only the mobile field leads to SendVerifyTask and a
 * 60-second button countdown; checking all fields leads to ResetPasswordTask. A failed check shows
 * the first error, shakes its container and scrolls it into view, and server statuses from the
 * reset task are surfaced the same way. Builder carries the mobile number in EXTRA_MOBILE, and
 * init copies it into the mobile field.
 */
package cn.ixtelix.neoclubmobile.ui.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;
import cn.ixtelix.neoclubmobile.util.widget.ScrollViewHelper;
import cn.ixtelix.neoclubmobile.util.widget.YoYoHelper;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Digits;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit.RetrofitError;

public class ResetPasswordActivity extends BaseActivity implements Validator.ValidationListener {
  public static final String EXTRA_MOBILE = "mobile";
  /**
   * Tags that init sets on the three EditTexts, so that onValidationFailed can tell which field
   * failed from its tag.
   */
  private static final String TAG_MOBILE = "mobileView";
  private static final String TAG_PASSWORD = "passwordView";
  private static final String TAG_VERIFY = "verifyView";

  private Validator validator;
  /**
   * Set by the two click handlers just before validating: true selects the send-code path, false
   * the full reset.
   */
  private boolean validateOnlyMobile = false;
  private CountDownTimer sendVerifyCountDown;

  @NotEmpty(trim = false, messageResId = R.string.error_mobile_required, sequence = 1)
  @Length(max = 11, min = 11, messageResId = R.string.error_invalid_mobile, sequence = 2)
  @Digits(integer = 11, messageResId = R.string.error_invalid_mobile, sequence = 3)
  @Order(1)
  @Bind(R.id.et_mobile)
  EditText mMobile;

  @NotEmpty(trim = false, messageResId = R.string.error_verify_required, sequence = 1)
  @Digits(integer = 6, messageResId = R.string.error_verify_required)
  @Length(max = 6, min = 6, messageResId = R.string.error_verify_required, sequence = 2)
  @Order(2)
  @Bind(R.id.et_verify)
  EditText mVerify;

  @NotEmpty(trim = false, messageResId = R.string.error_password_required, sequence = 1)
  @Password(min = 6, messageResId = R.string.error_invalid_password, sequence = 2)
  @Order(3)
  @Bind(R.id.et_password)
  EditText mPassword;

  @Bind(R.id.titleBar)
  TitleBar mTitleBar;
  @Bind(R.id.scrollView)
  ScrollView mScrollView;
  @Bind(R.id.txt_alert)
  TextView mAlert;
  @Bind(R.id.txt_btn_sendVerify)
  TextView mSendVerify;

  @Bind(R.id.vg_mobileContainer)
  ViewGroup mMobileContainer;
  @Bind(R.id.vg_verifyContainer)
  ViewGroup mVerifyContainer;
  @Bind(R.id.vg_passwordContainer)
  ViewGroup mPasswordContainer;
  @Bind(R.id.vg_mobileInfoGroup)
  ViewGroup mMobileInfoGroup;
  @Bind(R.id.vg_passwordGroup)
  ViewGroup mPasswordGroup;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reset_password);
    ButterKnife.bind(this);

    // The activity itself receives the results, through onValidationSucceeded and
    // onValidationFailed.
    validator = new Validator(this);
    validator.setValidationListener(this);

    init();
  }

  @Override
  protected void onDestroy() {
    // Stops the countdown so that its callbacks no longer update mSendVerify once the activity is
    // gone. The field is null if no code was ever sent.
    if (sendVerifyCountDown != null) {
      sendVerifyCountDown.cancel();
    }
    super.onDestroy();
  }

  private void init(){
    mMobile.setTag(TAG_MOBILE);
    mPassword.setTag(TAG_PASSWORD);
    mVerify.setTag(TAG_VERIFY);

    mTitleBar.bindActivity(this, true);

    String mobile = getIntent().getStringExtra(EXTRA_MOBILE);
    mMobile.setText(mobile);
  }

  @OnClick(R.id.vg_scrollViewRoot)
  void onClickRoot() {
    ActivityHelper.hideSoftInput(this);
  }

  @OnClick(R.id.txt_btn_sendVerify)
  void onClickSendVerify(){
    validateOnlyMobile = true;
    // validateTill checks fields in @Order order up to and including mMobile, so only the mobile
    // rules run.
    validator.validateTill(mMobile);
  }

  @OnTouch(R.id.et_mobile)
  boolean onTouchMobile() {
    ScrollViewHelper.scrollVerticalCenter(mScrollView, mMobileInfoGroup);
    // Returning false leaves the touch unconsumed, so the EditText still takes focus and places
    // the cursor.
    return false;
  }

  @OnTouch(R.id.et_verify)
  boolean onTouchVerify() {
    // The verify field scrolls to the same mMobileInfoGroup as the mobile field, matching the
    // scroll target used for verify errors.
    return onTouchMobile();
  }

  @OnTouch(R.id.et_password)
  boolean onTouchPassword() {
    ScrollViewHelper.scrollVerticalCenter(mScrollView, mPasswordContainer);
    return false;
  }

  @OnClick(R.id.txt_btn_resetPassword)
  void onClickResetPassword() {
    validateOnlyMobile = false;
    validator.validate();
  }

  @Override
  public void onValidationSucceeded() {
    mAlert.setText(null);

    // Disables the button before the request and starts a 60 000 ms countdown whose ticks rewrite
    // its text; onFinish re-enables it.
    if(validateOnlyMobile){
      mSendVerify.setText("已发送");
      mSendVerify.setEnabled(false);
      new SendVerifyTask(mMobile.getText().toString()).execute();
      sendVerifyCountDown = new SendVerifyCountDown(60 * 1000).start();
    }else{
      new ResetPasswordTask(mMobile.getText().toString(), mVerify.getText().toString(), mPassword.getText().toString()).execute();
    }
  }

  @Override
  public void onValidationFailed(List<ValidationError> errors) {
    mAlert.setText(null);

    // An empty error list is treated like success on the send-code path: the same disable, send
    // and countdown steps run.
    if(errors.size() == 0){
      mSendVerify.setText("已发送");
      mSendVerify.setEnabled(false);
      new SendVerifyTask(mMobile.getText().toString()).execute();
      sendVerifyCountDown = new SendVerifyCountDown(60 * 1000).start();
    }else{
      // Only the first error is shown, with only its first failed rule's message, so an empty
      // mobile field shows just the required message.
      ValidationError firstError = errors.get(0);
      View firstErrorView = firstError.getView();
      String errorMessage = firstError.getFailedRules().get(0).getMessage(this);

      mAlert.setText(errorMessage);
      firstErrorView.requestFocus();

      View shakeView = null;
      View scrollView = null;
      String tag = (String) firstErrorView.getTag();

      // Maps the failing field to a container to shake and a group to scroll to. Verify errors
      // scroll to mMobileInfoGroup rather than to their own container.
      switch (tag){
        case TAG_MOBILE:
          shakeView = mMobileContainer;
          scrollView = mMobileInfoGroup;
          break;
        case TAG_PASSWORD:
          shakeView = mPasswordContainer;
          scrollView = mPasswordGroup;
          break;
        case TAG_VERIFY:
          shakeView = mVerifyContainer;
          scrollView = mMobileInfoGroup;
          break;
      }

      YoYoHelper.shake(shakeView);
      ScrollViewHelper.scrollVerticalCenter(mScrollView, scrollView);
    }
  }

  private class SendVerifyCountDown extends CountDownTimer{

    public SendVerifyCountDown(long millisInFuture) {
      // Ticks every 500 ms, twice a second, so the shown seconds update promptly.
      super(millisInFuture, 500);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Integer division plus one rounds up: 59 600 ms left gives 59 + 1 = 60, and 400 ms left
      // gives 0 + 1 = 1.
      mSendVerify.setText("已发送(" + Long.toString(millisUntilFinished / 1000 + 1) + ")");
    }

    @Override
    public void onFinish() {
      mSendVerify.setEnabled(true);
      mSendVerify.setText(getString(R.string.action_send_verify));
    }
  }

  private class SendVerifyTask extends RestAsyncTask{
    private String mobile;

    public SendVerifyTask(String mobile) {
      this.mobile = mobile;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
      AccountService accountService = RestClient.createAccountService();

      try {
        accountService.sendVerify(mobile);

        return 200;
      } catch (RetrofitError e) {
        Logger.e(e, e.getMessage());
        // Failures with no HTTP response become 500, and onPostExecute shows the failure toast for
        // any status other than 200.
        return e.getResponse() != null ? e.getResponse().getStatus() : 500;
      }
    }

    @Override
    protected void onPostExecute(Integer status) {
      switch (status){
        case 200:
          ActivityHelper.showToast(ResetPasswordActivity.this, "发送成功");
          break;
        default:
          ActivityHelper.showToast(ResetPasswordActivity.this, "发送失败");
      }
    }
  }

  private class ResetPasswordTask extends RestAsyncTask {
    private String mobile;
    private String verify;
    private String password;

    public ResetPasswordTask(String mobile, String verify, String password) {
      this.mobile = mobile;
      this.verify = verify;
      this.password = password;
    }

    @Override
    protected void onPreExecute() {
      // Re-reads the password from the field on the UI thread, replacing the value given to the
      // constructor, before the base setup runs.
      password = mPassword.getText().toString();
      super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Void... voids) {
      AccountService accountService = RestClient.createAccountService();

      try {
        AccountModel accountModel = accountService.resetPassword(mobile, verify, password);
        // Runs only if resetPassword returned without throwing, and passes the returned account
        // and the entered password to AccountManager.signin.
        AccountManager.signin(ResetPasswordActivity.this, accountModel, password);

        return 200;
      } catch (RetrofitError e) {
        Logger.e(e, e.getMessage());
        return e.getResponse() != null ? e.getResponse().getStatus() : 500;
      }
    }

    @Override
    protected void onPostExecute(Integer status) {
      onCancelled();
      // Each status maps to one outcome: 400, 401 and 409 write into mAlert and shake the matching
      // containers, while 404 and 500 only show a toast.
      switch (status) {
        case 200:
          setResult(Activity.RESULT_OK);
          ActivityHelper.showToast(ResetPasswordActivity.this, "密码重设成功");
          Intent signinIntent = new Intent(ResetPasswordActivity.this, SigninActivity.class);
          // FLAG_ACTIVITY_CLEAR_TOP returns to an existing SigninActivity in the task and removes
          // the activities above it; finish then closes this screen.
          signinIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(signinIntent);
          finish();
          break;
        case 400:
          mAlert.setText("手机或密码格式错误");
          YoYoHelper.shake(mMobileContainer);
          YoYoHelper.shake(mPasswordContainer);
          ScrollViewHelper.scrollVerticalCenter(mScrollView, mMobileInfoGroup);
          break;
        case 404:
          ActivityHelper.showToast(ResetPasswordActivity.this, "您还未注册");
          break;
        case 401:
          mAlert.setText("错误的验证码");
          YoYoHelper.shake(mVerifyContainer);
          ScrollViewHelper.scrollVerticalCenter(mScrollView, mMobileInfoGroup);
          break;
        case 409:
          mAlert.setText("重复的手机号");
          YoYoHelper.shake(mMobileContainer);
          ScrollViewHelper.scrollVerticalCenter(mScrollView, mMobileInfoGroup);
          break;
        case 500:
          ActivityHelper.showToast(ResetPasswordActivity.this, "服务器连接失败");
          break;
      }
    }
  }

  /**
   * Builds the Intent for this screen; the mobile number passed here is prefilled in mMobile
   * through EXTRA_MOBILE.
   */
  public static class Builder extends ActivityBuilder{
    private String mobile;

    public Builder(Context context, String mobile) {
      super(context);

      this.mobile = mobile;
    }

    @Override
    public Intent create() {
      Intent intent = new Intent(getContext(), ResetPasswordActivity.class);
      intent.putExtra(EXTRA_MOBILE, mobile);

      return intent;
    }
  }
}
