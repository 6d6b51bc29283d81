/*
 * Lets a new user fill in a profile one field at a time. Tapping a row opens a picker: chooser
 * screens for school and grade, a text dialog for major, a list for degree, a date picker for
 * birth and a gender dialog. Each accepted choice is stored in a field, shown in its row and sent
 * at once to ProfileIntroPresenter.updateProfile under a fixed key. The photo goes through
 * PhotoSelector, whose first picked path is passed to updatePhoto, and the presenter answers with
 * showPhoto. Skip and finish both only close the screen; no batch save happens there.
 */
package cn.ixtelix.neoclubmobile.ui.activity.intro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.presenter.intro.ProfileIntroPresenter;
import cn.ixtelix.neoclubmobile.ui.activity.common.ChooseProvinceActivity;
import cn.ixtelix.neoclubmobile.ui.activity.common.ChooseTextActivity;
import cn.ixtelix.neoclubmobile.ui.dialog.EditTextDialog;
import cn.ixtelix.neoclubmobile.ui.dialog.GenderPickerDialog;
import cn.ixtelix.neoclubmobile.util.DateUtils;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.image.PhotoSelector;
import cn.ixtelix.neoclubmobile.util.text.DateParser;
import cn.ixtelix.neoclubmobile.util.text.TextParser;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class ProfileIntroActivity extends BaseActivity implements ProfileIntroPresenter.View {
    /**
     * Request codes for the two chooser screens; onActivityResult handles these two and passes any
     * other code on to PhotoSelector.
     */
    private static final int REQUEST_CHOOSE_SCHOOL = 0x1001;
    private static final int REQUEST_CHOOSE_GRADE = 0x1002;

    @Bind(R.id.img_photo)
    ImageView mPhoto;
    @Bind(R.id.txt_school)
    TextView mTextSchool;
    @Bind(R.id.txt_major)
    TextView mTextMajor;
    @Bind(R.id.txt_degree)
    TextView mTextDegree;
    @Bind(R.id.txt_grade)
    TextView mTextGrade;
    @Bind(R.id.txt_birth)
    TextView mTextBirth;
    @Bind(R.id.txt_gender)
    TextView mTextGender;

    private PhotoSelector mPhotoSelector;
    private ProfileIntroPresenter mPresenter;
    /**
     * Last accepted values: mMajor and mGender seed their dialogs, while mBirth and mGender let an
     * unchanged pick be skipped. mBirth holds seconds, and 0 or less counts as unset.
     */
    private String mSchool;
    private String mMajor;
    private String mGrade;
    private String mDegree;
    private int mGender;
    private long mBirth;

    @OnClick(R.id.txt_skip)
    void onClickSkip() {
        finish();
    }

    @OnClick(R.id.txt_btn_finish)
    void onClickFinish() {
        finish();
    }

    @OnClick(R.id.img_photo)
    void onClickPhoto() {
        // Results come back through onActivityResult and onRequestPermissionsResult, which both
        // forward to mPhotoSelector.
        mPhotoSelector.startPickerActivity();
    }

    @OnClick(R.id.txt_school)
    void onClickSchool() {
        // The chosen school returns in onActivityResult under REQUEST_CHOOSE_SCHOOL.
        new ChooseProvinceActivity.Builder(this).setTypeSchool().startForResult(this, REQUEST_CHOOSE_SCHOOL);
    }

    @OnClick(R.id.txt_major)
    void onClickMajor() {
        new EditTextDialog.Builder(this)
                .setHint("请输入您的专业")
                .setText(mMajor)
                .setOnFinishListener(new EditTextDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String result, boolean valid) {
                        // valid comes from the dialog; an invalid result leaves the stored major,
                        // the row and the server side untouched.
                        if (valid) {
                            mMajor = result;
                            mTextMajor.setText(result);
                            mPresenter.updateProfile("major", mMajor);
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.txt_degree)
    void onClickDegree() {
        // Options come from the item_user_degree string array, and which indexes into that same
        // array.
        final String[] userDegree = getResources().getStringArray(R.array.item_user_degree);
        new AlertDialog.Builder(this)
                .setTitle("学历")
                .setItems(userDegree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String result = userDegree[which];
                        // Empty entries in the array are ignored rather than stored or sent.
                        if (!TextUtils.isEmpty(result)) {
                            mDegree = result;
                            mTextDegree.setText(result);
                            mPresenter.updateProfile("degree", mDegree);
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.txt_grade)
    void onClickGrade() {
        // The chosen grade returns in onActivityResult under REQUEST_CHOOSE_GRADE.
        new ChooseTextActivity.Builder(this).buildGradeActivity().startActivityForResult(REQUEST_CHOOSE_GRADE);
    }

    @OnClick(R.id.txt_birth)
    void onClickBirth() {
        long birthSeconds = mBirth;
        if (birthSeconds <= 0) {
            birthSeconds = 631126800; // default birth date when none is set yet
        }
        // The picker opens on the stored birth value, or on the default above, converted by
        // DateUtils.getCalendar.
        Calendar birthCalendar = DateUtils.getCalendar(birthSeconds);
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear uses the same zero-based numbering as the Calendar.MONTH
                        // value passed in below; the time is midnight in the device's default time
                        // zone.
                        Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                        // Integer division truncates milliseconds to whole seconds, so 5999 ms
                        // would become 5.
                        long newBirth = calendar.getTimeInMillis() / 1000;
                        // Picking the already stored day sends nothing to the presenter.
                        if (newBirth != mBirth) {
                            mBirth = newBirth;
                            mTextBirth.setText(DateParser.parseBirth(newBirth));
                            mPresenter.updateProfile("birth", newBirth);
                        }
                    }
                },
                birthCalendar.get(Calendar.YEAR),
                birthCalendar.get(Calendar.MONTH),
                birthCalendar.get(Calendar.DAY_OF_MONTH));
        // Days after the Calendar returned by DateUtils.getCalendar() cannot be picked.
        dpd.setMaxDate(DateUtils.getCalendar());
        dpd.show(getFragmentManager(), "DatepickerDialog");
    }

    @OnClick(R.id.txt_gender)
    void onClickGender() {
        new GenderPickerDialog.Builder(this)
                .setTitle("性别")
                .setGender(mGender)
                .setOnFinishListener(new GenderPickerDialog.OnFinishListener() {
                    @Override
                    public void onFinish(int selected) {
                        // Choosing the current gender is ignored; TextParser.parseGender turns the
                        // stored int into the row's text.
                        if (mGender != selected) {
                            mGender = selected;
                            mTextGender.setText(TextParser.parseGender(mGender));
                            mPresenter.updateProfile("gender", mGender);
                        }
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the two chooser codes and returns; any other request code reaches PhotoSelector
        // at the end.
        switch (requestCode) {
            case REQUEST_CHOOSE_SCHOOL:
                // Reads the chosen text from the extra.result.content extra; an empty or missing
                // value changes nothing.
                if (resultCode == ChooseProvinceActivity.RESULT_OK) {
                    String result = data.getStringExtra("extra.result.content");
                    if (!TextUtils.isEmpty(result)) {
                        mSchool = result;
                        mTextSchool.setText(result);
                        mPresenter.updateProfile("school", mSchool);
                    }
                }
                // Returning here whatever the result code keeps chooser results away from
                // PhotoSelector.
                return;
            case REQUEST_CHOOSE_GRADE:
                if (resultCode == ChooseTextActivity.RESULT_OK) {
                    String result = data.getStringExtra("extra.result.content");
                    if (!TextUtils.isEmpty(result)) {
                        mGrade = result;
                        mTextGrade.setText(result);
                        mPresenter.updateProfile("grade", mGrade);
                    } else {
                        // Same exit as the return below: an empty grade is dropped without an
                        // update.
                        return;
                    }
                }
                return;
        }
        // Only request codes other than the two above arrive here and are handed to PhotoSelector.
        mPhotoSelector.handlePhotoActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers are forwarded after the base handling, in the same way as activity
        // results.
        mPhotoSelector.handlePermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_profile);
        // Views are bound and the presenter attached before init, so later callbacks from
        // PhotoSelector or the presenter find both in place.
        ButterKnife.bind(this);
        mPresenter = new ProfileIntroPresenter();
        mPresenter.attachView(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    private void init() {
        mPhotoSelector = new PhotoSelector(this, new PhotoSelector.OnPhotoSelectedListener() {
            @Override
            public void onPhotoSelected(List<String> result) {
                // Only the first path is used; a null or empty list sends nothing.
                if (result != null && !result.isEmpty()) {
                    String path = result.get(0);
                    mPresenter.updatePhoto(path);
                }
            }
        });
        mPhotoSelector.setDoCrop();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void destroyView() {
        finish();
    }

    @Override
    public void showPhoto(String ossPath) {
        // Loads ossPath through ImageLoaderHelper with the type.70dp option into the photo view.
        ImageLoaderHelper.build().fromOSS(ossPath, "type.70dp").display(mPhoto);
    }

    public static class Builder extends ActivityBuilder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public Intent create() {
            return new Intent(getContext(), ProfileIntroActivity.class);
        }
    }
}
