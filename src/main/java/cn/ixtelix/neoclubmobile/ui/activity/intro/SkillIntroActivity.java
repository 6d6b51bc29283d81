/*
 * Lets the user manage skills during onboarding. One tag flow shows the user's own skills and
 * another shows offered skills passed in the launching intent; each tap is forwarded to a
 * SkillIntroPresenter, which reports back through the View callbacks. onCreate binds the views,
 * attaches the presenter, then has init register listeners before asking the presenter to load the
 * user; onDestroy detaches it. Tapping an owned skill asks to confirm deletion, tapping an offered
 * skill adds it, and the add tile opens a text dialog for a custom skill. Builder packs the
 * offered list into the intent, and next step moves on to the profile intro.
 */
package cn.ixtelix.neoclubmobile.ui.activity.intro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.user.SkillModel;
import cn.ixtelix.neoclubmobile.presenter.intro.SkillIntroPresenter;
import cn.ixtelix.neoclubmobile.ui.dialog.EditTextDialog;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagFlow;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:简介我的技能
 */
public class SkillIntroActivity extends BaseActivity implements SkillIntroPresenter.View{
    /**
     * Intent extra key written by Builder.create and read by init; both must use the same key.
     */
    private static final String EXTRA_SKILL_ARRAY_LIST = "extra.skillArrayList";
    @Bind(R.id.stf_mySkills) SkillTagFlow mMySkills;
    @Bind(R.id.stf_addSkills) SkillTagFlow mAddSkills;
    private SkillIntroPresenter mPresenter;
    /**
     * Starts the profile intro and finishes this screen, so pressing back from there does not
     * return here.
     */
    @OnClick(R.id.txt_btn_nextStep)
    void onClickNextStep(){
        new ProfileIntroActivity.Builder(this).start();
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_skill);
        // Binding must come before init, which uses both tag flows.
        ButterKnife.bind(this);
        mPresenter = new SkillIntroPresenter();
        // Attaching before init means the presenter already has its view when loadUser runs.
        mPresenter.attachView(this);
        init();

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Detaching drops the presenter's reference to this activity once it is destroyed.
        mPresenter.detachView();
    }

    private void init() {
        // These are the offered skills put in the intent by Builder.create.
        ArrayList<SkillModel> skills  = getIntent().getParcelableArrayListExtra(EXTRA_SKILL_ARRAY_LIST);
        mAddSkills.addAll(skills, SkillTagFlow.STYLE_ADD_SKILL);
        mMySkills.setOnSkillClickListener(new SkillTagFlow.OnClickSkillListener() {
            @Override public void onClickSkill(final SkillModel skill) {
                // Only the positive button acts, and it deletes by the skill's id; the negative
                // button has no listener and just closes the dialog.
                new AlertDialog.Builder(SkillIntroActivity.this).setMessage(
                        String.format("你想要删除技能\"%s\"", skill.getName()))
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                mPresenter.deleteSkill(skill.getId());
                            }
                        })
                        .setNegativeButton("取消",null)
                        .show();
            }

            // The add tile of the owned-skills flow is given no action.
            @Override public void onClickAdd() {

            }
        });
        mAddSkills.setOnSkillClickListener(new SkillTagFlow.OnClickSkillListener() {
            @Override public void onClickSkill(SkillModel skill) {
                mPresenter.addSkill(skill);
            }

            @Override public void onClickAdd() {
                new EditTextDialog.Builder(SkillIntroActivity.this)
                        .setTitle("自定义技能")
                        .setMaxLength(12)
                        .setOnFinishListener(new EditTextDialog.OnFinishListener() {
                            @Override public void onFinish(String result, boolean valid) {
                                // Input the dialog marks invalid is dropped, so only valid names
                                // reach the presenter.
                                if (valid){
                                    mPresenter.createSkillAndAdd(result);
                                }
                            }
                        })
                        .show();
            }
        });
        // Loading runs last, so every listener is in place before the presenter starts reporting
        // back.
        mPresenter.loadUser();
    }

    @Override public Context getViewContext() {
        return this;
    }

    /**
     * Lets the presenter close this screen.
     */
    @Override public void destroyView() {
        finish();
    }

    /**
     * Skills are added with the flow's default style, unlike the offered ones, which use
     * STYLE_ADD_SKILL.
     */
    @Override public void showMySkills(List<SkillModel> skills) {
        mMySkills.addAll(skills);
    }

    public static class Builder extends ActivityBuilder {

        private ArrayList<SkillModel> skills;

        public Builder(Context context, ArrayList<SkillModel> skills) {
            super(context);
            this.skills = skills;
        }

        @Override public Intent create() {
            Intent intent = new Intent(getContext(), SkillIntroActivity.class);
            // The list travels as parcelables, so each SkillModel must be Parcelable to pass
            // through the intent.
            intent.putParcelableArrayListExtra(EXTRA_SKILL_ARRAY_LIST, this.skills);
            return intent;
        }
    }
}
