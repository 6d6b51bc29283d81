/*
 * Runs the search form: the user picks user or team mode with two tabs, types a keyword and may
 * set filters (province, gender and role for users; province, phase and role for teams). Filter
 * choices are written to SearchCache's user or team filter and mirrored on the form buttons. Each
 * change calls checkValid, which enables the search button only when the keyword is non-empty or
 * the active mode's filter reports valid. The current mode is nothing more than which tab view is
 * selected. doSearch hands the keyword to SearchPresenter, which later calls showResult to open
 * SearchResultActivity.
 */
package cn.ixtelix.neoclubmobile.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.cache.SearchCache;
import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.presenter.search.SearchPresenter;
import cn.ixtelix.neoclubmobile.ui.activity.common.ChooseProvinceActivity;
import cn.ixtelix.neoclubmobile.ui.activity.common.ChooseTextActivity;
import cn.ixtelix.neoclubmobile.ui.activity.role.RoleSelectActivity;
import cn.ixtelix.neoclubmobile.ui.dialog.GenderPickerDialog;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;
import cn.ixtelix.neoclubmobile.util.text.TextParser;

public class SearchActivity extends BaseActivity implements SearchPresenter.View {

    /**
     * These values travel in EXTRA_TYPE. A value matching neither one makes init select no tab, so
     * isValid stays false and the search button stays disabled.
     */
    private static final int TYPE_USER = 0;
    private static final int TYPE_TEAM = 1;

    /**
     * Each picker gets its own request code so onActivityResult can route the result to the right
     * filter and button. The codes only need to be distinct.
     */
    private static final int REQUEST_USER_PROVINCE  = 16;
    private static final int REQUEST_USER_ROLE      = 32;
    private static final int REQUEST_TEAM_PROVINCE  = 48;
    private static final int REQUEST_TEAM_PHASE     = 64;
    private static final int REQUEST_TEAM_ROLE      = 80;

    private static final String EXTRA_TYPE = "extra.type";

    @Bind(R.id.et_searchKey)    EditText mSearchKey;
    @Bind(R.id.img_clear)       ImageView mClear;
    @Bind(R.id.txt_searchUser)  TextView mSearchUser;
    @Bind(R.id.txt_searchTeam)  TextView mSearchTeam;
    @Bind(R.id.vg_userFilter)   ViewGroup mUserFilter;
    @Bind(R.id.vg_teamFilter)   ViewGroup mTeamFilter;

    @Bind(R.id.fb_userProvince)     FormButton mUserProvince;
    @Bind(R.id.fb_userGender)       FormButton mUserGender;
    @Bind(R.id.fb_userRole)         FormButton mUserRole;
    @Bind(R.id.fb_teamProvince)     FormButton mTeamProvince;
    @Bind(R.id.fb_teamPhase)        FormButton mTeamPhase;
    @Bind(R.id.fb_teamRole)         FormButton mTeamRole;

    @Bind(R.id.txt_btn_search)  TextView mSearchButton;

    /**
     * Created and attached in onCreate, detached in onDestroy.
     */
    private SearchPresenter mPresenter;

    @OnClick(R.id.img_clear)
    void onClickClear() {
        // Clearing the text fires onTextChangedSearchKey, which hides this icon again and rechecks
        // the button.
        mSearchKey.setText("");
    }

    @OnClick(R.id.tbb_cancel)
    void onClickBack() {
        finish();
    }

    @OnTextChanged(R.id.et_searchKey)
    void onTextChangedSearchKey(CharSequence key) {
        // Reads the field's current text rather than the key argument; both hold the same content
        // while this callback runs.
        if(TextUtils.isEmpty(mSearchKey.getText())) {
            mClear.setVisibility(View.GONE);
        } else {
            mClear.setVisibility(View.VISIBLE);
        }
        checkValid();
    }

    @OnEditorAction(R.id.et_searchKey)
    boolean onEditorActionSearchKey() {
        // The keyboard action uses the same test that enables the button, so an empty form is
        // never searched from the keyboard. Returning true consumes the action in both cases.
        if(isValid()) {
            doSearch();
        }
        return true;
    }

