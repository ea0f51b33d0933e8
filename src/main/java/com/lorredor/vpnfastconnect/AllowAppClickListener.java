/*
 * Passes a click on one of the settings rows to SettingActivity.onViewClicked along with the
 * clicked view, so the activity picks the action by view; ButterKnife's base class filters out
 * rapid repeat taps.
 */
package com.lorredor.vpnfastconnect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AllowAppClickListener extends DebouncingOnClickListener {
  final SettingActivity_ViewBinding binding;

  final SettingActivity activity;

  AllowAppClickListener(SettingActivity_ViewBinding binding, SettingActivity activity) {
    this.binding=binding;
    this.activity=activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onViewClicked(view);
  }
}
