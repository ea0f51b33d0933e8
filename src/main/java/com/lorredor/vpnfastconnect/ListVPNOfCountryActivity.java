/*
 * Lists the stored VPN servers of one country and connects to the one the user taps. The country
 * code and display name come from the launching intent, and the servers are read from the local
 * database by that code. A tap shows progress and passes the server's country, host and profile to
 * fetchAndImportProfile, with a callback bound to that server.
 */
package com.lorredor.vpnfastconnect;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorredor.vpnfastconnect.adapter.VpnAdapter;
import com.lorredor.vpnfastconnect.base.BaseActivity;
import com.lorredor.vpnfastconnect.database.AppDatabaseHolder;
import com.lorredor.vpnfastconnect.database.VPNObject;

import java.util.List;

public class ListVPNOfCountryActivity extends BaseActivity implements VpnAdapter.VpnSelectedListener {

    private VpnAdapter adapter;

    @Override
    public void onVpnSelected(VPNObject vpnObject) {
        showProgress("Please wait");
        fetchAndImportProfile(vpnObject.getCountryLong(), vpnObject.getHostName(), vpnObject.getProfile(),
                new VpnProfileSelectedCallback(this, vpnObject));
    }

    @Override
    protected boolean shouldShowAds() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_vpn);

        String name = getIntent().getStringExtra("name");
        String code = getIntent().getStringExtra("code");

        // Without a name there is nothing to title the screen, so the activity closes at once. A
        // null code is passed on to the query as is.
        if (name == null) {
            finish();
            return;
        }

        // The list is read synchronously before the views are set up, so the adapter gets its full
        // list when it is created.
        List<VPNObject> list = AppDatabaseHolder.getDatabase().vpnDao().getVpnObjectsByCountry(code);

        findViewById(R.id.backBtn).setOnClickListener(new CountryListFinishClickListener(this));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        TextView cardTitle = findViewById(R.id.titleTv);
        View spinKitView = findViewById(R.id.loading);
        // The list is already loaded, so the loading indicator is hidden.
        spinKitView.setVisibility(View.GONE);

        adContainer = findViewById(R.id.ad_parent);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VpnAdapter(list, this, code);
        recyclerView.setAdapter(adapter);

        cardTitle.setText(name);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
