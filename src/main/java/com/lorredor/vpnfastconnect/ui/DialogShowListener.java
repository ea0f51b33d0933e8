/*
 * Attaches click handlers to an AlertDialog's buttons once it is shown, routing each button to an
 * optional Kotlin callback. It keeps the dialog and the three callbacks, and each button listener
 * reads its callback back from this object at click time.
 */
package com.lorredor.vpnfastconnect.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import kotlin.jvm.functions.Function1;

final class DialogShowListener implements DialogInterface.OnShowListener
{
    final AlertDialog dialog;
    /**
     * Any of the three callbacks may be null; the button listeners check before invoking.
     */
    final Function1 positiveAction;
    final Function1 negativeAction;
    final Function1 neutralAction;

    DialogShowListener(final AlertDialog ad, final Function1 positiveAction, final Function1 negativeAction, final Function1 neutralAction) {
        this.dialog = ad;
        this.positiveAction = positiveAction;
        this.negativeAction = negativeAction;
        this.neutralAction = neutralAction;
    }

    // Buttons are wired after showing so a click does not dismiss the dialog by itself.
    @Override
    public final void onShow(final DialogInterface diai) {
        // Ids -1, -2 and -3 are paired with the positive, negative and neutral listeners in that
        // order.
        final Button button = this.dialog.getButton(-1);
        // getButton gives null for a button the builder never added, such as when showAlert got no
        // negative or neutral title.
        if (button != null) {
            button.setOnClickListener(new PositiveButtonListener(this, diai));
        }
        final Button button2 = this.dialog.getButton(-2);
        if (button2 != null) {
            button2.setOnClickListener(new NegativeButtonListener(this, diai));
        }
        final Button button3 = this.dialog.getButton(-3);
        if (button3 != null) {
            button3.setOnClickListener(new NeutralButtonListener(this, diai));
        }
    }
}
