/*
 * Handles completion of a task with no result. On success it calls activateFetched on the remote
 * config from AppVersionChecker, reads the store version under the key from
 * AppVersionChecker.keys, and compares it with the built-in "3.5.7". Only a positive comparison
 * shows an alert on the held activity: its update action is an UpdateDialogAction bound to this
 * listener, and its Cancel action is the shared DismissAction. A failed task does nothing.
 */
package com.lorredor.vpnfastconnect.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class VersionCheckListener<TResult> implements OnCompleteListener<Void> {
   final AppVersionChecker outer;
   final AppCompatActivity dialog;

   VersionCheckListener(AppVersionChecker config, AppCompatActivity dialog) {
      this.outer = config;
      this.dialog = dialog;
   }

   @Override
   public final void onComplete(Task<Void> task) {
      if(task.isSuccessful()) {
         AppVersionChecker.getRemoteConfig(this.outer).activateFetched();
         String latestAppVersion = AppVersionChecker.getRemoteConfig(this.outer).getString(AppVersionChecker.keys.getStoreVersionKey());
         int comparison = AppVersionChecker.compareVersions(this.outer, latestAppVersion, "3.5.7");
         if(comparison > 0) {
            String message2 = "New version of application " + latestAppVersion + " is available . Do you want to update now?";
            DismissAction onDismiss = DismissAction.INSTANCE;
            UpdateDialogAction onUpdateClicked = new UpdateDialogAction(this);
            String cancelButtonTitle = "Cancel";
            DialogsKt.showAlert$default(this.dialog, message2, null, null, onUpdateClicked, cancelButtonTitle, onDismiss, null, null, 396, null);
         }
      }

   }
}
