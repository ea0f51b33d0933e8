/*
 * Butter Knife click handler that calls LaunchVPNActivity.selectCountry; the debouncing base
 * ignores rapid repeat clicks.
 */
package com.lorredor.vpnfastconnect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectCountryClickListener extends DebouncingOnClickListener {
  final LaunchVPNActivity_ViewBinding binding;

  final LaunchVPNActivity activity;

  SelectCountryClickListener(LaunchVPNActivity_ViewBinding binding, LaunchVPNActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.selectCountry();
  }
}
