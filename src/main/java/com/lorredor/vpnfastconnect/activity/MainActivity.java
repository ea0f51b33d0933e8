/*
 * Home screen: inflates activity_home after BaseActivity's onCreate and adds no other behaviour of
 * its own.
 */
package com.lorredor.vpnfastconnect.activity;

import android.os.Bundle;

import com.lorredor.vpnfastconnect.R;
import com.lorredor.vpnfastconnect.base.BaseActivity;

public final class MainActivity extends BaseActivity {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_home);
   }
}
