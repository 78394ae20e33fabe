package androidx.biometric;

import android.content.Context;

import app.chart2.DataHelper;
import app.error.ResultEvent;
import app.error.UpdateListener;

import logging.ErrorLogger;

/**
 * Framework logon listener of the chart data re-logon (kind 3): releases the fetch that waits for
 * the logon and logs the logon's message.
 */
public final class ChartReLogonListener implements UpdateListener {
    public final Context context;
    public final int kind;

    public ChartReLogonListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onReceive(ResultEvent resultEvent) {
        DataHelper.reLogonCondition.open();
        if (resultEvent != null && resultEvent.success) {
            ErrorLogger.logMessage("Framework Logon=>ErrorMessage: ", resultEvent.message, "DataHelper.class");
        }
    }
}
