/*
 * Click handler for a dialog's neutral button that runs the neutral callback held by its
 * DialogShowListener, passing the dialog. When no callback was given, the click does nothing.
 */
package com.lorredor.vpnfastconnect.ui;

import android.content.DialogInterface;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class NeutralButtonListener implements View.OnClickListener
{
    final DialogShowListener owner;
    final DialogInterface dialog;

    NeutralButtonListener(final DialogShowListener l, final DialogInterface di) {
        this.owner = l;
        this.dialog = di;
    }

    @Override
    public final void onClick(final View it) {
        final Function1 neutralAction = owner.neutralAction;
        if (neutralAction != null) {
            final DialogInterface dialog = this.dialog;
            // Throws if the dialog is null; "diai" is the onShow parameter name this value came
            // from.
            Intrinsics.checkExpressionValueIsNotNull(dialog, "diai");
            // The Unit result is discarded, and nothing here dismisses the dialog, so the callback
            // must do that itself.
            final Unit invoke = (Unit)neutralAction.invoke((Object)dialog);
        }
    }
}
