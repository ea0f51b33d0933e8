/*
 * Butter Knife click handler that forwards a click to FAQActivity.onViewClicked; the
 * DebouncingOnClickListener base drops rapid repeat clicks.
 */
package com.lorredor.vpnfastconnect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FAQViewClickListener extends DebouncingOnClickListener {
  final FAQActivity_ViewBinding binding;

  final FAQActivity activity;

  FAQViewClickListener(FAQActivity_ViewBinding binding, FAQActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked();
  }
}
