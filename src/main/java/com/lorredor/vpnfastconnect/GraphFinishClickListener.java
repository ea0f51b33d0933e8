/*
 * Click handler that finishes GraphActivity whenever the view it is set on is clicked.
 */
package com.lorredor.vpnfastconnect;

import android.view.View;

class GraphFinishClickListener implements View.OnClickListener {
	final GraphActivity activity;

	GraphFinishClickListener(GraphActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
