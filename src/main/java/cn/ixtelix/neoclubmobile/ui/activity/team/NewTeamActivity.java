/*
 * Presents a form for creating a team and submits it to the server. Text dialogs, a phase picker,
 * a city chooser and a requirements screen each store their result in a private field and show it
 * on a form button. onActivityResult routes child-screen results by request code and hands any
 * other code to the photo selector. Creating needs a non-empty name; NewTeamTask then snapshots
 * the fields, creates and caches the team, and if a photo was picked uploads it and updates the
 * team with the photo key.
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
import cn.ixtelix.neoclubmobile.content.cache.RoleCache;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.ReloadTeamTabEvent;
import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.TeamService;
import cn.ixtelix.neoclubmobile.ui.activity.common.ChooseProvinceActivity;
import cn.ixtelix.neoclubmobile.ui.dialog.EditTextDialog;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTagFlow;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSFileNameHelper;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSHelper;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.image.PhotoSelector;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;
import cn.ixtelix.neoclubmobile.util.widget.YoYoHelper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.orhanobut.logger.Logger;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class NewTeamActivity extends BaseActivity {

    /**
     * create returns the same Intent instance on every call, so any extras put on it stay for
     * later calls.
     */
    public static class Builder extends ActivityBuilder {

        private Intent mIntent;

        public Builder(Context context) {
            super(context);

            mIntent = new Intent(context, NewTeamActivity.class);
        }

        @Override
        public Intent create() {
            return mIntent;
        }
    }

    /**
     * Request codes for the two child screens started from this form.
     */
    private static final int REQUEST_CHOOSE_CITY = 0x1001;
    private static final int REQUEST_CHOOSE_REQUIREMENTS = 0x1002;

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
    @Bind(R.id.roleTagFlow)
    RoleTagFlow mRoleTagFlow;
    @Bind(R.id.fb_requirement)
    FormButton mRequirementButton;

    /**
     * The picked photo comes back through the default branch of onActivityResult and then the
     * listener set up in init.
     */
    @OnClick(R.id.vg_photoContainer)
    void onClickPhotoContainer() {
        mPhotoSelector.startPickerActivity();
    }

    @OnClick(R.id.fb_name)
    void onClickName() {
        // The dialog is seeded with the current name, so reopening it edits the value rather than
        // starting empty. The length limit comes from an integer resource, and an invalid result
        // leaves mName unchanged while the button shakes.
        new EditTextDialog.Builder(this)
                .setTitle("团队名称")
                .setText(mName)
                .setMaxLength(getResources().getInteger(R.integer.rule_name))
                .setOnFinishListener(new EditTextDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String result, boolean valid) {
                        if (valid) {
                            mName = result;
                            mNameButton.setText(mName);
                        } else {
                            ActivityHelper.showToast(NewTeamActivity.this, "名称不符合格式啊");
                            YoYoHelper.shake(mNameButton);
                        }
                    }
                }).show();
    }

    @OnClick(R.id.fb_city)
    void onClickCity() {
        // The extra asks the chooser for a city. Its answer returns under REQUEST_CHOOSE_CITY.
        Intent intent = new Intent(this, ChooseProvinceActivity.class);
        intent.putExtra("extra.param.type", "type.city");
        startActivityForResult(intent, REQUEST_CHOOSE_CITY);
    }

    @OnClick(R.id.fb_phase)
    void onClickPhase() {
        // The chosen index reads from the same array the dialog lists, so mPhase is always one of
        // these resource strings.
        final String[] teamPhase = getResources().getStringArray(R.array.item_team_phase);
        new AlertDialog.Builder(this)
                .setTitle("请选择阶段")
                .setItems(teamPhase, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPhase = teamPhase[which];
                        mPhaseButton.setText(mPhase);
                    }
                }).show();
    }

    @OnClick(R.id.fb_field)
    void onClickField() {
        new EditTextDialog.Builder(this)
                .setTitle("团队领域")
                .setText(mField)
                .setMaxLength(getResources().getInteger(R.integer.rule_field))
                .setOnFinishListener(new EditTextDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String result, boolean valid) {
                        if (valid) {
                            mField = result;
                            mFieldButton.setText(mField);
                        } else {
                            ActivityHelper.showToast(NewTeamActivity.this, "团队领域不符合格式啊");
                            YoYoHelper.shake(mFieldButton);
                        }
                    }
                }).show();
    }

    @OnClick(R.id.fb_intro)
    void onClickIntro() {
        new EditTextDialog.Builder(this)
                .setTitle("团队简介")
                .setText(mIntro)
                .setMaxLength(getResources().getInteger(R.integer.rule_intro))
                .setMaxLines(4)
                .setOnFinishListener(new EditTextDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String result, boolean valid) {
                        if (valid) {
                            mIntro = result;
                            mIntroButton.setText(mIntro);
                        } else {
                            ActivityHelper.showToast(NewTeamActivity.this, "团队简介不符合格式啊");
                            YoYoHelper.shake(mIntroButton);
                        }
                    }
                }).show();
    }

    @OnClick(R.id.vg_requirementSkillsContainer)
    void onClickSkillTagGroup() {
        // Hands the current list of role ids to the requirements screen. The new list arrives
        // under REQUEST_CHOOSE_REQUIREMENTS.
        new RequirementsActivity.Builder(this, mRequirements).startForResult(this, REQUEST_CHOOSE_REQUIREMENTS);
    }

    @OnClick(R.id.fb_requirement)
    void onClickRequirement() {
        new EditTextDialog.Builder(this)
                .setTitle("团队需求")
                .setText(mRequirement)
                .setMaxLength(getResources().getInteger(R.integer.rule_intro))
                .setMaxLines(4)
                .setOnFinishListener(new EditTextDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String result, boolean valid) {
                        if (valid) {
                            mRequirement = result;
                            mRequirementButton.setText(mRequirement);
                        } else {
                            ActivityHelper.showToast(NewTeamActivity.this, "团队需求不符合格式啊");
                            YoYoHelper.shake(mRequirementButton);
                        }
                    }
                }).show();
    }

    @OnClick(R.id.btn_createTeam)
    void onClickCreateTeam() {
        // The name is the only field checked here. Every other field may still be null and is sent
        // as it is.
        if (TextUtils.isEmpty(mName)) {
            YoYoHelper.shake(mNameButton);
            ActivityHelper.showToast(this, "团队怎能没有名字");
        } else {
            // Each click starts a new task that copies the fields at that moment.
            new NewTeamTask().execute();
        }
    }

    private PhotoSelector mPhotoSelector;

    /**
     * mPhotoPath stays null until a photo is picked. While it is null, the task skips the upload
     * and the second update.
     */
    private String mPhotoPath;
    private String mName;
    private String mCity;
    private String mPhase;
    private String mField;
    private String mIntro;
    /**
     * mRequirements starts as an empty list in init and is replaced, not appended to, by each
     * result from the requirements screen.
     */
    private ArrayList<Integer> mRequirements;
    private String mRequirement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_team);
        // Binding must come before init, because init calls methods on mTitleBar and mRoleTagFlow.
        ButterKnife.bind(this);

        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHOOSE_CITY:
                if (resultCode == RESULT_OK) {
                    String city = data.getStringExtra("extra.result.content");
                    // A missing or empty city leaves the previous choice and button text in place.
                    if (!TextUtils.isEmpty(city)) {
                        mCity = city;
                        mCityButton.setText(mCity);
                    }
                }
                break;
            case REQUEST_CHOOSE_REQUIREMENTS:
                if (resultCode == RESULT_OK) {
                    // Each returned id is matched to the first role in RoleCache with that id, and
                    // ids with no match are dropped. The tags keep the order of mRequirements. For
                    // example, ids [3, 7] with only role 7 cached give a single tag.
                    mRequirements = data.getIntegerArrayListExtra("extra.requirements");
                    List<RoleModel> requireSkills = new ArrayList<RoleModel>();
                    for (int categoryId : mRequirements) {
                        for (RoleModel role : RoleCache.getContent()) {
                            if (role.getId() == categoryId) {
                                requireSkills.add(role);
                                break;
                            }
                        }
                    }
                    mRoleTagFlow.bindRoles(requireSkills);
                }
                break;
            default:
                // Every request code other than the two above goes to the photo selector.
                mPhotoSelector.handlePhotoActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void init() {
        mTitleBar.bindActivity(this, true);

        mPhotoSelector = new PhotoSelector(this, new PhotoSelector.OnPhotoSelectedListener() {
            @Override
            public void onPhotoSelected(List<String> pathList) {
                // Only the first path is used. A null or empty list keeps any earlier photo.
                if (pathList != null && !pathList.isEmpty()) {
                    mPhotoPath = pathList.get(0);
                    ImageLoaderHelper.build().fromFile(mPhotoPath).display(mPhoto);
                }
            }
        });
        mPhotoSelector.setDoCrop();

        mRequirements = new ArrayList<>();
        // The flow starts bound to an empty role list, so it has content even before any
        // requirements are chosen.
        mRoleTagFlow.bindRoles(new ArrayList<RoleModel>());
    }

    private class NewTeamTask extends ProgressAsyncTask {

        private String photoPath;
        private String name;
        private String city;
        private String phase;
        private String field;
        private String intro;
        private ArrayList<Integer> requirementSkills;
        private String requirement;

        /**
         * Runs on the calling thread and copies each field into the task, so the background
         * request uses the values current at submission. requirementSkills refers to the same list
         * object as mRequirements.
         */
        public NewTeamTask() {
            super(NewTeamActivity.this, "正在创建...");
            photoPath = mPhotoPath;
            name = mName;
            city = mCity;
            phase = mPhase;
            field = mField;
            intro = mIntro;
            requirementSkills = mRequirements;
            requirement = mRequirement;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            TeamModel.Request request = new TeamModel.Request(city, field, intro, name, phase, photoPath, requirement,
                    requirementSkills, 1);
            int status;
            try {
                TeamService teamService = RestClient.createTeamService();
                TeamModel myTeam = teamService.newTeam(AccountManager.getToken(NewTeamActivity.this), request);

                // The new team is cached before the photo step. If the upload or update then
                // fails, the team stays cached but the status reported is an error.
                TeamCache.setMyTeam(NewTeamActivity.this, myTeam);
                if (!TextUtils.isEmpty(photoPath)) {
                    // The photo key is derived from the new team's id, which is why the upload can
                    // only happen after creation. The storage service is created only if it is not
                    // already on.
                    String photoKey = OSSFileNameHelper.createTeamAvatarFileName(myTeam.getId());
                    if (!OSSHelper.isServiceOn()) {
                        OSSHelper.createService(NewTeamActivity.this);
                    }
                    OSSHelper.uploadImage(photoPath, photoKey);
                    myTeam.setPhotoUrl(photoKey);
                    // The second call sends the team again with the photo key set. Its response
                    // then replaces the cached team.
                    myTeam = teamService.updateTeam(AccountManager.getToken(NewTeamActivity.this),
                            new TeamModel.Request(myTeam));
                    TeamCache.setMyTeam(NewTeamActivity.this, myTeam);
                }
                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                // A Retrofit error with a response keeps its HTTP status. Without a response it
                // becomes 500, a missing photo file becomes 400, and storage errors become 500.
                status = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            } catch (FileNotFoundException e) {
                Logger.e(e, e.getMessage());
                status = 400;
            } catch (ServiceException | ClientException e) {
                Logger.e(e, e.getMessage());
                status = 500;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            // Only 200 and 409 get a message. On 200 the task posts a reload event and closes the
            // activity; any other status leaves the form open with its values, so it can be
            // submitted again.
            switch (status) {
                case 200:
                    ActivityHelper.showToast(NewTeamActivity.this, "创建成功");
                    EventManager.post(new ReloadTeamTabEvent());
                    finish();
                    break;
                case 409:
                    ActivityHelper.showToast(NewTeamActivity.this, "你已经有团队了");
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
