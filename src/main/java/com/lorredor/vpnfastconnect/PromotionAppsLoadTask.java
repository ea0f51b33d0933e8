/*
 * Builds the list of promotion apps off the main thread. It copies the promotion apps from the
 * shared config, adds seven fixed entries with store links and icon URLs, then swaps in AppUtils'
 * package data for each entry where that lookup returns a result. The finished list goes to the
 * listener on the main thread in onPostExecute. As with any AsyncTask, an instance can be executed
 * only once.
 */
package com.lorredor.vpnfastconnect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;

import com.lorredor.vpnfastconnect.ads.AppPackage;
import com.lorredor.vpnfastconnect.ui.AppUtils;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressLint("StaticFieldLeak")
public final class PromotionAppsLoadTask extends AsyncTask<Void, Void, ArrayList<AppPackage>> {
	private Activity activity;
	/**
	 * Called with the finished list; it accepts any function that takes a list of AppPackage.
	 */
	private Function1<? super ArrayList<AppPackage>, Unit> listener;

	public PromotionAppsLoadTask(Activity activity, Function1<? super ArrayList<AppPackage>, Unit> listener) {
		Intrinsics.checkParameterIsNotNull(activity, "activity");
		Intrinsics.checkParameterIsNotNull(listener, "listener");
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	protected ArrayList<AppPackage> doInBackground(Void... params) {
		Intrinsics.checkParameterIsNotNull(params, "params");
		// A null config list gives an empty start. The copy keeps the config's own list from
		// gaining the fixed entries below.
		final ArrayList<AppPackage> listApp = ICSOpenVPNApplication.config.getAndroid().getListPromotionApp();
		ArrayList<AppPackage> launchApps = (listApp != null) ? new ArrayList<>(listApp) : new ArrayList<>();
		// Null package names become empty strings, so the lookup loop below never hits its null
		// check for these entries. The config's AppPackage objects themselves are changed, since
		// only the list was copied.
		for (AppPackage data : launchApps) {
			if (data.getPackageName() == null) {
				data.setPackageName("");
			}
		}
		AppPackage imo = new AppPackage("com.imo.android.imoim", "imo");
		imo.setLinkAndroid("https://play.google.com/store/apps/details?id=com.imo.android.imoim");
		imo.setIconUrl("https://lh3.googleusercontent.com/tm_N1osJGfifuRlMfEip4kZFD5QCtd42CYYEhUsxABzIoEn6Nb9UXjRVmjoeKvMFUCzF=s180-rw");

		AppPackage gmail = new AppPackage("com.google.android.gm", "Gmail");
		gmail.setLinkAndroid("https://play.google.com/store/apps/details?id=com.google.android.gm");
		gmail.setIconUrl("https://lh3.ggpht.com/8-N_qLXgV-eNDQINqTR-Pzu5Y8DuH0Xjz53zoWq_IcBNpcxDL_gK4uS_MvXH00yN6nd4=s180-rw");

		AppPackage messenger = new AppPackage("com.facebook.orca", "Messenger");
		messenger.setLinkAndroid("https://play.google.com/store/apps/details?id=com.facebook.orca");
		messenger.setIconUrl("https://lh3.ggpht.com/0VYAvZLR9YhosF-thqm8xl8EWsCfrEY_uk2og2f59K8IOx5TfPsXjFVwxaHVnUbuEjc=s180-rw");

		AppPackage facebook = new AppPackage("com.facebook.katana", "Facebook");
		facebook.setLinkAndroid("https://play.google.com/store/apps/details?id=com.facebook.katana");
		facebook.setIconUrl("https://lh3.googleusercontent.com/ZZPdzvlpK9r_Df9C3M7j1rNRi7hhHRvPhlklJ3lfi5jk86Jd1s0Y5wcQ1QgbVaAP5Q=s360-rw");

		AppPackage skype = new AppPackage("com.skype.raider", "Skype");
		skype.setLinkAndroid("https://play.google.com/store/apps/details?id=com.skype.raider");
		skype.setIconUrl("https://lh3.googleusercontent.com/0O-79hEWydGkM_-QJnQIicQ0qfIfChtm9BFrURV8cLetDQwYt42o-r2jZrC_OuFgmpk4=s180-rw");

		AppPackage viber = new AppPackage("com.viber.voip", "Viber Messenger");
		viber.setLinkAndroid("https://play.google.com/store/apps/details?id=com.viber.voip");
		viber.setIconUrl("https://lh3.googleusercontent.com/8WsuI2NpvYJljZshzCgLXKRLnFLzz3q4I3JGw3L0vfintPGEiTChOXDIrnoXFFfme58=s180-rw");

		AppPackage whatsapp = new AppPackage("com.whatsapp", "WhatsApp Messenger");
		whatsapp.setLinkAndroid("https://play.google.com/store/apps/details?id=com.whatsapp");
		whatsapp.setIconUrl("https://lh3.ggpht.com/mp86vbELnqLi2FzvhiKdPX31_oiTRLNyeK8x4IIrbF5eD1D5RdnVwjQP0hwMNR_JdA=s180-rw");

		// Fixed entries are appended after the config entries in this order; an entry that repeats
		// a config entry is not removed.
		launchApps.add(skype);
		launchApps.add(whatsapp);
		launchApps.add(imo);
		launchApps.add(messenger);
		launchApps.add(viber);
		launchApps.add(gmail);
		launchApps.add(facebook);


		// The count is taken once; the loop only replaces elements and never adds or removes them,
		// so it stays valid.
		int total = launchApps.size();


		for(int i = 0; i < total; i ++) {
			String packageName = launchApps.get(i).getPackageName();
			if (packageName == null) {
				Intrinsics.throwNpe();
			}
			// A non-null result replaces the entry outright, so the list keeps the returned object
			// and not the link and icon URL set above. Otherwise the entry stays and its icon is
			// set to -1.
			AppPackage fetched = AppUtils.getAppPackage(packageName);
			if(fetched != null) {
				launchApps.set(i, fetched);
			}else{
				launchApps.get(i).setAppIcon(-1);
			}
		}
		return launchApps;
	}

	@Override
	protected void onPostExecute(ArrayList<AppPackage> apps) {
		// Runs on the main thread, so the listener can update views directly.
		Intrinsics.checkParameterIsNotNull(apps, "apps");
		listener.invoke(apps);
		super.onPostExecute(apps);
	}
}
