/*
 * Shows the signed-in user's extra profile details and lets each row be edited in place. onCreate
 * binds the views, attaches a MoreProfilePresenter and asks it to load the profile for the stored
 * user id. The presenter answers through showProfile, which keeps the model in mProfile and fills
 * every row. Each row's handler opens a dialog or starts a chooser screen. When the chosen value
 * differs from the current one, the handler updates the row text, writes the value into mProfile
 * and passes the model with a field key to the presenter. The gender, birth and degree handlers
 * and the result callbacks read mProfile, so they rely on showProfile having run first.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.presenter.user.MoreProfilePresenter;
import cn.ixtelix.neoclubmobile.ui.activity.common.ChooseProvinceActivity;
import cn.ixtelix.neoclubmobile.ui.activity.common.ChooseTextActivity;
import cn.ixtelix.neoclubmobile.ui.dialog.EditTextDialog;
import cn.ixtelix.neoclubmobile.ui.dialog.GenderPickerDialog;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;
import cn.ixtelix.neoclubmobile.util.DateUtils;
import cn.ixtelix.neoclubmobile.util.text.DateParser;
import cn.ixtelix.neoclubmobile.util.text.TextParser;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class MyMoreProfileActivity extends BaseActivity implements
        MoreProfilePresenter.View {

    /**
     * These request codes let onActivityResult tell which chooser returned; 0x1001 is 4097 and
     * 0x1002 is 4098.
     */
    private static final int REQUEST_CHOOSE_SCHOOL = 0x1001;
    private static final int REQUEST_CHOOSE_GRADE = 0x1002;

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;

    @Bind(R.id.fb_name)
    FormButton mName;

    @Bind(R.id.fb_gender)
    FormButton mGender;

    @Bind(R.id.fb_birth)
    FormButton mBirth;

    @Bind(R.id.fb_school)
    FormButton mSchool;

    @Bind(R.id.fb_degree)
    FormButton mDegree;

    @Bind(R.id.fb_grade)
    FormButton mGrade;

    @Bind(R.id.fb_major)
    FormButton mMajor;

    /**
     * Created and attached in onCreate and detached in onDestroy; every edit is sent through it.
     */
    private MoreProfilePresenter mPresenter;

    /**
     * Set only by showProfile. The edit handlers change this one instance in place and hand it
     * back to the presenter, so it carries every edit made on this screen.
     */
    private ProfileModel mProfile;

    @OnClick(R.id.fb_name)
    void onClickName() {
        new EditTextDialog.Builder(this)
                .setTitle("昵称")
                .setHint("请输入昵称")
                .setText(mName.getText())
                .setMaxLength(getResources().getInteger(R.integer.rule_name))
                .setOnFinishListener(new EditTextDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String result, boolean valid) {
                        // Removes every space, not just leading and trailing ones, so " a b "
                        // becomes "ab". The name goes through updateName and is not written into
                        // mProfile.
                        String s = result.replaceAll(" ", "");
                        // Skips the update when the cleaned text equals the stored name or when
                        // the dialog reports the input as invalid.
                        if (!s.equals(mProfile.getUser().getName()) && valid) {
                            mName.setText(s);
                            mPresenter.updateName(s);
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.fb_gender)
    void onClickGender() {
        new GenderPickerDialog.Builder(this)
                .setTitle("性别")
                .setGender(mProfile.getGender())
                .setOnFinishListener(new GenderPickerDialog.OnFinishListener() {
                    @Override
                    public void onFinish(int gender) {
                        // Only a changed value updates the row and reaches the presenter; picking
                        // the current gender does nothing.
                        if (mProfile.getGender() != gender) {
                            mGender.setText(TextParser.parseGender(gender));
                            mProfile.setGender(gender);
                            mPresenter.updateProfile(mProfile, "gender", gender);
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.fb_birth)
    void onClickBirth() {
        // Birth is held in seconds since the epoch. Zero or a negative value counts as unset, and
        // the picker then opens at 1 January 1990 (month 0 is January in Calendar).
        long seconds = mProfile.getBirth();
        Calendar birthCalendar = DateUtils.getCalendar(seconds);
        if (seconds <= 0) {
            birthCalendar.set(1990, 0, 1);
        }
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                // Converts the picked date at local midnight to seconds. In UTC, year 1990, month
                // 0, day 1 gives 631152000000 ms, stored as 631152000.
                long newBirth = new GregorianCalendar(year, monthOfYear, dayOfMonth).getTimeInMillis() / 1000;
                if (newBirth != mProfile.getBirth()) {
                    mBirth.setText(DateParser.parseBirth(newBirth));
                    mProfile.setBirth(newBirth);
                    mPresenter.updateProfile(mProfile, "birth", newBirth);
                }
            }
        }, birthCalendar.get(Calendar.YEAR), birthCalendar.get(Calendar.MONTH), birthCalendar.get(Calendar.DATE));
        // The deprecated Date constructor counts years from 1900, so the earliest date that can be
        // picked is 1 January 1900.
        dpd.setMinDate(DateUtils.getCalendar(new Date(0, 0, 1)));
        dpd.setMaxDate(DateUtils.getCalendar());
        dpd.show(getFragmentManager(), "DatepickerDialog");
    }

    @OnClick(R.id.fb_school)
    void onClickSchool() {
        // The chosen school comes back in onActivityResult under REQUEST_CHOOSE_SCHOOL.
        new ChooseProvinceActivity.Builder(this)
                .setTypeSchool().startForResult(this, REQUEST_CHOOSE_SCHOOL);
    }

    @OnClick(R.id.fb_degree)
    void onClickDegree() {
        // The dialog lists this array, and which indexes into the same array, so the tapped label
        // itself becomes the stored degree text.
        final String[] userDegree = getResources().getStringArray(R.array.item_user_degree);
        new AlertDialog.Builder(this)
                .setTitle(mDegree.getLabel())
                .setItems(userDegree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String result = userDegree[which];
                        // An empty entry, or a tap on the current degree, changes nothing.
                        if (!TextUtils.isEmpty(result) && !result.equals(mProfile.getDegree())) {
                            mDegree.setText(result);
                            mProfile.setDegree(result);
                            mPresenter.updateProfile(mProfile, "degree", result);
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.fb_grade)
    void onClickGrade() {
        // The chosen grade arrives in onActivityResult under REQUEST_CHOOSE_GRADE.
        new ChooseTextActivity.Builder(this).buildGradeActivity().startActivityForResult(REQUEST_CHOOSE_GRADE);
    }

    @OnClick(R.id.fb_major)
    void onClickMajor() {
        new EditTextDialog.Builder(this)
                .setTitle("专业")
                .setHint("请输入专业")
                .setText(mMajor.getText())
                .setMaxLength(getResources().getInteger(R.integer.rule_name))
                .setOnFinishListener(new EditTextDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String result, boolean valid) {
                        String s = result.replaceAll(" ", "");
                        // Major is compared with the row's current text, then written both to the
                        // row and into mProfile before the presenter is called.
                        if (!s.equals(mMajor.getText()) && valid) {
                            mMajor.setText(s);
                            mProfile.setMajor(s);
                            mPresenter.updateProfile(mProfile, "major", s);
                        }
                    }
                })
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, whose required lookups fail on missing
        // views. The presenter is attached before init so that loadProfile has a view to report
        // back to.
        setContentView(R.layout.activity_my_more_profile);
        ButterKnife.bind(this);
        mPresenter = new MoreProfilePresenter();
        mPresenter.attachView(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view attached in onCreate.
        mPresenter.detachView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both choosers return their text under the "extra.result.content" key. A cancelled
        // chooser, or an empty or unchanged value, leaves the row and the profile untouched. Any
        // other request code is ignored.
        switch (requestCode) {
            case REQUEST_CHOOSE_SCHOOL:
                if (resultCode == Activity.RESULT_OK) {
                    String school = data.getStringExtra("extra.result.content");
                    if (!TextUtils.isEmpty(school) && !school.equals(mProfile.getSchool())) {
                        mSchool.setText(school);
                        mProfile.setSchool(school);
                        mPresenter.updateProfile(mProfile, "school", school);
                    }
                }
                break;
            case REQUEST_CHOOSE_GRADE:
                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getStringExtra("extra.result.content");
                    if (!TextUtils.isEmpty(result) && !result.equals(mProfile.getGrade())) {
                        mGrade.setText(result);
                        mProfile.setGrade(result);
                        mPresenter.updateProfile(mProfile, "grade", result);
                    }
                }
                break;
        }
    }

    private void init() {
        mTitleBar.bindActivity(this);
        // The presenter is given the user id before loadProfile, which needs it.
        mPresenter.setUserId(AccountManager.getUserId(this));
        mPresenter.loadProfile();
    }

    @Override
    public void showProfile(ProfileModel profile) {
        // Kept so the edit handlers can compare against it and modify it.
        mProfile = profile;
        mName.setText(profile.getUser().getName());
        mGender.setText(TextParser.parseGender(profile.getGender()));
        mBirth.setText(DateParser.parseBirth(profile.getBirth()));
        mSchool.setText(profile.getSchool());
        mDegree.setText(profile.getDegree());
        mGrade.setText(profile.getGrade());
        mMajor.setText(profile.getMajor());
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void destroyView() {
        // Lets the presenter close this screen.
        finish();
    }

    public static class Builder extends ActivityBuilder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Intent create() {
            // The intent targets this activity through ActivityBuilder's createIntent.
            return createIntent(MyMoreProfileActivity.class);
        }

    }

}
