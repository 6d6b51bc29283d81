/*
 * Hosts the settings menu and turns each entry into an action. Entries open the notification
 * switches through SettingDetailActivity, the about-us, feedback and intro screens, run the update
 * check, offer sign-out or exit, and clear the cache. Clicks reach these handlers through
 * ButterKnife bindings declared by annotation. A long press on about-us shows or hides the row
 * that opens the intro screens. The clear-cache label carries the current cache size, set on
 * create and after each clear.
 */
package cn.ixtelix.neoclubmobile.ui.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.preference.UpdateManager;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;
import cn.ixtelix.neoclubmobile.ui.activity.intro.MainIntro;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormDrawableButton;
import cn.ixtelix.neoclubmobile.util.app.CacheUtils;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

public class SettingsActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.vg_showIntroContainer)
    ViewGroup mShowIntroContainer;
    @Bind(R.id.fdb_clearCache)
    FormDrawableButton mClearData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mTitleBar.bindActivity(this, true);
        // Runs once here so the label shows the size as soon as the screen opens.
        setCacheSize();
    }

    //消息推送
    @OnClick(R.id.fdb_notify)
    void onClickNotify() {
        // Passes the type key to SettingDetailActivity, which builds its switches from
        // SettingsManager for that type.
        new SettingDetailActivity.Builder(this, "type.notification")
                .start();
    }

    //关于我们
    @OnClick(R.id.fdb_aboutUs)
    void onClickAboutUs() {
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    //显示/隐藏引导页入口
    @OnLongClick(R.id.fdb_aboutUs)
    boolean onLongClickAboutUs() {
        // Flips between VISIBLE and GONE; an INVISIBLE container counts as not visible and becomes
        // VISIBLE.
        int visibility = mShowIntroContainer.getVisibility() == View.VISIBLE ? View.GONE : View
                .VISIBLE;
        mShowIntroContainer.setVisibility(visibility);
        // Returning true consumes the long press so the click binding does not also open about-us.
        return true;
    }

    //检查更新
    @OnClick(R.id.fdb_checkUpdate)
    void onClickCheckUpdate() {
        UpdateManager.update(this);
    }

    //意见反馈
    @OnClick(R.id.fdb_feedback)
    void onClickFeedback() {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    //查看引导页
    @OnClick(R.id.fdb_showIntro)
    void onClickShowIntro() {
        new MainIntro.Builder(this).start();
    }

    //退出登录
    @OnClick(R.id.txt_btn_signout)
    void onClickSignout() {
        // The tapped item's index picks the action: 0 signs out, 1 starts MainActivity with the
        // exit flag set, and no other index does anything.
        new AlertDialog.Builder(this).setItems(new CharSequence[]{"退出登录", "关闭牛咖"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                ActivityHelper.signout(SettingsActivity.this, false);
                                break;
                            case 1:
                                new MainActivity.Builder(SettingsActivity.this).setExit(true).start();
                                break;
                        }
                    }
                }).show();
    }

    //清除缓存
    @OnClick(R.id.fdb_clearCache)
    void onClickClearData() {
        // Both outcomes go on to setCacheSize, so the label shows the size left after the attempt,
        // even a failed one.
        if (CacheUtils.clear(this)) {
            ActivityHelper.showToast(this, "缓存清理成功");
        } else {
            ActivityHelper.showToast(this, "缓存清理失败");
        }
        setCacheSize();
    }

    //设置缓存文字
    public void setCacheSize() {
        String size = CacheUtils.getSize(this);
        // A null or empty size leaves the bare label; otherwise the size is appended in
        // parentheses, so a size of "2.5MB" gives the label followed by "(2.5MB)".
        if (TextUtils.isEmpty(size)) {
            mClearData.setText(getResources().getString(R.string.clear_cache));
        } else {
            mClearData.setText(getResources().getString(R.string.clear_cache) + "(" + size + ")");
        }
    }

}
