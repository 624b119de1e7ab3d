/*
 * Shows a splash layout and closes it two seconds later through the app-wide main handler.
 */
package com.yj.xxwater.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.yj.xxwater.App;
import com.yj.xxwater.R;

/**
 * The splash that MainActivity opens first; it closes itself after a moment.
 */
public class StartActivity extends AppCompatActivity {
    final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        App.me().handler().postDelayed(finishRunnable, 2000);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending finish keeps it from running for a screen already destroyed, e.g.
        // when the user leaves within two seconds.
        App.me().handler().removeCallbacks(finishRunnable);
        super.onDestroy();
    }
}
