/*
 * Sets up the title bar with a back item and fills the version line from the build's version name.
 */
package cn.ixtelix.neoclubmobile.ui.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import cn.ixtelix.neoclubmobile.BuildConfig;
import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

/**
 * 关于我们: the app name and its version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        // true shows the back item, which finishes this activity.
        titleBar.bindActivity(this, true);
        titleBar.setTitle(R.string.title_activity_about_us);

        TextView version = (TextView) findViewById(R.id.txt_version);
        // about_version is formatted with VERSION_NAME as its argument.
        version.setText(getString(R.string.about_version, BuildConfig.VERSION_NAME));
    }
}
