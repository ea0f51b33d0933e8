/*
 * Builds and shows a dialog that cannot be cancelled, with a required positive button and an
 * optional title, negative button and neutral button. The builder gets null click listeners, and
 * DialogShowListener attaches the real callbacks when the dialog appears, so closing it is left to
 * those callbacks. showAlert$default fills omitted arguments from a bit mask.
 */
package com.lorredor.vpnfastconnect.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DialogsKt
{
    public static final void showAlert(final Context context, final String message, final String title, final String rightButtonTitle, final Function1<? super DialogInterface, Unit> rightButton, final String negativeButtonTitle, final Function1<? super DialogInterface, Unit> negativeButton, final String neutralButtonTitle, final Function1<? super DialogInterface, Unit> neutralButton) {
        // context and rightButtonTitle must be non-null; a null title, negativeButtonTitle or
        // neutralButtonTitle just leaves that part out.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(rightButtonTitle, "rightButtonTitle");
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Back presses and outside taps do not close the dialog, so a button callback is the only
        // way out.
        builder.setCancelable(false);
        builder.setPositiveButton((CharSequence)rightButtonTitle, (DialogInterface.OnClickListener)null);
        if (title != null) {
            builder.setTitle((CharSequence)title);
        }
        if (negativeButtonTitle != null) {
            builder.setNegativeButton((CharSequence)negativeButtonTitle, (DialogInterface.OnClickListener)null);
        }
        if (neutralButtonTitle != null) {
            builder.setNeutralButton((CharSequence)neutralButtonTitle, (DialogInterface.OnClickListener)null);
        }
        builder.setMessage((CharSequence)message);
        final AlertDialog dialog = builder.create();
        // The listener must be set before show() so its onShow runs for this showing.
        dialog.setOnShowListener(new DialogShowListener(dialog, rightButton, negativeButton, neutralButton));
        dialog.show();
    }

    // Each set bit of mask selects the default value for the matching argument.
    public static void showAlert$default(final Context context, final String message, final String title, final String rightButtonTitle, final Function1 rightButton, final String negativeButtonTitle, final Function1 negativeButton, final String neutralButtonTitle, final Function1 neutralButton, final int mask, final Object marker) {
        // Example: mask 0x1FC sets every bit from 4 to 0x100, giving no title, a single "Yes"
        // button, and no callbacks, so that button does nothing on click. Bits 1 and 2 (context,
        // message) have no default.
        showAlert(context, message, (mask & 4) != 0 ? null : title, (mask & 8) != 0 ? "Yes" : rightButtonTitle, (mask & 0x10) != 0 ? null : rightButton,
                (mask & 0x20) != 0 ? null : negativeButtonTitle, (mask & 0x40) != 0 ? null : negativeButton, (mask & 0x80) != 0 ? null : neutralButtonTitle,
                (mask & 0x100) == 0 ? neutralButton : null);
    }
}
