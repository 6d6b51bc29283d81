package cn.ixtelix.neoclubmobile.app;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every activity of the app. It adds shorthands for reading resource values.
 */
public class BaseActivity extends AppCompatActivity {

    protected int getInteger(int resId) {
        return getResources().getInteger(resId);
    }

    protected float getDimension(int resId) {
        return getResources().getDimension(resId);
    }
}