    /**
     * The selected flags of the two tabs are the mode that isValid, onClickReset and doSearch
     * branch on, so they are always set as a pair. Validity is rechecked because it depends on
     * which filter is active.
     */
    @OnClick(R.id.txt_searchUser)
    void onClickSearchUser() {
        mSearchKey.setHint("用户名");
        mSearchUser.setSelected(true);
        mSearchTeam.setSelected(false);

        mUserFilter.setVisibility(View.VISIBLE);
        mTeamFilter.setVisibility(View.GONE);

        checkValid();
    }

    @OnClick(R.id.txt_searchTeam)
    void onClickSearchTeam() {
        mSearchKey.setHint("团队名");
        mSearchUser.setSelected(false);
        mSearchTeam.setSelected(true);

        mUserFilter.setVisibility(View.GONE);
        mTeamFilter.setVisibility(View.VISIBLE);

        checkValid();
    }

    @OnClick(R.id.txt_btn_reset)
    void onClickReset() {
        // Only the active mode's filter and buttons are cleared; choices made in the other mode
        // survive.
        if(mSearchUser.isSelected()) {
            SearchCache.clearUserFilter();
            mUserProvince.setText(null);
            mUserGender.setText(null);
            mUserRole.setText(null);
        } else if(mSearchTeam.isSelected()) {
            SearchCache.clearTeamFilter();
            mTeamProvince.setText(null);
            mTeamPhase.setText(null);
            mTeamRole.setText(null);
        }
        checkValid();
    }

    @OnClick(R.id.txt_btn_search)
    void onClickSearch() {
        doSearch();
    }

    @OnClick(R.id.fb_userProvince)
    void onClickUserProvince() {
        // The chosen province comes back through onActivityResult under REQUEST_USER_PROVINCE.
        new ChooseProvinceActivity.Builder(this).startForResult(this, REQUEST_USER_PROVINCE);
    }

    @OnClick(R.id.fb_userGender)
    void onClickUserGender() {
        // Gender is applied directly in the dialog callback instead of through onActivityResult.
        new GenderPickerDialog.Builder(this).setTitle("选择性别").setOnFinishListener(new GenderPickerDialog.OnFinishListener() {
            @Override
            public void onFinish(int gender) {
                SearchCache.getUserFilter().setGender(gender);
                mUserGender.setText(TextParser.parseGender(gender));
                checkValid();
            }
        }).show();
    }

    @OnClick(R.id.fb_userRole)
    void onClickUserRole() {
        new RoleSelectActivity.Builder(this).startForResult(this, REQUEST_USER_ROLE);
    }

    @OnClick(R.id.fb_teamProvince)
    void onClickTeamProvince() {
        new ChooseProvinceActivity.Builder(this).startForResult(this, REQUEST_TEAM_PROVINCE);
    }

    @OnClick(R.id.fb_teamPhase)
    void onClickTeamPhase() {
        // The picker lists the team-phase string array, and the picked text returns under
        // REQUEST_TEAM_PHASE.
        new ChooseTextActivity.Builder(this)
                .setTextArray(getResources().getStringArray(R.array.item_team_phase))
                .startActivityForResult(REQUEST_TEAM_PHASE);
    }

