/*
 * Lets the user pick a province, or a city or school within one, from a list narrowed by typed
 * text. init reads the type, shows the provinces and attaches the filter. onItemClick either
 * returns the tapped text or starts LoadTask, whose success swaps in the new list. mTextArray
 * holds the full current list, mAdapterList the filtered one on screen, and mShowingResult marks
 * which stage is shown.
 */
package cn.ixtelix.neoclubmobile.ui.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Searchable picker, laid out like ChooseTextActivity. The province type returns the tapped
 * province (or "不限"). The city and school types first show the provinces, then load and show the
 * cities or schools of the tapped one. The choice comes back under EXTRA_RESULT_CONTENT with
 * RESULT_OK; backing out leaves RESULT_CANCELED.
 */
public class ChooseProvinceActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final String EXTRA_PARAM_TYPE = "extra.param.type";
    public static final String EXTRA_RESULT_CONTENT = "extra.result.content";

    public static final String TYPE_PROVINCE = "type.province";
    public static final String TYPE_CITY = "type.city";
    public static final String TYPE_SCHOOL = "type.school";

    private static final String NO_LIMIT = "不限";

    private TitleBar mTitleBar;
    private EditText mQuery;
    private ListView mListView;

    private String mType;
    /**
     * False while the provinces are shown, true once the cities or schools of a province are.
     */
    private boolean mShowingResult;
    private String[] mTextArray;
    private List<String> mAdapterList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_province);
        mTitleBar = (TitleBar) findViewById(R.id.titleBar);
        mQuery = (EditText) findViewById(R.id.et_query);
        mListView = (ListView) findViewById(R.id.list_province);
        init();
    }

    private void init() {
        mTitleBar.bindActivity(this, true);
        // An intent without the type, such as one not made by the Builder, falls back to the
        // province picker.
        mType = getIntent().getStringExtra(EXTRA_PARAM_TYPE);
        if (mType == null) {
            mType = TYPE_PROVINCE;
        }

        String[] provinces = getResources().getStringArray(R.array.item_province);
        // Only the province picker offers 不限, placed first. For example, three provinces become
        // four entries with 不限 at position 0.
        if (TYPE_PROVINCE.equals(mType)) {
            List<String> list = new ArrayList<>();
            list.add(NO_LIMIT);
            list.addAll(Arrays.asList(provinces));
            provinces = list.toArray(new String[list.size()]);
        }
        mTitleBar.setTitle(TYPE_SCHOOL.equals(mType) ? "选择学校"
                : TYPE_CITY.equals(mType) ? "选择城市" : "选择省份");
        // The text watcher is attached after this call, so the explicit filter inside
        // showTextArray is what fills the list the first time.
        showTextArray(provinces);

        mQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mListView.setOnItemClickListener(this);
        // Set up front so that leaving with the back button reports RESULT_CANCELED; only a final
        // tap overrides it.
        setResult(RESULT_CANCELED);
    }

    private void showTextArray(String[] textArray) {
        mTextArray = textArray;
        // Clearing the query keeps an old search from hiding entries of the new list.
        mQuery.setText("");
        filter("");
    }

    /**
     * Keeps the entries that contain the query, as ChooseTextActivity does.
     */
    private void filter(CharSequence query) {
        List<String> newList = new ArrayList<>();
        // contains is case-sensitive, and an empty query matches every entry, so filter("") shows
        // the whole array.
        for (String text : mTextArray) {
            if (text.contains(query)) {
                newList.add(text);
            }
        }
        mAdapterList = newList;
        // A new adapter is built over the new list on every change to the query.
        mListView.setAdapter(new ArrayAdapter<>(this, R.layout.list_item_province, R.id.txt_name, mAdapterList));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the filtered list, not mTextArray. With query "江" and two matches,
        // position 1 is the second match.
        String text = mAdapterList.get(position);
        // The province picker finishes on the first tap. City and school pickers finish only once
        // their second list is shown.
        if (TYPE_PROVINCE.equals(mType) || mShowingResult) {
            Intent data = new Intent();
            data.putExtra(EXTRA_RESULT_CONTENT, text);
            setResult(RESULT_OK, data);
            finish();
        } else {
            new LoadTask(text).execute();
        }
    }

    /**
     * Loads the cities or the schools of one province.
     */
    private class LoadTask extends RestAsyncTask {
        private String province;
        private String[] result;

        public LoadTask(String province) {
            this.province = province;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                String token = AccountManager.getToken(ChooseProvinceActivity.this);
                // The school type asks for schools, and every other type for cities. The token
                // comes from the signed-in account.
                result = TYPE_SCHOOL.equals(mType)
                        ? RestClient.createOtherService().getSchools(token, province)
                        : RestClient.createOtherService().getCities(token, province);
                // 200 is the success code that onPostExecute switches on.
                return 200;
            } catch (RetrofitError e) {
                // handleRetrofitError turns the failure into a status. Anything other than 200
                // leaves the current list shown and only shows a toast.
                return handleRetrofitError(e);
            }
        }

        @Override
        protected void onPostExecute(Integer status) {
            switch (status) {
                case 200:
                    // The flag is set before the list swap, so the next tap returns that city or
                    // school instead of loading again.
                    mShowingResult = true;
                    mTitleBar.setTitle(province);
                    showTextArray(result);
                    break;
                default:
                    ActivityHelper.showToast(ChooseProvinceActivity.this, "服务器连接失败");
                    break;
            }
        }
    }

    public static class Builder extends ActivityBuilder {
        /**
         * Without setTypeCity or setTypeSchool, the picker chooses a province.
         */
        private String type = TYPE_PROVINCE;

        public Builder(Context context) {
            super(context);
        }

        public Builder setTypeCity() {
            type = TYPE_CITY;
            return this;
        }

        public Builder setTypeSchool() {
            type = TYPE_SCHOOL;
            return this;
        }

        @Override
        public Intent create() {
            Intent intent = createIntent(ChooseProvinceActivity.class);
            intent.putExtra(EXTRA_PARAM_TYPE, type);
            return intent;
        }
    }
}
