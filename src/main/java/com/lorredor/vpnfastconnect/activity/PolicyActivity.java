/*
 * Shows the privacy policy in a WebView under a toolbar. The toolbar's close icon is wired to
 * PolicyCloseListener, which finishes the activity. Views are found through a lazy id-to-View
 * cache, so the repeated toolbar and web view lookups in onCreate call findViewById once each.
 */
package com.lorredor.vpnfastconnect.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorredor.vpnfastconnect.R;
import com.lorredor.vpnfastconnect.ViewIds;
import com.lorredor.vpnfastconnect.ui.AppUtils;

import java.util.HashMap;

public final class PolicyActivity extends AppCompatActivity {
   private HashMap viewCache;

   /**
    * Calls findViewById only on a cache miss. A null result is cached as null, so the lookup is
    * retried on the next call.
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
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_policy);
      // The title is set both on the activity and directly on the toolbar, after the toolbar has
      // been installed as the support action bar.
      this.setSupportActionBar((Toolbar)this._$_findCachedViewById(ViewIds.toolbar));
      this.setTitle("Privacy policy");
      Toolbar toolbar = (Toolbar)this._$_findCachedViewById(ViewIds.toolbar);
      toolbar.setTitle("Privacy policy");
      ((Toolbar)this._$_findCachedViewById(ViewIds.toolbar)).setTitleTextColor(AppUtils.getAppColor(R.color.white));
      ((Toolbar)this._$_findCachedViewById(ViewIds.toolbar)).setNavigationIcon(R.drawable.ic_close_white_24dp);
      ((Toolbar)this._$_findCachedViewById(ViewIds.toolbar)).setNavigationOnClickListener(new PolicyCloseListener(this));
      // JavaScript and DOM storage are enabled on this WebView before onCreate loads the fixed
      // remote policy page as its last step.
      WebView webView = (WebView)this._$_findCachedViewById(ViewIds.webView);
      WebSettings settings = webView.getSettings();
      settings.setJavaScriptEnabled(true);
      webView = (WebView)this._$_findCachedViewById(ViewIds.webView);
      settings = webView.getSettings();
      settings.setDomStorageEnabled(true);
      ((WebView)this._$_findCachedViewById(ViewIds.webView)).loadUrl("http://app-site.example/privacy-policy.html");
   }
}
