/*
 * Lets the user pick job search conditions (city, role, work style, salary and team phase) and
 * hands them back to the opening screen as a Bundle. The activity starts from conditions passed in
 * its launch extras, shows them on the form buttons and copies them into the bundle field. Each
 * picker dialog or sub-screen result updates the matching button's text and the bundle in step,
 * then re-checks whether search is enabled. Search returns the bundle with result code 3 and
 * closes the screen.
 */
package cn.ixtelix.neoclubmobile.ui.activity.job;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.JobModel;
import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.ui.activity.common.ChooseProvinceActivity;
import cn.ixtelix.neoclubmobile.ui.activity.role.RoleSelectActivity;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;

public class JobFilterActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell a role pick from a city pick; they must
     * differ.
     */
    private static final int REQUEST_ROLE = 512;
    private static final int REQUEST_CITY = 256;
    @Bind(R.id.titleBar) TitleBar mTitleBar;
    @Bind(R.id.fb_city) FormButton mCity;
    @Bind(R.id.fb_role) FormButton mRole;
    @Bind(R.id.fb_workStyle) FormButton mWorkStyle;
    @Bind(R.id.fb_salary) FormButton mSalary;
    @Bind(R.id.fb_phase) FormButton mPhase;
    @Bind(R.id.txt_btn_search) TextView mSearch;


    /**
     * Opens the province chooser in city mode, and its answer comes back under REQUEST_CITY.
     */
    @OnClick(R.id.fb_city)
    void onClickCity() {
        new ChooseProvinceActivity.Builder(this).setTypeCity().startForResult(this, REQUEST_CITY);
    }

    @OnClick(R.id.fb_role)
    void onClickRole() {
        new RoleSelectActivity.Builder(this).startForResult(this, REQUEST_ROLE);
    }

    /**
     * Work style decides which salary scale applies. Index 0 clears both the style and salary keys
     * and hides the salary button, 1 stores the intern type with a daily scale, and 2 stores the
     * full-time type with a monthly scale.
     */
    @OnClick(R.id.fb_workStyle)
    void onClickStyle() {
        final String[] workStyles = {"不限","实习","全职"};
        new AlertDialog.Builder(this).setTitle(mWorkStyle.getLabel())
                .setItems(workStyles, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        mWorkStyle.setText(workStyles[which]);
                        switch (which){
                            case 0:
                                mSalary.setVisibility(View.GONE);
                                bundle.remove("workStyle");
                                bundle.remove("salary");
                                break;
                            case 1:
                                mSalary.setVisibility(View.VISIBLE);
                                mSalary.setLabel("日薪");
                                mSalary.setText("不限");
                                // The salary key holds an index into one specific array, so
                                // switching scale drops any old index instead of letting it point
                                // into the other array.
                                bundle.remove("salary");
                                bundle.putInt("workStyle",JobModel.TYPE_INTERN);
                                break;
                            case 2:
                                mSalary.setVisibility(View.VISIBLE);
                                mSalary.setLabel("月薪");
                                mSalary.setText("不限");
                                bundle.remove("salary");
                                bundle.putInt("workStyle",JobModel.TYPE_FULLTIME);
                                break;
                        }
                        checkValid();
                    }
                }).show();
    }

    /**
     * Loaded in onCreate before init runs, because init and the salary dialog index into these
     * arrays with the stored salary value.
     */
    private String[] daySalary;

    private String[] monthSalary;

    /**
     * The button's label chooses the array, so this relies on the label set by onClickStyle or
     * init. The stored value is the chosen index, not the text; for example picking the third
     * daily entry stores salary 2, which only makes sense alongside workStyle.
     */
    @OnClick(R.id.fb_salary)
    void onClickSalary() {
        if(mSalary.getLabel().toString().equals("日薪")) {
            new AlertDialog.Builder(this).setTitle("请选择日薪")
                    .setItems(daySalary, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mSalary.setText(daySalary[which]);
                            bundle.putInt("salary",which);
                            checkValid();
                        }
                    })
                    .show();
        }else{
            new AlertDialog.Builder(this).setTitle("请选择月薪")
                    .setItems(monthSalary, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mSalary.setText(monthSalary[which]);
                            bundle.putInt("salary",which);
                            checkValid();
                        }
                    })
                    .show();
        }
    }

    /**
     * Picking the first entry removes the phase key. Any other pick stores the entry's text rather
     * than its index, unlike salary.
     */
    @OnClick(R.id.fb_phase)
    void onClickPhase() {
        final String[] teamPhase = getResources().getStringArray(R.array.item_team_phase);
        new AlertDialog.Builder(this).setTitle("请选择阶段")
                .setItems(teamPhase, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPhase.setText(teamPhase[which]);
                        if(which != 0)
                            bundle.putString("phase",teamPhase[which]);
                        else
                            bundle.remove("phase");
                        checkValid();
                    }
                })
                .show();
    }

    /**
     * Resets every button to "不限" and hides salary. The fresh Bundle drops all conditions, and
     * checkValid reads only button texts, so it can run before the bundle is replaced.
     */
    @OnClick(R.id.txt_btn_reset)
    void onClickReset() {
        mCity.setText("不限");
        mRole.setText("不限");
        mSalary.setVisibility(View.GONE);
        mSalary.setText("不限");
        mWorkStyle.setText("不限");
        mPhase.setText("不限");
        checkValid();
        bundle = new Bundle();
    }

    @OnClick(R.id.txt_btn_search)
    void onClickSearch() {
        doSearch();
    }

    /**
     * Results that are not RESULT_OK leave the form and bundle unchanged.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CITY:
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("extra.result.content");
                    // A "不限" answer is stored as a null city, so the filter carries no city value.
                    if(TextUtils.equals(result,"不限")) result = null;
                    bundle.putString("city",result);
                    mCity.setText(result);
                    checkValid();
                }
                break;
            case REQUEST_ROLE:
                if (resultCode == RESULT_OK) {
                    RoleModel role = data.getParcelableExtra("extra.resultRole");
                    mRole.setText(role.getName());
                    // An empty role name leaves any earlier roleId in the bundle as it was.
                    if(!role.getName().equals(""))
                    bundle.putInt("roleId",role.getId());
                    checkValid();
                }
                break;
        }
    }

    /**
     * Holds the current conditions under the keys city, phase, roleId, workStyle and salary.
     * doSearch returns exactly this bundle, so it must be updated together with each button.
     */
    private Bundle bundle = new Bundle();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_filter);
        ButterKnife.bind(this);
        // Both arrays must be loaded before init, which may index them with the incoming salary
        // value.
        daySalary = getResources().getStringArray(R.array.item_job_salary_day);
        monthSalary  = getResources().getStringArray(R.array.item_job_salary_month);
        init();
    }

    private void init() {
        // The back button returns an empty result through doSearch when no condition is set.
        // Otherwise it only finishes, leaving no result code 3 for the opener.
        mTitleBar.bindActivity(this, true,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bundle.isEmpty())doSearch();
                else finish();
            }
        });
        mTitleBar.setTitle("筛选");
        Bundle extras = getIntent().getExtras();
        String city = extras.getString("city");
        String phase = extras.getString("phase");
        // The role button text is chosen from the fixed ids 1 to 6; any other id, including -2,
        // shows "不限".
        int roleId = extras.getInt("roleId");
        int workStyle = extras.getInt("workStyle");
        int salary = extras.getInt("salary");
        if(city == null)mCity.setText("不限"); else { mCity.setText(city); bundle.putString("city",city); }
        if(phase == null)mPhase.setText("不限"); else { mPhase.setText(phase); bundle.putString("phase",phase); }
        switch(roleId)
        {
            case 1: mRole.setText("研发");
                break;
            case 2: mRole.setText("管理");
                break;
            case 3: mRole.setText("设计");
                break;
            case 4: mRole.setText("运营");
                break;
            case 5: mRole.setText("市场");
                break;
            case 6: mRole.setText("产品");
                break;
            default: mRole.setText("不限");
                break;
        }
        // -2 marks an unset filter value
        if(roleId != -2) bundle.putInt("roleId",roleId);
        if(workStyle == -2){
            mWorkStyle.setText("不限");
            mSalary.setVisibility(View.GONE);
        }else{
            if(workStyle == JobModel.TYPE_INTERN) {
                mWorkStyle.setText("实习");
                mSalary.setVisibility(View.VISIBLE);
                mSalary.setLabel("日薪");
                // The incoming salary must be -2 or a valid index into the chosen array; for
                // example salary 1 with an intern style shows daySalary[1].
                if(salary != -2){
                    mSalary.setText(daySalary[salary]);
                }else mSalary.setText("不限");

            }
            if(workStyle == JobModel.TYPE_FULLTIME) {
                mWorkStyle.setText("全职");
                mSalary.setVisibility(View.VISIBLE);
                mSalary.setLabel("月薪");
                if(salary != -2){
                    mSalary.setText(monthSalary[salary]);
                }else mSalary.setText("不限");
            }
            // Both values are copied as received, so a -2 salary is kept in the bundle as well.
            bundle.putInt("workStyle",workStyle);
            bundle.putInt("salary",salary);
        }
        checkValid();
    }

    private void checkValid() {
        mSearch.setEnabled(isValid());
    }

    /**
     * Search is enabled unless city, work style, role and phase all read "不限". Salary is not
     * checked, so a salary alone with the style reset cannot enable it.
     */
    private boolean isValid() {
        return !(mCity.getText().equals("不限")&&mWorkStyle.getText().equals("不限")&&mRole.getText().equals("不限")&&mPhase.getText().equals("不限"));
    }

    /**
     * Result code 3 is the value JobListActivity checks before it passes these extras to its
     * presenter as the new filter.
     */
    private void doSearch() {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        this.setResult(3, intent);
        finish();
    }

    public static class Builder extends ActivityBuilder {

        public Builder(Context context) {
            super(context);
        }

        /**
         * The intent carries no extras.
         */
        @Override
        public Intent create() {
            Intent intent = new Intent(getContext(), JobFilterActivity.class);
            return intent;
        }
    }

}
