/*
 * Lets the user edit their own team's photo, name, city, phase, field and intro, or dissolve the
 * team. The presenter loads the team and calls showTeam, which stores it in mTeam and fills the
 * form. Each edit handler compares the new value with mTeam, changes that same object and passes
 * it to updateTeam only when the value differs. City comes back through onActivityResult and the
 * photo through PhotoSelector. Deleting needs a confirmation dialog, and the presenter then calls
 * showDeleteTeamSuccess, which closes the screen.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.presenter.team.MyTeamEditPresenter;
import cn.ixtelix.neoclubmobile.ui.activity.common.ChooseProvinceActivity;
import cn.ixtelix.neoclubmobile.ui.dialog.EditTextDialog;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.image.PhotoSelector;

import com.orhanobut.logger.Logger;

import java.util.List;

public class MyTeamEditActivity extends BaseActivity implements MyTeamEditPresenter.View {

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;

    @Bind(R.id.img_photo)
    ImageView mPhoto;
    @Bind(R.id.fb_name)
    FormButton mName;
    @Bind(R.id.fb_member)
    FormButton mMember;
    @Bind(R.id.fb_city)
    FormButton mCity;
    @Bind(R.id.fb_phase)
    FormButton mPhase;
    @Bind(R.id.fb_field)
    FormButton mField;
    @Bind(R.id.fb_intro)
    FormButton mIntro;

    /**
     * The team on screen, assigned only in showTeam. Every edit handler reads and changes this one
     * object, so none of them can work before the presenter has delivered a team.
     */
    private TeamModel mTeam;

    private MyTeamEditPresenter mPresenter;
    /**
     * Created in init after the views are bound. Activity results and permission results are
     * forwarded to it, so it has to exist before either arrives.
     */
    private PhotoSelector mPhotoSelector;

    @OnClick(R.id.vg_photoContainer)
    void onClickPhotoContainer() {
        mPhotoSelector.startPickerActivity();
    }

    @OnClick(R.id.fb_name)
    void onClickName() {
        // The dialog opens with the current name and limits input to the rule_name resource
        // length.
        new EditTextDialog.Builder(this)
                .setTitle("名称(8字以内)")
                .setText(mTeam.getName())
                .setHint("请输入新的团队名称")
                .setMaxLength(getResources().getInteger(R.integer.rule_name))
                .setOnFinishListener(new EditTextDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String result, boolean valid) {
                        // An update goes out only for a valid, different result. With the name
                        // "A", a result of "A", or an invalid "B", leaves the team untouched,
                        // while a valid "B" sets the name and calls updateTeam.
                        if (!mTeam.getName().equals(result) && valid) {
                            mTeam.setName(result);
                            mPresenter.updateTeam(mTeam);
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.fb_member)
    void onClickMember() {
        Intent intent = new Intent(this, MyTeamMemberActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.fb_city)
    void onClickCity() {
        new ChooseProvinceActivity.Builder(this)
                .setTypeCity()
                .startForResult(this, REQUEST_CHOOSE_CITY);
    }

    @OnClick(R.id.fb_phase)
    void onClickPhase() {
        // The choices come from the item_team_phase array, and which indexes that same array:
        // picking the second entry stores teamPhase[1].
        String[] teamPhase = getResources().getStringArray(R.array.item_team_phase);
        new AlertDialog.Builder(this)
                .setTitle("请选择阶段")
                .setItems(teamPhase, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String result = teamPhase[which];
                        if (!mTeam.getPhase().equals(result)) {
                            mTeam.setPhase(result);
                            mPresenter.updateTeam(mTeam);
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.fb_field)
    void onClickField() {
        new EditTextDialog.Builder(this)
                .setTitle("领域(6字以内)")
                .setText(mTeam.getField())
                .setHint("请输入领域")
                .setMaxLength(getResources().getInteger(R.integer.rule_field))
                .setOnFinishListener(new EditTextDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String result, boolean valid) {
                        // TextUtils.equals treats two nulls as equal and does not throw when the
                        // current field is null, unlike the String.equals calls used for name and
                        // intro.
                        if (!TextUtils.equals(mTeam.getField(), result) && valid) {
                            mTeam.setField(result);
                            mPresenter.updateTeam(mTeam);
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.fb_intro)
    void onClickIntro() {
        new EditTextDialog.Builder(this)
                .setTitle("简介(140字以内)")
                .setText(mTeam.getIntro())
                .setMaxLines(4)
                .setHint("请输入简介")
                .setMaxLength(getResources().getInteger(R.integer.rule_intro))
                .setOnFinishListener(new EditTextDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String result, boolean valid) {
                        if (!mTeam.getIntro().equals(result) && valid) {
                            mTeam.setIntro(result);
                            mPresenter.updateTeam(mTeam);
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.txt_btn_deleteTeam)
    void onClickDeleteTeam() {
        // Deletion runs only from the positive button. The negative button has no listener and
        // just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage("你真的要解散\"" + mTeam.getName() + "\"吗")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.deleteTeam();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Request code for the city picker. onActivityResult sends every other request code to the
     * photo selector.
     */
    private static final int REQUEST_CHOOSE_CITY = 4097;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHOOSE_CITY:
                if (resultCode == RESULT_OK) {
                    // The chosen city comes back under the "extra.result.content" key. A cancelled
                    // pick, an empty city or the current city sends no update.
                    String city = data.getStringExtra("extra.result.content");
                    if (!TextUtils.isEmpty(city) && !city.equals(mTeam.getCity())) {
                        mTeam.setCity(city);
                        mPresenter.updateTeam(mTeam);
                    }
                }
                break;
            default:
                // Any other request code is left to the selector, which handles the results of its
                // own picking and cropping.
                mPhotoSelector.handlePhotoActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the selector in the same way as activity results.
        mPhotoSelector.handlePermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_edit);
        // Binding has to follow setContentView so the layout's views exist. The presenter is
        // attached before init because init calls loadTeam on it.
        ButterKnife.bind(this);

        mPresenter = new MyTeamEditPresenter();
        mPresenter.attachView(this);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view attached in onCreate.
        mPresenter.detachView();
    }

    private void init() {
        mTitleBar.bindActivity(this, true);

        mPhotoSelector = new PhotoSelector(this, new PhotoSelector.OnPhotoSelectedListener() {
            @Override
            public void onPhotoSelected(List<String> paths) {
                // Only the first selected path is uploaded, so with two paths only paths.get(0) is
                // sent. A null or empty list does nothing.
                if (paths != null && !paths.isEmpty()) {
                    mPresenter.updatePhoto(paths.get(0));
                }
            }
        });
        // Cropping is switched on before any pick can start.
        mPhotoSelector.setDoCrop();

        // Runs last, so showTeam fills mTeam and the form only after the title bar and selector
        // are ready.
        mPresenter.loadTeam();
    }

    @Override
    public void showTeam(TeamModel team) {
        mTeam = team;

        Logger.i("photo url : %s", mTeam.getPhotoUrl());
        // The photo is requested from OSS with the "type.70dp" style, with a team placeholder
        // drawable set.
        ImageLoaderHelper.build()
                .fromOSS(mTeam.getPhotoUrl(), "type.70dp")
                .setPlaceHolder(R.mipmap.ic_team_placeholder_60dp)
                .display(mPhoto);

        mName.setText(mTeam.getName());
        // The size is shown with the 人 suffix, so a team of 5 reads "5人".
        mMember.setText(String.valueOf(mTeam.getSize()) + "人");
        mCity.setText(mTeam.getCity());
        mPhase.setText(mTeam.getPhase());
        mField.setText(mTeam.getField());
        mIntro.setText(mTeam.getIntro());
    }

    @Override
    public void showDeleteTeamSuccess() {
        // Reports result code 2 to the screen that started this one, then closes.
        setResult(2);
        finish();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void destroyView() {
        // The presenter ends the screen through this call, which just finishes the activity.
        finish();
    }

    /**
     * Gives ActivityBuilder, through create(), an intent aimed at this activity with no extras.
     */
    public static class Builder extends ActivityBuilder {

        private Intent intent;

        public Builder(Context context) {
            super(context);
            intent = new Intent(context, MyTeamEditActivity.class);
        }

        @Override
        public Intent create() {
            return intent;
        }

    }

}
