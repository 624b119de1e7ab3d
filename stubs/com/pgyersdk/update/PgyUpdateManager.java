/*
 * Stand-in for the Pgyer SDK's update check: there is no update service, so every check finds no
 * update.
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.util.Log;

public class PgyUpdateManager {

    static final String TAG = "PgyUpdateManager";

    public static void register(Activity activity, UpdateManagerListener listener) {
        Log.d(TAG, "register " + activity + ": no update");
        listener.onNoUpdateAvailable();
    }

    public static void unregister() {
        Log.d(TAG, "unregister");
    }
}
