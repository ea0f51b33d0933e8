package com.lorredor.vpnfastconnect.base;

import com.lorredor.vpnfastconnect.ui.Logger;

/**
 * Attaches the host name to the activity's shared vpnProfile and passes that same object to
 * the callback.
 */
class ImportTaskRunnable implements Runnable {
   final BaseActivity activity;
   final String hostName;
   final BaseActivity.ProfileCallback callback;
   final String profileName;

   ImportTaskRunnable(BaseActivity activity, String hostName, BaseActivity.ProfileCallback callback, String profileName) {
      this.activity = activity;
      this.hostName = hostName;
      this.callback = callback;
      this.profileName = profileName;
   }

   @Override
   public void run() {
      // Overwrites the shared profile in place, so two imports running at once would race on it.
      this.activity.vpnProfile.mHostName = this.hostName;
      Logger.logDebug("startImportTask", "profile finished " + this.activity.vpnProfile.mName);
      this.callback.onProfileReady(this.profileName, this.activity.vpnProfile);
   }
}
