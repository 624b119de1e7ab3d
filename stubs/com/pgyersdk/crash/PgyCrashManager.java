/*
 * Stand-in for the Pgyer SDK's crash reporting: sends nothing, only logs.
 */
package com.pgyersdk.crash;

import android.content.Context;
import android.util.Log;

public class PgyCrashManager {

    static final String TAG = "PgyCrashManager";

    public static void register(Context context) {
        Log.d(TAG, "register " + context);
    }

    public static void reportCaughtException(Context context, Exception e) {
        Log.e(TAG, "caught exception in " + context, e);
    }
}
