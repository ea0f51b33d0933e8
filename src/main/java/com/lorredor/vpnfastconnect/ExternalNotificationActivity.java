/*
 * Tries to reconnect the last VPN as soon as it is created. If tryReconnectLastVpn returns false,
 * it opens HomeActivity instead, and it finishes itself either way.
 */
package com.lorredor.vpnfastconnect;

import android.content.Intent;
import android.os.Bundle;

import com.lorredor.vpnfastconnect.base.BaseActivity;

public class ExternalNotificationActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!tryReconnectLastVpn()) {
			startActivity(new Intent(this, HomeActivity.class));
		}
		finish();
	}
}
