/*
 * Delivers a cancelled result when a dialog is cancelled: it marks the stored result as cancelled
 * and passes it to the stored callback, choosing the status or response kind by type.
 */
package app.http;

import android.content.DialogInterface;

public final class CancelListenerAction implements DialogInterface.OnCancelListener {

    public final int type;
    public final Object callback;
    public final AbstractDataTable data;

    public CancelListenerAction(Object callback, AbstractDataTable data, int type) {
        this.type = type;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Type 0 pairs a StatusCallback with StatusData, and every other type pairs a
        // ResponseCallback with ResponseData, so the data must match the callback kind or the cast
        // fails. A null callback makes cancelling do nothing.
        switch (type) {
            case 0: {
                final StatusCallback handler = (StatusCallback) this.callback;
                if (handler != null) {
                    StatusData result = (StatusData) this.data;
                    result.cancelled = true;
                    handler.onStatus(result);
                }
            }
            break;
            default: {
                final ResponseCallback handler = (ResponseCallback) this.callback;
                if (handler != null) {
                    ResponseData result = (ResponseData) this.data;
                    result.cancelled = true;
                    handler.onResponse(result);
                }
            }
            break;
        }
    }
}
