/*
 * Binds a list of code/name pairs to rows showing a flag, name, status label and progress bar. The
 * constructor and setCountries run the same check, which puts the two PRO pairs at the head of the
 * list. Each bind reads VpnStatus to decide whether the row reads as connected. It also compares
 * the row code with selectedCountry to decide whether the progress bar shows. Taps hand the bound
 * pair to the CountrySelectedListener.
 */
package com.lorredor.vpnfastconnect.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.lorredor.vpnfastconnect.R;
import com.bumptech.glide.Glide;

import de.blinkt.openvpn.core.VpnStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for the server list; keeps two "PRO" entries at the head of the list and marks the row
 * matching VpnStatus.getCountryCode() as connected.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    class CountryViewHolder extends RecyclerView.ViewHolder {

        TextView feeView;
        ImageView flagView;
        TextView nameView;
        ProgressBar progressBar;

        CountryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.nameTv);
            flagView = itemView.findViewById(R.id.countryIv);
            feeView = itemView.findViewById(R.id.feeTv);
            progressBar = itemView.findViewById(R.id.progressbar);
        }
    }

    /**
     * The field is public, so it can be replaced directly, even with null, which getItemCount
     * treats as an empty list.
     */
    public List<Pair<String, String>> countries;
    /**
     * The pairs are inserted one at a time at index 0, so afterwards the list starts with PRO01
     * and then PRO02.
     */
    private List<Pair<String, String>> defaultCountries = new ArrayList<>(Arrays.asList(
        new Pair<>("PRO02", "VPN Pro 02"),
        new Pair<>("PRO01", "VPN Pro 01")));
    private CountrySelectedListener listener;
    /**
     * Code of the row that shows the progress bar; it is changed through setSelectedCountry.
     */
    private String selectedCountry = "";

    public interface CountrySelectedListener {
        void onCountrySelected(Pair<String, String> country, Boolean isSSTP);
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        holder.nameView.setText(countries.get(position).second);
        // The launcher icon is set first, then Glide loads either the launcher icon for codes
        // containing "0" or the asset flags/<lowercase code>.png; for example PRO01 gets the
        // launcher icon and US loads flags/us.png.
        holder.flagView.setImageResource(R.mipmap.ic_launcher);

        (countries.get(position).first.contains("0")
            ? Glide.with(holder.itemView.getContext()).load((Object) Integer.valueOf(R.mipmap.ic_launcher))
            : Glide.with(holder.itemView.getContext()).load(String.format(Locale.ENGLISH, "file:///android_asset/flags/%s.png", new Object[]{countries.get(position).first.toLowerCase()}))
        ).into(holder.flagView);

        // A row shows "connected" only while connected, when the row code equals a non-empty
        // VpnStatus.getCountryCode(); otherwise it shows VIP for "PRO" codes and Free for the rest.
        if (TextUtils.isEmpty(VpnStatus.getCountryCode()) || !VpnStatus.isConnected() || !countries.get(position).first.equals(VpnStatus.getCountryCode())) {
            if (countries.get(position).first.startsWith("PRO")) {
                holder.feeView.setText("VIP");
                holder.feeView.setBackgroundColor(Color.parseColor("#F4791F"));
            } else {
                holder.feeView.setText("Free");
                holder.feeView.setBackgroundColor(Color.parseColor("#7ED321"));
            }
        } else {
            holder.feeView.setText(R.string.state_connected);
            holder.feeView.setBackgroundColor(Color.parseColor("#dddddd"));
        }

        // The lambda captures the position at bind time and reads the pair only when the row is
        // tapped; it always passes true as isSSTP.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCountrySelected(countries.get(position), Boolean.valueOf(true));
            }
        });

        if (selectedCountry.equals(countries.get(position).first)) {
            // Visibility 0 is View.VISIBLE; the else branch hides the bar so a recycled holder
            // does not keep it shown.
            holder.progressBar.setVisibility(0);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return countries == null ? 0 : countries.size();
    }

    public void setSelectedCountry(String selectedCountry) {
        this.selectedCountry = selectedCountry;
        // Rebinds every row, so the previously selected row hides its bar and the new one shows
        // it.
        notifyDataSetChanged();
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CountryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_country, viewGroup, false));
    }

    public void setCountries(List<Pair<String, String>> countries) {
        this.countries = countries;
        if (this.countries == null) {
            this.countries = new ArrayList<>();
        }

        // The PRO pairs are added when the list is empty or its first code lacks the PRO prefix,
        // so a list already headed by PRO is left alone and repeated calls add no duplicates; the
        // given list itself is modified, so it must support add.
        if (this.countries.isEmpty() || (this.countries.size() > 0 && !this.countries.get(0).first.startsWith("PRO"))) {
            for (Pair<String, String> country : this.defaultCountries) {
                this.countries.add(0, country);
            }
        }

        notifyDataSetChanged();
    }

    public CountryAdapter(List<Pair<String, String>> vpns, CountrySelectedListener vpnSelectedListener) {
        this.countries = vpns;
        if (this.countries == null) {
            this.countries = new ArrayList<>();
        }

        // Same PRO head check as setCountries; if the listener is null, taps do nothing.
        if (this.countries.isEmpty() || (this.countries.size() > 0 && !this.countries.get(0).first.startsWith("PRO"))) {
            for (Pair<String, String> country : this.defaultCountries) {
                this.countries.add(0, country);
            }
        }
        this.listener = vpnSelectedListener;
    }
}
