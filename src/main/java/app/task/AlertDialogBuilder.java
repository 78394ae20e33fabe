/*
 * Copies the filled-in AlertParams onto a platform AlertDialog.Builder; the caller sets the params
 * fields first and then calls create.
 */
package app.task;

import android.app.AlertDialog;
import android.content.Context;

import app.lornefen.AlertParams;

/** Builds an alert dialog from the params that the caller fills in. */
public final class AlertDialogBuilder {
    public final AlertParams params;

    public AlertDialogBuilder(Context context) {
        this.params = new AlertParams(context);
    }

    public final AlertDialog create() {
        AlertParams p = params;
        // Each text, view and button is applied only when it is non-null, so an unset button does
        // not appear; cancelable is applied whatever its value.
        AlertDialog.Builder builder = new AlertDialog.Builder(p.context);
        if (p.title != null) builder.setTitle(p.title);
        if (p.message != null) builder.setMessage(p.message);
        if (p.customView != null) builder.setView(p.customView);
        if (p.positiveButtonText != null) builder.setPositiveButton(p.positiveButtonText, p.positiveButtonListener);
        if (p.negativeButtonText != null) builder.setNegativeButton(p.negativeButtonText, p.negativeButtonListener);
        if (p.neutralButtonText != null) builder.setNeutralButton(p.neutralButtonText, p.neutralButtonListener);
        builder.setCancelable(p.cancelable);
        return builder.create();
    }
}
