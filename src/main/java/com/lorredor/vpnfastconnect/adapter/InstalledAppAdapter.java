/*
 * Shows a grid of AppPackage entries, each as an Open row or an Install row depending on
 * getAppIcon(). Open rows take their icon from the PackageManager and get an OpenAppClickListener.
 * Install rows load getIconUrl and get an InstallAppClickListener. Both listeners reach back
 * through getActivity, for analytics and to start activities.
 */
package com.lorredor.vpnfastconnect.adapter;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorredor.vpnfastconnect.R;
import com.lorredor.vpnfastconnect.ViewIds;
import com.lorredor.vpnfastconnect.ads.AppPackage;
import com.lorredor.vpnfastconnect.base.BaseActivity;
import com.lorredor.vpnfastconnect.ui.AppUtils;
import com.lorredor.vpnfastconnect.ui.ImageLoadKt;

import java.util.List;

public final class InstalledAppAdapter extends RecyclerView.Adapter<InstalledAppAdapter.InstalledAppViewHolder> {
    /**
     * Must be non-null, because getItemCount calls size without a check.
     */
    private List<AppPackage> apps;
    private BaseActivity activity;

    /**
     * The click listeners use it as the Context for FirebaseAnalytics and to launch other apps.
     */
    public final BaseActivity getActivity() {
        return this.activity;
    }

    @Override
    public void onBindViewHolder(InstalledAppViewHolder viewHolder, int i) {
        final AppPackage app = this.apps.get(i);
        TextView textView;
        AppCompatImageView ivCountry =  viewHolder.itemView.findViewById(ViewIds.iv_country);

        if (ivCountry != null) {
            // Clears the recycled holder's previous icon before the new one is set.
            ivCountry.setImageResource(0);
        }

        // A getAppIcon of zero or more selects the Open layout; a negative value selects Install.
        if (app.getAppIcon() >= 0) {
            ivCountry = (AppCompatImageView) viewHolder.itemView.findViewById(ViewIds.iv_country);

            if (ivCountry != null) {
                try {
                    // getApplicationIcon throws NameNotFoundException when the package is not
                    // installed on the device; the exception is rethrown unchecked, so the bind
                    // fails and nothing is used in its place.
                    ivCountry.setImageDrawable(this.activity.getPackageManager().getApplicationIcon(app.getPackageName()));
                } catch (PackageManager.NameNotFoundException e) {
                    // sneakyThrow never returns; its return type only lets this line be written as
                    // a throw.
                    throw sneakyThrow(e);
                }
            }
            textView = (AppCompatTextView) viewHolder.itemView.findViewById(ViewIds.tvInstall);

             if (textView != null) {
                 textView.setBackgroundResource(R.drawable.border_blue_circle);
             }

            textView = (TextView) viewHolder.itemView.findViewById(ViewIds.tvInstall);

             if (textView != null) {
                 textView.setText("Open");
             }
             // A new listener is created on each bind, so it holds the app bound now and not one
             // from an earlier position.
             viewHolder.itemView.setOnClickListener(new OpenAppClickListener(this, app));
        } else {
             ivCountry = (AppCompatImageView) viewHolder.itemView.findViewById(ViewIds.iv_country);

             if (ivCountry != null) {
                 ImageLoadKt.loadImage(ivCountry, app.getIconUrl());
             }
            textView = (TextView) viewHolder.itemView.findViewById(ViewIds.tvInstall);

            if (textView != null) {
                textView.setText("Install");
            }
            textView = (AppCompatTextView) viewHolder.itemView.findViewById(ViewIds.tvInstall);

             if (textView != null) {
                 textView.setBackgroundResource(R.drawable.border_dark_green_circle);
             }
             viewHolder.itemView.setOnClickListener(new InstallAppClickListener(this, app));
        }
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    @Override
    public InstalledAppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new InstalledAppViewHolder(AppUtils.inflateView(viewGroup, R.layout.item_grid_app));
    }

    /**
     * Rethrows the given exception unchanged, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so it never fails; with T inferred as RuntimeException, the
        // checked exception escapes without a throws clause.
        throw (T) thrown;
    }

    public final class InstalledAppViewHolder extends RecyclerView.ViewHolder {
        /**
         * Instantiates a new app installed view holder.
         *
         * @param view the view
         */
        public InstalledAppViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Instantiates a new installed app adapter.
     *
     * @param activity the activity
     * @param apps     the apps
     */
    public InstalledAppAdapter(BaseActivity activity, List<AppPackage> apps) {
        super();
        this.activity = activity;
        this.apps = apps;
    }
}
