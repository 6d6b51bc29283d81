/*
 * Shows a list of strings passed in through the launching Intent, lets the user filter it by
 * substring, and returns the tapped string to the caller as an activity result. Builder fills the
 * title, string array and search-toggle extras and starts the screen for a result; init reads them
 * back. mAdapterList always holds exactly the rows on screen, so onItemClick maps a position to
 * its string through it. Leaving without a tap reports RESULT_CANCELED.
 */
package cn.ixtelix.neoclubmobile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseTextActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    public static final String EXTRA_RESULT_CONTENT = "extra.result.content";
    public static final String EXTRA_PARAM_TEXT_ARRAY = "extra.param.textArray";
    public static final String EXTRA_PARAM_TITLE = "extra.param.title";
    public static final String EXTRA_PARAM_SHOW_SEARCH = "extra.param.showSearch";

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;

    @Bind(R.id.list_province)
    ListView mListView;

    @Bind(R.id.et_query)
    EditText mQuery;

    private String[] mTextArray;
    private List<String> mAdapterList;

    @OnTextChanged(R.id.et_query)
    void onTextChangedQuery(CharSequence text){
        List<String> list = new ArrayList<>();

        for (String textItem : mTextArray) {
            if (textItem.contains(text)) {
                list.add(textItem);
            }
        }

        // The new list and a new adapter are installed together, so positions reported by clicks
        // always index the rows shown.
        mAdapterList = list;

        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.list_item_province, R.id.txt_name, mAdapterList);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_province);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        String title = getIntent().getStringExtra(EXTRA_PARAM_TITLE);
        mTextArray = getIntent().getStringArrayExtra(EXTRA_PARAM_TEXT_ARRAY);
        // The search field is shown unless the caller passes false.
        boolean showSearch = getIntent().getBooleanExtra(EXTRA_PARAM_SHOW_SEARCH, true);

        mTitleBar.setTitle(title);
        mTitleBar.showBack(this);

        // Fills the list once before any typing, since the text watcher only fires on changes.
        onTextChangedQuery("");  /*~初始化列表~*/
        mQuery.setVisibility(showSearch ? View.VISIBLE : View.GONE);

        mListView.setOnItemClickListener(this);

        // Set up front so finishing without a selection reports cancellation to the caller.
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the filtered list, not mTextArray, so a click after filtering still
        // returns the item that was tapped.
        String result = mAdapterList.get(position);

        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_CONTENT, result);

        setResult(RESULT_OK, intent);
        finish();
    }

    public static class Builder {

        private Activity activity;

        /**
         * Defaults used when the caller sets nothing: a fixed title, an empty array and a visible
         * search field.
         */
        private String title = "选择";
        private String[] textArray = new String[0];
        private boolean showSearch = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTextArray(String[] textArray) {
            this.textArray = textArray;
            return this;
        }

        public Builder setShowSearch(boolean showSearch) {
            this.showSearch = showSearch;
            return this;
        }

        public void startActivityForResult(int requestCode) {
            activity.startActivityForResult(createIntent(), requestCode);
        }

        private Intent createIntent() {
            Intent intent = new Intent(activity, ChooseTextActivity.class);
            intent.putExtra(EXTRA_PARAM_TEXT_ARRAY, textArray);
            intent.putExtra(EXTRA_PARAM_TITLE, title);
            intent.putExtra(EXTRA_PARAM_SHOW_SEARCH, showSearch);
            return intent;
        }

        public Builder buildDegreeActivity() {
            // A fixed five-entry list, shown without the search field.
            String[] degreeStrings = {"博士", "硕士", "本科", "专科", "保密"};
            setTitle("选择学历");
            setTextArray(degreeStrings);
            setShowSearch(false);
            return this;
        }

        public Builder buildGradeActivity() {
            List<String> list = new ArrayList<>();
            // Adds each year from getYearNow() down to 2008, newest first, so a current year N
            // gives N - 2007 numeric entries; one fixed catch-all entry is appended after them.
            for (int year = DateUtils.getYearNow(); year > 2007; year--) {
                list.add(String.valueOf(year));
            }
            list.add("2007以前");

            setTitle("选择入学年份");
            setTextArray(list.toArray(new String[list.size()]));
            setShowSearch(false);
            return this;
        }
    }
}
