/*
 * Collects the details for a new team one at a time: photo, name, city, phase, field and intro.
 * Values come from text dialogs, a list dialog, a city picker screen and a PhotoSelector, and each
 * choice is kept both in a private string and as its form button's text. Submitting passes a
 * TeamModel.Request and the photo path to a CreateTeamPresenter, which is attached in onCreate and
 * detached in onDestroy. The presenter reports back through showSuccess, which opens the team
 * detail screen and returns RESULT_OK. onActivityResult handles the city request itself and routes
 * every other request code to the PhotoSelector.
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
import cn.ixtelix.neoclubmobile.presenter.team.CreateTeamPresenter;
import cn.ixtelix.neoclubmobile.ui.activity.common.ChooseProvinceActivity;
import cn.ixtelix.neoclubmobile.ui.dialog.EditTextDialog;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.image.PhotoSelector;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;
import cn.ixtelix.neoclubmobile.util.widget.YoYoHelper;

import java.util.List;

public class CreateTeamActivity extends BaseActivity implements CreateTeamPresenter.View {

	/**
	 * Request code for the city picker. onActivityResult sends every other code to the photo
	 * selector, so any new request code needs its own case there.
	 */
	private static final int REQUEST_CHOOSE_CITY = 0x1001;

	@Bind(R.id.titleBar)
	TitleBar mTitleBar;

	@Bind(R.id.img_photo)
	ImageView mPhoto;

	@Bind(R.id.fb_name)
	FormButton mNameButton;

	@Bind(R.id.fb_city)
	FormButton mCityButton;

	@Bind(R.id.fb_phase)
	FormButton mPhaseButton;

	@Bind(R.id.fb_field)
	FormButton mFieldButton;

	@Bind(R.id.fb_intro)
	FormButton mIntroButton;

	private CreateTeamPresenter mPresenter;
	private PhotoSelector mPhotoSelector;

	/**
	 * Holds the first path from the last non-empty photo selection. It stays null if nothing is
	 * picked and is passed as is to createTeam.
	 */
	private String mPhotoPath;

	/**
	 * These values stay null until their dialog or picker supplies one, and only mName is checked
	 * before submitting.
	 */
	private String mName;
	private String mCity;
	private String mPhase;
	private String mField;
	private String mIntro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_team);
		// Views must be bound before init runs, because init uses mTitleBar right away.
		ButterKnife.bind(this);

		mPresenter = new CreateTeamPresenter();
		mPresenter.attachView(this);

		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		mPresenter.detachView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CHOOSE_CITY:
				if (resultCode == RESULT_OK) {
					// Only a non-empty result replaces the city, so an empty pick keeps the
					// previous choice and the previous button text.
					String city = data.getStringExtra("extra.result.content");
					if (!TextUtils.isEmpty(city)) {
						mCity = city;
						mCityButton.setText(mCity);
					}
				}
				break;
			default:
				// Any request code other than the city one goes to the photo selector, which must
				// ignore codes it does not own.
				mPhotoSelector.handlePhotoActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		mPhotoSelector.handlePermissionsResult(requestCode, permissions, grantResults);
	}

	private void init() {
		mTitleBar.bindActivity(this, true);

		mPhotoSelector = new PhotoSelector(this, new PhotoSelector.OnPhotoSelectedListener() {
			@Override
			public void onPhotoSelected(List<String> pathList) {
				// A null or empty selection leaves the previous photo and path unchanged. If
				// several paths come back, only the first is used.
				if (pathList == null || pathList.isEmpty()) {
					return;
				}
				mPhotoPath = pathList.get(0);
				ImageLoaderHelper.build()
						.fromFile(mPhotoPath)
						.display(mPhoto);
			}
		});
		mPhotoSelector.setDoCrop();
	}

	@OnClick(R.id.vg_photoContainer)
	void onClickPhotoContainer() {
		mPhotoSelector.startPickerActivity();
	}

	@OnClick(R.id.fb_name)
	void onClickName() {
		new EditTextDialog.Builder(this)
				.setTitle("团队名称")
				.setText(mName)
				.setMaxLength(getInteger(R.integer.rule_name))
				.setOnFinishListener(new EditTextDialog.OnFinishListener() {
					@Override
					public void onFinish(String result, boolean valid) {
						if (valid) {
							mName = result;
							mNameButton.setText(mName);
						} else {
							ActivityHelper.showToast(CreateTeamActivity.this, "名称不符合格式啊");
							YoYoHelper.shake(mNameButton);
						}
					}
				})
				.show();
	}

	@OnClick(R.id.fb_city)
	void onClickCity() {
		new ChooseProvinceActivity.Builder(this)
				.setTypeCity()
				.startForResult(this, REQUEST_CHOOSE_CITY);
	}

	@OnClick(R.id.fb_phase)
	void onClickPhase() {
		// The tapped index reads from the same resource array that fills the list, so the stored
		// phase is exactly the displayed string.
		final String[] teamPhase = getResources().getStringArray(R.array.item_team_phase);
		new AlertDialog.Builder(this)
				.setTitle("请选择阶段")
				.setItems(teamPhase, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mPhase = teamPhase[which];
						mPhaseButton.setText(mPhase);
					}
				})
				.show();
	}

	@OnClick(R.id.fb_field)
	void onClickField() {
		new EditTextDialog.Builder(this)
				.setTitle("团队领域")
				.setText(mField)
				.setMaxLength(getInteger(R.integer.rule_field))
				.setOnFinishListener(new EditTextDialog.OnFinishListener() {
					@Override
					public void onFinish(String result, boolean valid) {
						if (valid) {
							mField = result;
							mFieldButton.setText(mField);
						} else {
							ActivityHelper.showToast(CreateTeamActivity.this, "团队领域不符合格式啊");
							YoYoHelper.shake(mFieldButton);
						}
					}
				})
				.show();
	}

	@OnClick(R.id.fb_intro)
	void onClickIntro() {
		new EditTextDialog.Builder(this)
				.setTitle("团队简介")
				.setText(mIntro)
				.setMaxLength(getInteger(R.integer.rule_intro))
				.setMaxLines(4)
				.setOnFinishListener(new EditTextDialog.OnFinishListener() {
					@Override
					public void onFinish(String result, boolean valid) {
						if (valid) {
							mIntro = result;
							mIntroButton.setText(mIntro);
						} else {
							ActivityHelper.showToast(CreateTeamActivity.this, "团队简介不符合格式啊");
							YoYoHelper.shake(mIntroButton);
						}
					}
				})
				.show();
	}

	@OnClick(R.id.txt_btn_createTeam)
	void onClickCreateTeam() {
		// The name is the only required value; city, phase, field, intro and the photo path may
		// still be null when the request is built.
		if (TextUtils.isEmpty(mName)) {
			YoYoHelper.shake(mNameButton);
			ActivityHelper.showToast(this, "团队怎能没有名字");
			return;
		}
		// The arguments are city, field, intro, name, phase and then null, which is not the order
		// of the form, so they must be kept matched to the constructor's parameters.
		TeamModel.Request team = new TeamModel.Request(mCity, mField, mIntro, mName, mPhase, null);
		mPresenter.createTeam(team, mPhotoPath);
	}

	@Override
	public void showSuccess() {
		new TeamDetailActivity.Builder(this)
				.start();
		// RESULT_OK is set before finish so that JoinTeamActivity, waiting on its request code,
		// sees it and closes itself too.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public Context getViewContext() {
		return this;
	}

	@Override
	public void destroyView() {
		this.finish();
	}

	/**
	 * Builds the Intent that opens this screen; JoinTeamActivity uses it with startForResult.
	 */
	public static class Builder extends ActivityBuilder {

		public Builder(Context context) {
			super(context);
		}

		@Override
		public Intent create() {
			return new Intent(getContext(), CreateTeamActivity.class);
		}
	}

}