    @OnClick(R.id.fb_teamRole)
    void onClickTeamRole() {
        new RoleSelectActivity.Builder(this).startForResult(this, REQUEST_TEAM_ROLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String province, phase;

        RoleModel role;
        // Every case acts only on RESULT_OK, so a cancelled picker leaves the filter, the button
        // text and validity unchanged.
        switch (requestCode) {
            case REQUEST_USER_PROVINCE:
                if(resultCode == RESULT_OK) {
                    province = data.getStringExtra("extra.result.content");
                    // The picker's "不限" entry is stored as null. This clears the province filter
                    // and blanks the button rather than filtering on that text.
                    if(TextUtils.equals(province, "不限")) {
                        province = null;
                    }
                    SearchCache.getUserFilter().setProvince(province);
                    mUserProvince.setText(province);
                    checkValid();
                }
                break;
            case REQUEST_USER_ROLE:
                if(resultCode == RESULT_OK) {
                    // When no role object comes back, roleName stays null, which clears the role
                    // filter and the button text.
                    role = data.getParcelableExtra("extra.resultRole");
                    String roleName = null;
                    if(role != null) {
                        roleName = role.getName();
                    }
                    SearchCache.getUserFilter().setRole(roleName);
                    mUserRole.setText(roleName);
                    checkValid();
                }
                break;
            case REQUEST_TEAM_PROVINCE:
                if(resultCode == RESULT_OK) {
                    province = data.getStringExtra("extra.result.content");
                    if(TextUtils.equals(province, "不限")) {
                        province = null;
                    }
                    SearchCache.getTeamFilter().setProvince(province);
                    mTeamProvince.setText(province);
                    checkValid();
                }
                break;
            case REQUEST_TEAM_PHASE:
                if(resultCode == RESULT_OK) {
                    // Unlike province, the phase text is stored exactly as returned, with no
                    // mapping to null.
                    phase = data.getStringExtra("extra.result.content");
                    SearchCache.getTeamFilter().setPhase(phase);
                    mTeamPhase.setText(phase);
                    checkValid();
                }
                break;
            case REQUEST_TEAM_ROLE:
                if(resultCode == RESULT_OK) {
                    role = data.getParcelableExtra("extra.resultRole");
                    String roleName = null;
                    if(role != null) {
                        roleName = role.getName();
                    }
                    SearchCache.getTeamFilter().setRole(roleName);
                    mTeamRole.setText(roleName);
                    checkValid();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Views must be bound before init, because init changes tab and filter views.
        ButterKnife.bind(this);

        mPresenter = new SearchPresenter();
        mPresenter.attachView(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    private void init() {
        // When the extra is missing, the screen defaults to user mode.
        switch (getIntent().getIntExtra(EXTRA_TYPE, TYPE_USER)) {
            case TYPE_USER:
                onClickSearchUser();
                break;
            case TYPE_TEAM:
                onClickSearchTeam();
                break;
        }
        // SearchCache is reached through static calls, so clearing it here drops filters left from
        // an earlier visit. checkValid runs again because the tab handler above checked validity
        // against the old filters.
        SearchCache.clearFilter();
        checkValid();
    }

    private void checkValid() {
        mSearchButton.setEnabled(isValid());
    }

    /**
     * Example: in team mode with the keyword "ab", the result is true whatever the filter holds.
     * With an empty keyword, the result is whatever getTeamFilter().isValid() returns. With no tab
     * selected, it is false.
     */
    private boolean isValid() {
        boolean isValid = false;
        if(mSearchUser.isSelected()) {
            isValid = !TextUtils.isEmpty(mSearchKey.getText()) || SearchCache.getUserFilter().isValid();
        } else if(mSearchTeam.isSelected()) {
            isValid = !TextUtils.isEmpty(mSearchKey.getText()) || SearchCache.getTeamFilter().isValid();
        }
        return isValid;
    }

    private void doSearch() {
        // doSearch does no validity check of its own; button clicks rely on checkValid having
        // disabled the button. The keyword passed may be empty when only filters are set.
        if(mSearchUser.isSelected()) {
            mPresenter.searchUser(mSearchKey.getText().toString());
        } else if(mSearchTeam.isSelected()) {
            mPresenter.searchTeam(mSearchKey.getText().toString());
        }
    }

    @Override
    public void showResult(String searchType) {
        new SearchResultActivity.Builder(this, searchType).start();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void destroyView() {
        finish();
    }

    public static class Builder extends ActivityBuilder {

        /**
         * Starts as user mode; setTeam is the only way to switch to team mode.
         */
        private int type = TYPE_USER;

        public Builder(Context context) {
            super(context);
        }

        public Builder setTeam() {
            type = TYPE_TEAM;
            return this;
        }

        /**
         * Each call builds a new intent carrying the current type.
         */
        @Override
        public Intent create() {
            Intent intent = new Intent(getContext(), SearchActivity.class);
            intent.putExtra(EXTRA_TYPE, type);
            return intent;
        }
    }
}
