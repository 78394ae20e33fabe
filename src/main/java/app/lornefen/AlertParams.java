/*
 * Holds the content of a dialog as mutable fields. The text, views and listeners start null until
 * the caller sets them. Only cancelable has a default.
 */
package app.lornefen;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** What an alert dialog shows: filled in by the caller, read by AlertDialogBuilder.create. */
public final class AlertParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public View customView;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    /**
     * Starts true, so the dialog can be cancelled unless the caller sets this to false.
     */
    public boolean cancelable = true;

    public AlertParams(Context context) {
        this.context = context;
    }
}
