package app.util2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import logging.Logger2;

/**
 * Background work with a waiting indicator: execute shows the indicator on the handler's thread,
 * runs doInBackground on its own thread and hands the result to onPostExecute on the handler's
 * thread. cancelAllTasks cancels every task still running (for example when fresh data arrives),
 * which then gets onCancelled instead of onPostExecute.
 */
public abstract class LoadingTask {
    private static final ArrayList<LoadingTask> running = new ArrayList<>();

    public final Context context;
    public final Handler handler;
    public ProgressDialog loadingView;
    public volatile boolean cancelled;

    public LoadingTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler != null ? handler : new Handler();
    }

    public abstract Object doInBackground(Object[] params);

    public void onPostExecute(Object result) {
    }

    public void onCancelled() {
        dismissView();
    }

    public static void cancelAllTasks() {
        ArrayList<LoadingTask> tasks;
        synchronized (running) {
            tasks = new ArrayList<>(running);
            running.clear();
        }
        for (LoadingTask task : tasks) {
            task.cancel();
        }
    }

    public final void cancel() {
        if (this.cancelled) {
            return;
        }
        this.cancelled = true;
        this.handler.post(this::onCancelled);
    }

    public final void execute(final Object... params) {
        synchronized (running) {
            running.add(this);
        }
        this.handler.post(this::showView);
        new Thread(() -> {
            final Object result = doInBackground(params);
            synchronized (running) {
                running.remove(this);
            }
            if (!this.cancelled) {
                this.handler.post(() -> {
                    if (!this.cancelled) {
                        onPostExecute(result);
                    }
                });
            }
        }, getClass().getSimpleName()).start();
    }

    private void showView() {
        if (this.cancelled || this.context == null || this.loadingView != null) {
            return;
        }
        try {
            this.loadingView = ProgressDialog.show(this.context, null, "Loading…", true, false);
        } catch (RuntimeException e) {
            Logger2.warn("LoadingTask", "ShowLoading=>" + e);
        }
    }

    public final void dismissView() {
        this.handler.post(() -> {
            if (this.loadingView != null) {
                try {
                    this.loadingView.dismiss();
                } catch (RuntimeException ignored) {
                }
                this.loadingView = null;
            }
        });
    }

    /** Ends the task with a status text: the indicator goes away and the text is logged. */
    public void dispatchResult(String message) {
        dismissView();
        Logger2.debug("LoadingTask", "Result: " + message);
    }
}
