/*
 * Abstract AsyncTask base whose final onCancelled runs the framework handler first and then writes
 * a cancellation message to the log.
 */
package app.stock.chart;

import android.os.AsyncTask;

import log.Logger;

public abstract class CancelLoggingTask extends AsyncTask {

  @Override
  public final void onCancelled() {
    super.onCancelled();
    Logger.log("Print_Info", "=====task is cancell");
  }
}
