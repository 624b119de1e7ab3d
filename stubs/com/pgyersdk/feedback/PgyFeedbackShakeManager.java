/*
 * Stand-in for the Pgyer SDK's shake-to-feedback: detects nothing, only logs.
 */
package com.pgyersdk.feedback;

import android.app.Activity;
import android.util.Log;

public class PgyFeedbackShakeManager {

    static final String TAG = "PgyFeedbackShake";

    public static void register(Activity activity, boolean isOpenFeedback) {
        Log.d(TAG, "register " + activity);
    }

    public static void unregister() {
        Log.d(TAG, "unregister");
    }
}
