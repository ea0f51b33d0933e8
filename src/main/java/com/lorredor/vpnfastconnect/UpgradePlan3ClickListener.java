/*
 * Calls UpgradePlanActivity.onPlan3BtnClicked on a debounced click; the clicked view is not passed
 * on, because that method takes no argument.
 */
package com.lorredor.vpnfastconnect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UpgradePlan3ClickListener extends DebouncingOnClickListener {
  final UpgradePlanActivity_ViewBinding binding;

  final UpgradePlanActivity activity;

  UpgradePlan3ClickListener(UpgradePlanActivity_ViewBinding binding, UpgradePlanActivity activity
      ) {
    this.binding=binding;
    this.activity=activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onPlan3BtnClicked();
  }
}
