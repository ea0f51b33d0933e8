/*
 * Shows the list of VIP servers. onCreate reads every VIP entry from the app database once, binds
 * the entries to a RecyclerView through VpnAdapter, and sends item taps to VipItemClickListener.
 * The static helpers let the listener classes in this package call BaseActivity's progress,
 * profile-import, last-country and launch methods on a given activity instance. onResume only
 * refreshes the adapter it already has, so the list is never reloaded from the database after
 * creation.
 */
package com.lorredor.vpnfastconnect.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.util.Pair;

import com.lorredor.vpnfastconnect.R;
import com.lorredor.vpnfastconnect.ViewIds;
import com.lorredor.vpnfastconnect.adapter.VpnAdapter;
import com.lorredor.vpnfastconnect.base.BaseActivity;
import com.lorredor.vpnfastconnect.database.AppDatabaseHolder;
import com.lorredor.vpnfastconnect.database.VPNObject;
import com.lorredor.vpnfastconnect.database.dao.VpnDao;

import de.blinkt.openvpn.VpnProfile;

import java.util.HashMap;
import java.util.List;

public final class ListVIPVPNActivity extends BaseActivity {
   /**
    * Created lazily on the first lookup. It maps a view id to the View found for that id.
    */
   private HashMap viewCache;

   public static final void dismissDialog(ListVIPVPNActivity activity) {
      activity.hideProgress();
   }

   public static final void setSelectedCountry(ListVIPVPNActivity activity, Pair<String, String> country) {
      activity.saveLastConnected(country);
   }

   public static final void showMessage(ListVIPVPNActivity activity, String message) {
      activity.showProgress(message);
   }

   public static final void connectVpn(ListVIPVPNActivity activity, String profileName, VpnProfile profile, String countryCode, String hostName) {
      activity.launchVpnProfile(profileName, profile, countryCode, hostName);
   }

   public static final void importProfile(ListVIPVPNActivity activity, String countryLong, String hostName, String profile, BaseActivity.ProfileCallback callback) {
      activity.fetchAndImportProfile(countryLong, hostName, profile, callback);
   }

   /**
    * Calls findViewById only when the cache has no entry for the id. A null result is stored as
    * well, but get then returns null, so an id with no view is looked up again on every call.
    */
   public View _$_findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   protected boolean shouldShowAds() {
      return false;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_list_vpn);
      VpnDao vpnDao = AppDatabaseHolder.getDatabase().vpnDao();
      // The query runs synchronously on the thread running onCreate. The list it returns is passed
      // to the adapter once and not re-read.
      List<VPNObject> vpnList = vpnDao.getAllVipVpnObjects();
      ((AppCompatImageView)this._$_findCachedViewById(ViewIds.backBtn)).setOnClickListener(new BackClickListener(this));
      LinearLayout loading = (LinearLayout)this._$_findCachedViewById(ViewIds.loading);
      // 8 is View.GONE, so the loading overlay starts hidden.
      loading.setVisibility(8);
      RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(ViewIds.recyclerView);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      // A row selection goes to VipItemClickListener, which shows progress and starts the profile
      // import for that row.
      VpnAdapter adapter = new VpnAdapter(vpnList, new VipItemClickListener(this), "VIP");
      recyclerView = (RecyclerView)this._$_findCachedViewById(ViewIds.recyclerView);
      recyclerView.setAdapter(adapter);
   }

   @Override
   protected void onResume() {
      super.onResume();
      RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(ViewIds.recyclerView);
      // The null checks cover a layout with no recycler view and a recycler view with no adapter
      // yet. notifyDataSetChanged redraws the rows from the same list object.
      if (recyclerView != null) {
         RecyclerView.Adapter adapter = recyclerView.getAdapter();
         if (adapter != null) {
            adapter.notifyDataSetChanged();
         }

      }
   }
}
