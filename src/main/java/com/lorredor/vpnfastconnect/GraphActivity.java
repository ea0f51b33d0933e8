/*
 * Shows GraphFragment below a back button. The fragment is added only on a fresh start, because
 * after recreation the framework restores the fragment already added.
 */
package com.lorredor.vpnfastconnect;

import android.os.Bundle;

import com.lorredor.vpnfastconnect.base.BaseActivity;

import de.blinkt.openvpn.fragments.GraphFragment;

public class GraphActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_graph);
		// The back button is wired here with findViewById rather than through a ButterKnife
		// binding.
		findViewById(R.id.backBtn).setOnClickListener(new GraphFinishClickListener(this));

		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.container, new GraphFragment())
					.commit();
		}
	}
}
