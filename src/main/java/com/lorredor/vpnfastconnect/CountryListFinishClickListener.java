/*
 * Click handler that finishes ListVPNOfCountryActivity; the clicked view itself is not used.
 */
package com.lorredor.vpnfastconnect;

import android.view.View;

class CountryListFinishClickListener implements View.OnClickListener {
	final ListVPNOfCountryActivity activity;

	CountryListFinishClickListener(ListVPNOfCountryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
