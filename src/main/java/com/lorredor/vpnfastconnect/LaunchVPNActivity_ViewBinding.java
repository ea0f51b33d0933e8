/*
 * Wires LaunchVPNActivity's views. The constructor finds the country flag image, stores it on the
 * activity and attaches a click listener to the country card. unbind reverses both so the activity
 * and its views can be released.
 */
package com.lorredor.vpnfastconnect;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LaunchVPNActivity_ViewBinding implements Unbinder {
    private LaunchVPNActivity target;
    private View cardCountryView;

    public LaunchVPNActivity_ViewBinding(final LaunchVPNActivity target, View source) {
        this.target = target;

        View view;
        target.ivCountryFlag = Utils.findRequiredViewAsType(source, R.id.ivCountryFlag, "field 'ivCountryFlag'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.cardCountry, "method 'selectCountry'");
        cardCountryView = view;
        view.setOnClickListener(new SelectCountryClickListener(this, target));
    }

    @Override
    public void unbind() {
        LaunchVPNActivity target = this.target;
        // A second unbind finds target already null and throws here, before it touches any cleared
        // view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCountryFlag = null;

        cardCountryView.setOnClickListener(null);
        cardCountryView = null;
    }
}
