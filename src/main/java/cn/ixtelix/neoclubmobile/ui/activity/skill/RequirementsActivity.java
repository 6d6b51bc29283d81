/*
 * Lets the user pick up to three skill categories as requirements. The incoming intent carries the
 * preselected category ids; all categories appear in a two-column grid, with the chosen ones shown
 * as tags above it. Tapping a grid cell adds that category unless three are already chosen or it
 * is already picked, and tapping a tag removes it. After each change the current ids go into the
 * result intent under the same extra key. Categories come from CategoryCache, which a background
 * REST task fills when it is not yet loaded.
 */
package cn.ixtelix.neoclubmobile.ui.activity.skill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.team.RequirementsAdapter;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.cache.CategoryCache;
import cn.ixtelix.neoclubmobile.content.model.skill.CategoryModel;
import cn.ixtelix.neoclubmobile.content.model.skill.SkillModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.widget.SkillTagGroup;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class RequirementsActivity extends BaseActivity {

    /**
     * Key for both the incoming id array and the result id array.
     */
    public static final String EXTRA_REQUIREMENTS = "extra.requirements";

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;

    @Bind(R.id.stg_requirementSkills)
    SkillTagGroup mRequirementSkillTags;

    @Bind(R.id.recycler_categories)
    RecyclerView mCategories;

    private RequirementsAdapter mRequirementsAdapter;
    /**
     * The current selection in display order; loadRequirementSkills creates it, so it exists only
     * once categories have loaded.
     */
    private List<CategoryModel> mRequirementSkills;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requirement_skills);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        mTitleBar.bindActivity(this, true);
        // Without the id array there is nothing to preselect, so the screen logs and closes at
        // once, and return skips the rest of setup.
        if (getIntent().getIntArrayExtra(EXTRA_REQUIREMENTS) == null) {
            Logger.e("missing parameter : `%s`", EXTRA_REQUIREMENTS);
            finish();
            return;
        }
        mCategories.setLayoutManager(new GridLayoutManager(this, 2));
        mRequirementsAdapter = new RequirementsAdapter(this);
        mCategories.setAdapter(mRequirementsAdapter);
        mRequirementSkillTags.setOnClickItemListener(new SkillTagGroup.OnClickItemListener() {
            @Override
            public void onClick(SkillModel skill, boolean isTextOverflow) {
                // Finds the tapped tag's category by id, removes the first match, then redraws the
                // tags and rewrites the result.
                for (int i = 0; i < mRequirementSkills.size(); i++) {
                    CategoryModel category = mRequirementSkills.get(i);
                    if (category.getId() == skill.getId()) {
                        mRequirementSkills.remove(i);
                        mRequirementSkillTags.bindCategoryData(mRequirementSkills, 3, 16);
                        saveResult();
                        return;
                    }
                }
            }
        });
        // Uses the cache when it is filled; otherwise the task fetches categories and calls
        // loadRequirementSkills on success.
        if (CategoryCache.isLoaded()) {
            loadRequirementSkills();
        } else {
            new LoadCategoryTask().execute();
        }
    }

    public void loadRequirementSkills() {
        // The adapter keeps the cache's own list, so the grid shows whatever CategoryCache holds.
        mRequirementsAdapter.reset(CategoryCache.getContent(), new RequirementsAdapter.OnClickItemListener() {
            @Override
            public void onClick(CategoryModel categoryModel) {
                // The limit check runs before the duplicate check, so with three chosen even a
                // repeat tap shows the limit toast.
                if (mRequirementSkills.size() >= 3) {
                    ActivityHelper.showToast(RequirementsActivity.this, "您只能选择3个需求");
                    return;
                }
                for (CategoryModel category : mRequirementSkills) {
                    if (category.getId() == categoryModel.getId()) {
                        ActivityHelper.showToast(RequirementsActivity.this, "您已选择该需求");
                        return;
                    }
                }
                mRequirementSkills.add(categoryModel);
                mRequirementSkillTags.bindCategoryData(mRequirementSkills, 3, 16);
                saveResult();
            }
        });
        // Needed because reset only swaps the data without notifying the RecyclerView.
        mRequirementsAdapter.notifyDataSetChanged();
        // Rebuilt from the intent's ids each time, so the selection follows cache order rather
        // than the id array: ids [5, 2] with the cache ordered 2 then 5 give [2, 5], and ids not
        // in the cache are dropped.
        mRequirementSkills = new ArrayList<>();
        for (CategoryModel categoryModel : CategoryCache.getContent()) {
            for (int categoryId : getIntent().getIntArrayExtra(EXTRA_REQUIREMENTS)) {
                if (categoryModel.getId() == categoryId) {
                    mRequirementSkills.add(categoryModel);
                }
            }
        }
        // The first bind uses the two-argument form, while later rebinds pass an extra 16.
        mRequirementSkillTags.bindCategoryData(mRequirementSkills, 3);
    }

    /**
     * Runs after every add or remove, so the result always mirrors the latest selection; picking 4
     * then 1 sets the array [4, 1] with RESULT_OK.
     */
    public void saveResult() {
        Intent intent = new Intent();
        int[] requirementIds = new int[mRequirementSkills.size()];
        for (int i = 0; i < mRequirementSkills.size(); i++) {
            CategoryModel category = mRequirementSkills.get(i);
            requirementIds[i] = category.getId();
        }
        intent.putExtra(EXTRA_REQUIREMENTS, requirementIds);
        setResult(RESULT_OK, intent);
    }

    private class LoadCategoryTask extends RestAsyncTask {
        @Override
        protected Integer doInBackground(Void... params) {
            int statusCode;
            try {
                // Checked again because the cache may have been filled between init and this task
                // running.
                if (!CategoryCache.isLoaded()) {
                    CategoryCache.reset(
                            RestClient.createSkillService()
                                    .getCategories(AccountManager.getToken(RequirementsActivity.this)));
                }
                // Reported as 200 whether the list was fetched or was already cached.
                statusCode = 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                if (e.getResponse() != null) {
                    // An HTTP error response passes its real status, while a failure with no
                    // response, such as a network error, becomes 500.
                    statusCode = e.getResponse().getStatus();
                } else {
                    statusCode = 500;
                }
            }
            return statusCode;
        }

        @Override
        protected void onPostExecute(Integer status) {
            // Only 200 leads to loading; any other status leaves the grid empty and the selection
            // list unset.
            switch (status) {
                case 200:
                    loadRequirementSkills();
                    break;
            }
        }
    }
}
