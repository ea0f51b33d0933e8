/*
 * Sends a debounced click on the FAQ row to SettingActivity.onViewClicked with the clicked view,
 * which the activity uses to choose the action.
 */
package com.lorredor.vpnfastconnect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FaqClickListener extends DebouncingOnClickListener {
  final SettingActivity_ViewBinding binding;

  final SettingActivity activity;

  FaqClickListener(SettingActivity_ViewBinding binding, SettingActivity activity) {
    this.binding=binding;
    this.activity=activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onViewClicked(view);
  }
}
