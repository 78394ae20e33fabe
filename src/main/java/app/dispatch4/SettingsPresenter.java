/*
 * Object the WebView exposes to page scripts; getUserInfo logs the data it receives and hands it,
 * with this presenter, to a TaskRunnable of type 5 on the AppExecutors disk-IO executor, so the
 * work runs away from the script bridge thread.
 */
package app.dispatch4;

import android.webkit.JavascriptInterface;

import logging.Logger2;
import app.tasks.TaskRunnable;
import executor.TaskExecutor;
import app.executors.AppExecutors;

public final class SettingsPresenter{
    public final OlympicWebController activity;
    public SettingsPresenter(OlympicWebController webViewActivity) {
        this.activity = webViewActivity;
    }
    @JavascriptInterface
    public void getUserInfo(String data) {
        int defaultId = OlympicWebController.defaultId;
        Logger2.log("d", "JavascriptInterface getUserInfo , data= "+data);
        AppExecutors threadManager = AppExecutors.getInstance();
        TaskExecutor diskIO = (TaskExecutor) threadManager.diskIO;
        diskIO.execute(new TaskRunnable(5, this, data));
    }
}
