/*
 * Handles the update check result: when an update exists it shows a dialog whose positive button
 * opens the download address with ACTION_VIEW, usually in a browser; when none exists it only
 * logs.
 */
package com.yj.xxwater.ui.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.pgyersdk.update.UpdateManagerListener;

/**
 * Offers a found update in a dialog; the positive button opens its download address.
 */
public class PgyUpdateManagerListener implements UpdateManagerListener {
    final Activity activity;

    public PgyUpdateManagerListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateAvailable(final String downloadUrl) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The address is handed to whatever app handles it; nothing is downloaded
                        // inside this app.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onNoUpdateAvailable() {
        Log.d("PgyUpdateManager", "no update available");
    }
}
