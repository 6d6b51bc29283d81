package cn.ixtelix.neoclubmobile.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the activities' Builders. A subclass collects its parameters and puts them into the
 * intent that create() returns; start() and startForResult() then launch it.
 */
public abstract class ActivityBuilder {
    private Context mContext;

    public ActivityBuilder(Context context) {
        mContext = context;
    }

    public abstract Intent create();

    protected Context getContext() {
        return mContext;
    }

    protected Intent createIntent(Class<?> cls) {
        return new Intent(mContext, cls);
    }

    public void start() {
        mContext.startActivity(create());
    }

    public void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(create(), requestCode);
    }
}
