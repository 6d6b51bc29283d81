package cn.ixtelix.neoclubmobile.ui.activity.common;

import android.os.Bundle;
import android.os.Handler;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;

/**
 * Launch screen. After a short pause it goes on to MainActivity, which itself sends a signed-out
 * user to sign-in, and closes.
 */
public class SplashActivity extends BaseActivity {
    private static final long SPLASH_DELAY = 1000;

    private Handler mHandler = new Handler();
    private Runnable mForward = new Runnable() {
        @Override
        public void run() {
            new MainActivity.Builder(SplashActivity.this).start();
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mHandler.postDelayed(mForward, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early (back key) cancels the forward.
        mHandler.removeCallbacks(mForward);
    }
}
