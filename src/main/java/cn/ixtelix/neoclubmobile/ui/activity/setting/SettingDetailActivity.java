/*
 * Shows one group of boolean settings as a column of switches, chosen by a preference-type string
 * passed in the launching intent. Callers build that intent with Builder, and init reads the type,
 * sets the title and adds one FormSwitch per PreferenceModel from SettingsManager. Each switch
 * starts from the stored value and writes back under the model's name whenever it is toggled.
 */
package cn.ixtelix.neoclubmobile.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.preference.PreferenceModel;
import cn.ixtelix.neoclubmobile.content.preference.SettingsManager;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormSwitch;

import com.orhanobut.logger.Logger;

import java.util.List;

public class SettingDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the preference type; Builder writes it and init reads it.
     */
    private final static String EXTRA_PREFERENCE_TYPE = "extra.preferenceType";
    @Bind(R.id.vg_container)
    ViewGroup mContainer;
    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    private List<PreferenceModel> preferenceModels;

    /**
     * Builder keeps the context only for start(); create() returns the same Intent on every call,
     * so a caller can add flags before starting it.
     */
    public static class Builder {
        private Context context;
        private Intent intent;

        public Builder(Context context, final String preferenceType) {
            this.context = context;
            intent = new Intent(context, SettingDetailActivity.class);
            intent.putExtra(EXTRA_PREFERENCE_TYPE, preferenceType);
        }

        public Intent create() {
            return intent;
        }

        public void start() {
            context.startActivity(create());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mTitleBar.bindActivity(this, true);
        String preferenceType = getIntent().getStringExtra
                (EXTRA_PREFERENCE_TYPE);
        // A missing or empty type finishes the activity at once, with nothing added to mContainer.
        if (TextUtils.isEmpty(preferenceType)) {
            Logger.e("missing extra : %s", EXTRA_PREFERENCE_TYPE);
            finish();
        } else {
            mTitleBar.setTitle(SettingsManager.getPreferenceTitle(preferenceType));
            preferenceModels = SettingsManager.getPreferenceModels(preferenceType);
            for (int i = 0; i < preferenceModels.size(); i++) {
                // Every switch but the last shows a divider: with three models, i = 0 and 1 pass
                // true and i = 2 passes false.
                addView(preferenceModels.get(i), (i != preferenceModels.size() - 1));
            }
        }
    }

    private void addView(final PreferenceModel preferenceModel, boolean showDivider) {
        FormSwitch formSwitch = new FormSwitch(this);
        // The stored value is applied before the listener is attached, so loading it cannot
        // trigger a write back.
        boolean value = SettingsManager.getBoolean(this, preferenceModel.getName());
        formSwitch.setText(preferenceModel.getText());
        formSwitch.setValue(value);
        formSwitch.showDivider(showDivider);
        formSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved immediately; there is no separate save step.
                SettingsManager.setBoolean(SettingDetailActivity.this,
                        preferenceModel.getName(), isChecked);
            }
        });
        mContainer.addView(formSwitch);
    }

}
