/*
 * Screen for choosing fields from a list, with a cap on how many may be selected. It starts from
 * the FieldModel list passed in the Intent, then asks FieldSelectPresenter for recommended fields,
 * which arrive through addFields. Taps and custom entries are handed to the presenter; changeField
 * and addFieldToFirst, the View callbacks for a changed field and a newly added one, update the
 * adapter and rewrite the result Intent with the current selection. The caller therefore receives
 * the latest selection as RESULT_OK when the screen finishes.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.user.FieldAdapter;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.team.FieldModel;
import cn.ixtelix.neoclubmobile.presenter.user.FieldSelectPresenter;
import cn.ixtelix.neoclubmobile.ui.dialog.EditTextDialog;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

public class FieldSelectActivity extends BaseActivity implements FieldSelectPresenter.View {

    public static final String EXTRA_FIELDS = "extra.fields";

    private FieldSelectPresenter mPresenter;

    private FieldAdapter mAdapter;

    @Bind(R.id.titleBar) TitleBar mTitleBar;

    @Bind(R.id.recycler_fields) RecyclerView mFieldRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_select);
        ButterKnife.bind(this);
        mPresenter = new FieldSelectPresenter();
        mPresenter.attachView(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    private void init() {
        // This may be null if the caller passed no list; it goes to resetAllAndNotify unchanged.
        ArrayList<FieldModel> fields = getIntent().getParcelableArrayListExtra(EXTRA_FIELDS);
        mTitleBar.bindActivity(this);
        mFieldRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FieldAdapter(this, new FieldAdapter.OnClickFieldListener() {
            @Override
            public void onClickField(FieldModel field) {
                // Deselecting is always allowed, while selecting another field is allowed only
                // when isSelectedCountValid reports true for the adapter built with 3 below.
                if (field.isSelected() || mAdapter.isSelectedCountValid()) {
                    mPresenter.toggleSelected(field);
                }
                else {
                    ActivityHelper.showToast(FieldSelectActivity.this, "你选那么多领域干嘛");
                }
            }
        }, 3);
        mFieldRecycler.setAdapter(mAdapter);
        // The passed-in fields are shown first; the recommended fields are appended later by
        // addFields.
        mAdapter.resetAllAndNotify(fields);
        mPresenter.loadRecommendFields();
    }

    @Override
    public void addFields(List<FieldModel> fields) {
        mAdapter.addAllAndNotify(fields);
    }

    @Override
    public void changeField(FieldModel field) {
        mAdapter.changeAndNotify(field);

        // setResult runs on every change, so whichever selection is current when the screen
        // finishes is returned; if nothing changes, no result is set.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_FIELDS, mAdapter.getSelectedFields());
        setResult(RESULT_OK, intent);
    }

    @Override
    public void addFieldToFirst(FieldModel field) {
        mAdapter.addAndNotify(0, field);
        // Scrolls to the new item at the top so that it is in view.
        mFieldRecycler.scrollToPosition(0);

        Intent intent = new Intent();
        intent.putExtra(EXTRA_FIELDS, mAdapter.getSelectedFields());
        setResult(RESULT_OK, intent);
    }

    @OnClick(R.id.txt_btn_addField)
    void onClickAddField() {
        // Checked before the dialog opens, so no custom field can be entered while the selection
        // count is not valid.
        if (!mAdapter.isSelectedCountValid()) {
            ActivityHelper.showToast(this, "你选那么多领域干嘛");
        }
        else {
            new EditTextDialog.Builder(this)
                    .setTitle("添加自定义领域")
                    .setMaxLength(getInteger(R.integer.rule_field))
                    .setOnFinishListener(new EditTextDialog.OnFinishListener() {
                        @Override
                        public void onFinish(String result, boolean valid) {
                            // Results that the dialog marks invalid are dropped.
                            if (valid) {
                                mPresenter.addField(result);
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void destroyView() {
        finish();
    }

    /**
     * Puts the field list under EXTRA_FIELDS, the same key that init reads and the result Intent
     * uses.
     */
    public static class Builder extends ActivityBuilder {

        private ArrayList<FieldModel> fields;

        public Builder(Context context, ArrayList<FieldModel> fields) {
            super(context);
            this.fields = fields;
        }

        @Override
        public Intent create() {
            Intent intent = createIntent(FieldSelectActivity.class);
            intent.putExtra(EXTRA_FIELDS, fields);
            return intent;
        }
    }
}
