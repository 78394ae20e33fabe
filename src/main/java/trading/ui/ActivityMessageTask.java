/*
 * Runs on the UI thread to show a text message on the account activity reached through the owning
 * callback's target. Mode 1 shows a short toast, and every other mode opens the activity's message
 * dialog.
 */
package trading.ui;

import android.widget.Toast;

import app.callback2.ForwardingCallback;

public final class ActivityMessageTask implements Runnable {
    public final int mode;
    public final ForwardingCallback owner;
    public final String message;

    public ActivityMessageTask(ForwardingCallback forwardingCallback, String str, int i) {
        this.mode = i;
        this.owner = forwardingCallback;
        this.message = str;
    }


    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        ForwardingCallback forwardingCallback = this.owner;
        // The callback's target must be an AndroidJsInterface, or each branch throws
        // ClassCastException. Case 1 is the only branch that does not call showMessageDialog with
        // a null second argument.
        switch (i) {
            case 0:
                ((AndroidJsInterface) forwardingCallback.target).activity.showMessageDialog(this.message, null);
                return;
            case 1:
                Toast.makeText(((AndroidJsInterface) forwardingCallback.target).activity, this.message, Toast.LENGTH_SHORT).show();
                return;
            case 2:
                ((AndroidJsInterface) forwardingCallback.target).activity.showMessageDialog(this.message, null);
                return;
            default:
                ((AndroidJsInterface) forwardingCallback.target).activity.showMessageDialog(this.message, null);
                return;
        }
    }
}
