/*
 * Stand-in for the Pgyer SDK's update check: what the check reports to.
 */
package com.pgyersdk.update;

public interface UpdateManagerListener {

    void onUpdateAvailable(String downloadUrl);

    void onNoUpdateAvailable();
}
