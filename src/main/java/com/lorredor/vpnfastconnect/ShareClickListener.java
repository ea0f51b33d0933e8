/*
 * Sends a debounced click on the share row to SettingActivity.onViewClicked, passing the view so
 * the activity can tell which row fired.
 */
package com.lorredor.vpnfastconnect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareClickListener extends DebouncingOnClickListener {
  final SettingActivity_ViewBinding binding;

  final SettingActivity activity;

  ShareClickListener(SettingActivity_ViewBinding binding, SettingActivity activity) {
    this.binding=binding;
    this.activity=activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onViewClicked(view);
  }
}
