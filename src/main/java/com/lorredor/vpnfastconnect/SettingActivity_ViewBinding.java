/*
 * Wires SettingActivity's views. The constructor stores versionTv on the activity and attaches a
 * listener to each of eight buttons, keeping every button so unbind can detach it.
 * findRequiredView throws IllegalStateException when an id is missing from the layout. unbind
 * clears versionTv, removes each listener and drops each button reference.
 */
package com.lorredor.vpnfastconnect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that null state marks the binding as cleared.
     */
    private SettingActivity target;
    private View backBtnView;
    private View findIpBtnView;
    private View ratingAppBtnView;
    private View faqBtnView;
    private View shareAppBtnView;
    private View feedbackAppBtnView;
    private View allowAppBtnView;
    private View policyBtnView;

    /**
     * target is the activity that receives the field and the clicks. source is the root view
     * searched for each id.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field or method in the error raised when the view is
        // absent.
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.versionTv, "field 'versionTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.backBtn, "method 'onViewClicked'");
        backBtnView = view;
        view.setOnClickListener(new SettingBackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.findIPBtn, "method 'onViewClicked'");
        findIpBtnView = view;
        view.setOnClickListener(new FindIpClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ratingAppBtn, "method 'onViewClicked'");
        ratingAppBtnView = view;
        view.setOnClickListener(new RatingClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.faqBtn, "method 'onViewClicked'");
        faqBtnView = view;
        view.setOnClickListener(new FaqClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.shareAppBtn, "method 'onViewClicked'");
        shareAppBtnView = view;
        view.setOnClickListener(new ShareClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.feedbackAppBtn, "method 'onViewClicked'");
        feedbackAppBtnView = view;
        view.setOnClickListener(new FeedbackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btnSettingAllowApp, "method 'onViewClicked'");
        allowAppBtnView = view;
        view.setOnClickListener(new AllowAppClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btnPolicy, "method 'onViewClicked'");
        policyBtnView = view;
        view.setOnClickListener(new PolicyClickListener(this, target));
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // target is nulled just below, so a repeat call throws here rather than dereferencing the
        // already-nulled button fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.versionTv = null;

        // Each click listener was given this binding and the activity. Detaching it lets both be
        // released along with the buttons.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        findIpBtnView.setOnClickListener(null);
        findIpBtnView = null;
        ratingAppBtnView.setOnClickListener(null);
        ratingAppBtnView = null;
        faqBtnView.setOnClickListener(null);
        faqBtnView = null;
        shareAppBtnView.setOnClickListener(null);
        shareAppBtnView = null;
        feedbackAppBtnView.setOnClickListener(null);
        feedbackAppBtnView = null;
        allowAppBtnView.setOnClickListener(null);
        allowAppBtnView = null;
        policyBtnView.setOnClickListener(null);
        policyBtnView = null;
    }
}
