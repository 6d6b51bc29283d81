/*
 * Shows a titled list of strings supplied by the caller, optionally narrowed by a search box, and
 * returns the tapped string as the activity result. Callers build the launch intent with the
 * nested Builder, whose extras init reads back. init then fills the list through the same filter
 * method the search box calls, starting from an empty query.
 */
package cn.ixtelix.neoclubmobile.ui.activity.common;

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

public class ChooseTextActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final String EXTRA_PARAM_TITLE = "extra.param.title";
    public static final String EXTRA_PARAM_TEXT_ARRAY = "extra.param.textArray";
    public static final String EXTRA_PARAM_SHOW_SEARCH = "extra.param.showSearch";

    public static final String EXTRA_RESULT_CONTENT = "extra.result.content";

    //views
    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.et_query)
    EditText mQuery;
    @Bind(R.id.list_province)
    ListView mListView;

    //params
    private String[] mTextArray;
    /**
     * Always the list the current adapter was built from; onItemClick indexes into it, so it must
     * be replaced together with the adapter.
     */
    private List<String> mAdapterList;

    /**
     * Keeps each source string that contains the query as a case-sensitive substring, in source
     * order, and sets a fresh adapter each time. An empty query matches every string, which is how
     * init shows the full list. Example: with entries "abc" and "bcd", the query "cd" leaves only
     * "bcd".
     */
    @OnTextChanged(R.id.et_query)
    void onTextChangedQuery(CharSequence query) {
        List<String> newList = new ArrayList<>();
        for(String text : mTextArray) {
            if(text.contains(query)) {
                newList.add(text);
            }
        }
        mAdapterList = newList;
        mListView.setAdapter(new ArrayAdapter<>(this, R.layout.list_item_province, R.id.txt_name, mAdapterList));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_province);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mTitleBar.bindActivity(this, true);
        final String title = getIntent().getStringExtra(EXTRA_PARAM_TITLE);
        mTextArray = getIntent().getStringArrayExtra(EXTRA_PARAM_TEXT_ARRAY);
        final boolean showSearch = getIntent().getBooleanExtra(EXTRA_PARAM_SHOW_SEARCH, true);

        mTitleBar.setTitle(title);
        onTextChangedQuery("");
        mQuery.setVisibility(showSearch ? View.VISIBLE : View.GONE);
        mListView.setOnItemClickListener(this);
        // fallback
        setResult(RESULT_CANCELED);
    }

    /**
     * Replaces the canceled result set in init with RESULT_OK and the tapped string under
     * EXTRA_RESULT_CONTENT, then closes. Leaving any other way returns the canceled result with no
     * data.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String result = mAdapterList.get(position);
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_CONTENT, result);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Collects the title, entries and search flag, defaulting to a generic title, an empty array
     * and a visible search box. It launches the screen for a result from the given activity, whose
     * onActivityResult then receives the choice.
     */
    public static class Builder {
        private Activity activity;

        private String title = "选择";
        private boolean showSearch = true;
        private String[] textArray = new String[0];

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

        /**
         * Presets the builder for picking a year. Entries run from the current year reported by
         * DateUtils down to the year after 2007, followed by one catch-all entry for earlier
         * years, and search is hidden. Setters called afterwards still override these values.
         */
        public Builder buildGradeActivity() {
            List<String> list = new ArrayList<>();
            for (int i = DateUtils.getYearNow(); i > 2007; i--) {
                list.add(String.valueOf(i));
            }
            list.add("2007以前");
            setTitle("选择入学年份");
            setTextArray(list.toArray(new String[list.size()]));
            setShowSearch(false);
            return this;
        }
    }
}
