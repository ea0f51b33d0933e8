/*
 * Calls UpgradePlanActivity.onBackBtnClicked on a debounced back-button click; the clicked view is
 * not passed on, because that method takes no argument.
 */
package com.lorredor.vpnfastconnect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UpgradeBackClickListener extends DebouncingOnClickListener {
  final UpgradePlanActivity_ViewBinding binding;

  final UpgradePlanActivity activity;

  UpgradeBackClickListener(UpgradePlanActivity_ViewBinding binding, UpgradePlanActivity activity) {
    this.binding=binding;
    this.activity=activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onBackBtnClicked();
  }
}
