package com.yj.xxwater.ui.listener;

import android.app.Activity;

/**
 * The systembartint library's SystemBarTintManager under the app's own name.
 */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {

    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
