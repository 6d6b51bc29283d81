/*
 * Reads from the crash intent which activity CustomActivityOnCrash would restart, and wires the
 * screen's single button either to restart the app into that activity or, when there is none, to
 * relabel itself and close the app.
 */
package cn.ixtelix.neoclubmobile.ui.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.BaseActivity;

/**
 * Crash screen that CustomActivityOnCrash opens after an uncaught exception. Its button restarts
 * the app, or closes it when the library knows no activity to restart with.
 */
public class ErrorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);

        // Null when the launching intent names no restart activity, and that value picks the
        // branch below.
        final Class<? extends Activity> restartClass =
                CustomActivityOnCrash.getRestartActivityClassFromIntent(getIntent());
        Button button = (Button) findViewById(R.id.btn_restart);
        if (restartClass != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the app again with the restart class; restartClass is final so this
                    // listener can capture it.
                    CustomActivityOnCrash.restartApplicationWithIntent(ErrorActivity.this,
                            new Intent(ErrorActivity.this, restartClass));
                }
            });
        } else {
            // Relabelled so the text matches the close action wired just below.
            button.setText(R.string.error_activity_close);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomActivityOnCrash.closeApplication(ErrorActivity.this);
                }
            });
        }
    }
}
