/*
 * Lets the user edit a recommend-user filter of province and gender and hands it back to the
 * caller as a result. init takes the RecommendUserFilterInfo from the starting intent, or a new
 * one. Every change, whether a province chooser result, a gender dialog choice or a reset, updates
 * mInfo and then calls initWidget to redraw the two buttons. Finishing by the finish button or the
 * title-bar back button returns mInfo with RESULT_OK under EXTRA_FILTER_INFO.
 */
package cn.ixtelix.neoclubmobile.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.ui.activity.common.ChooseProvinceActivity;
import cn.ixtelix.neoclubmobile.ui.dialog.GenderPickerDialog;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.text.TextParser;

public class RecommendUserFilterActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;

    @Bind(R.id.fb_province)
    FormButton mProvince;

    @Bind(R.id.fb_gender)
    FormButton mGender;


    /**
     * The filter being edited; a null province is shown as 不限.
     */
    private RecommendUserFilterInfo mInfo;

    public static final String EXTRA_FILTER_INFO = "extra.filterInfo";

    /**
     * Request codes that tell the two kinds of result apart in onActivityResult.
     */
    private static final int REQUEST_CHOOSE_PROVINCE = 0x1001;
    private static final int REQUEST_CHOOSE_CATEGORY = 0x1002;

    @OnClick(R.id.fb_province)
    void onClickProvince() {
        Intent intent = new Intent(RecommendUserFilterActivity.this,
                ChooseProvinceActivity.class);
        startActivityForResult(intent, REQUEST_CHOOSE_PROVINCE);
    }

    @OnClick(R.id.fb_gender)
    void onClickGender(){
        // The dialog opens at the current gender; the chosen value is stored in mInfo and the
        // buttons are redrawn.
        new GenderPickerDialog.Builder(this)
                .setTitle("性别")
                .setTextNone("不限")
                .setGender(mInfo.gender)
                .setOnFinishListener(new GenderPickerDialog.OnFinishListener() {
                    @Override
                    public void onFinish(int gender) {
                        mInfo.gender=gender;
                        initWidget();
                    }
                }).show();
    }

    @OnClick(R.id.btn_filter_reset)
    void onClickReset() {
        // A new info object clears every criterion, including category, which has no button on
        // this screen.
        mInfo=new RecommendUserFilterInfo();
        initWidget();
    }


    /**
     * Returns the filter even when nothing changed, so the caller always gets RESULT_OK with the
     * current mInfo.
     */
    @OnClick(R.id.btn_filter_finish)
    void onClickFinish() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_FILTER_INFO, mInfo);
        RecommendUserFilterActivity.this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHOOSE_PROVINCE:
                if (resultCode == RESULT_OK) {
                    // The chooser's 不限 choice is stored as null, and initWidget shows a null
                    // province as 不限 again, so the round trip is consistent.
                    String province = data.getStringExtra("extra.result.content");
                    if (province.equals("不限"))
                        province = null;
                    mInfo.province = province;
                    initWidget();
                }
                break;
            // Handles a category result the same way as a province result: 不限 becomes null and the
            // widgets are redrawn.
            case REQUEST_CHOOSE_CATEGORY:
                if (resultCode == RESULT_OK){
                    String category = data.getStringExtra("extra.result.content");
                    if (category.equals("不限"))
                        category=null;
                    mInfo.category=category;
                    initWidget();
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_user_filter);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mTitleBar.bindActivity(this);
        // The back button also goes through onClickFinish, so leaving this way keeps the edits
        // instead of discarding them.
        mTitleBar.addButton(R.mipmap.ic_back_white_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFinish();
            }
        }, true);

        // When the extra is absent the cast gives null and a new filter is used, so mInfo is never
        // null once init returns.
        mInfo = (RecommendUserFilterInfo) getIntent().getSerializableExtra(EXTRA_FILTER_INFO);
        if (mInfo == null)
            mInfo = new RecommendUserFilterInfo();
        initWidget();
    }

    /**
     * Province shows 不限 for null; TextParser turns the gender int into its display text.
     */
    private void initWidget() {
        mProvince.setText(mInfo.province != null ? mInfo.province : "不限");
        mGender.setText(TextParser.parseGenderFilter(mInfo.gender));
    }
}
