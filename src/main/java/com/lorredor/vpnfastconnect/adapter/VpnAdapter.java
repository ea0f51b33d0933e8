/*
 * Binds VPNObject entries to rows showing name, speed, ping, flag and a status label. On each
 * bind, VpnStatus decides whether the row is in the connected state or the Free state. A connected
 * row gets a tap handler that does nothing. A Free row gets a VpnItemClickListener, which reports
 * the row's object to the VpnSelectedListener. The list and listener are package-visible so that
 * listener can read them.
 */
package com.lorredor.vpnfastconnect.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorredor.vpnfastconnect.R;
import com.lorredor.vpnfastconnect.database.VPNObject;
import com.bumptech.glide.Glide;

import de.blinkt.openvpn.core.VpnStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for individual VPN servers; the row whose host name equals VpnStatus.getHostName() while connected is
 * shown as connected and cannot be tapped.
 */
public class VpnAdapter extends RecyclerView.Adapter<VpnAdapter.VpnViewHolder> {

    class VpnViewHolder extends RecyclerView.ViewHolder {

        TextView feeView;
        ImageView flagView;
        TextView nameView;
        TextView pingView;
        ProgressBar progressBar;
        TextView speedView;

        private VpnViewHolder(View itemView) {
            super(itemView);
            speedView = itemView.findViewById(R.id.speedTv);
            pingView = itemView.findViewById(R.id.pingTv);
            nameView = itemView.findViewById(R.id.nameTv);
            flagView = itemView.findViewById(R.id.countryIv);
            feeView = itemView.findViewById(R.id.feeTv);
            progressBar = itemView.findViewById(R.id.progressbar);
        }
    }

    /**
     * The constructor replaces a null list with an empty one; getItemCount still checks for null.
     */
    List<VPNObject> vpns;
    VpnSelectedListener listener;

    public interface VpnSelectedListener {
        void onVpnSelected(VPNObject vpn);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(VpnViewHolder holder, int position) {
        holder.nameView.setText("IP: " + this.vpns.get(position).getDateCreated());
        Object[] objArr = new Object[1];
        // getSpeedLong is divided by 1048576 (2^20); for example 10485760 becomes 10.00 Mbps.
        objArr[0] = Float.valueOf(((float) this.vpns.get(position).getSpeedLong()) / 1048576.0f);
        // The number is formatted with the default locale, so the decimal separator may be a
        // comma.
        holder.speedView.setText("Speed: " + String.format("%.2f Mbps", objArr));
        TextView textView = holder.pingView;
        StringBuilder sb = new StringBuilder();
        sb.append("Ping: ");
        // A null ping shows as "-" in place of a value in ms.
        sb.append(this.vpns.get(position).getPing() != null ? this.vpns.get(position).getPing() + " ms" : "-");
        textView.setText(sb.toString());
        // A non-null getCountryShort loads a remote flag image named by that code; otherwise the
        // launcher icon is shown.
        if (this.vpns.get(position).getCountryShort() != null) {
            Glide.with(holder.itemView.getContext()).load(String.format(Locale.ENGLISH, "http://www.vpngate.net/images/flags/%s.png", new Object[]{this.vpns.get(position).getCountryShort()})).into(holder.flagView);
        } else {
            holder.flagView.setImageResource(R.mipmap.ic_launcher);
        }
        // The row's getHostName is only read when VpnStatus.getHostName() is non-empty while connected, and a null host name
        // then throws.
        if (TextUtils.isEmpty(VpnStatus.getHostName()) || !VpnStatus.isConnected() || !this.vpns.get(position).getHostName().equals(VpnStatus.getHostName())) {
            holder.feeView.setText("Free");
            holder.feeView.setBackgroundColor(Color.parseColor("#7ED321"));
            // The Free branch returns early, so only the connected branch below installs the empty
            // handler.
            holder.itemView.setOnClickListener(new VpnItemClickListener(this, position));
            return;
        }
        holder.feeView.setText(R.string.state_connected);
        holder.feeView.setBackgroundColor(Color.parseColor("#dddddd"));
        // Taps on the connected row go to a handler whose onClick is empty, so the selection
        // listener is not called.
        holder.itemView.setOnClickListener(new ConnectedVpnClickListener(this));
    }

    @Override
    public VpnViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VpnViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vpn, viewGroup, false));
    }

    /**
     * The listener may be null, in which case VpnItemClickListener ignores taps.
     */
    public VpnAdapter(List<VPNObject> list, VpnSelectedListener vpnSelectedListener, String str) {
        vpns = list;
        if (vpns == null) {
            vpns = new ArrayList<>();
        }
        listener = vpnSelectedListener;

    }

    @Override
    public int getItemCount() {
        return vpns == null ? 0 : vpns.size();
    }
}
