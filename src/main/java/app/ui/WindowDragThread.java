/*
 * Slides a window view downward. It posts moveTask to the login handler at most once every 40 ms
 * until the window's y reaches 40 pixels above the display bottom, then posts doneTask. moveTask
 * advances y on the handler's thread, and this loop reads y back from the same shared layout
 * params.
 */
package app.ui;

import android.view.Display;
import android.view.WindowManager;

import app.imageload.ToastCallback;

public final class WindowDragThread extends Thread {
    public final WindowManager.LayoutParams windowParams;
    /**
     * Initialized at construction, so the first move is posted about 40 ms after the thread is
     * created, not after it is started.
     */
    public long lastMoveTime = System.currentTimeMillis();
    public final Display display;
    public final WindowViewTask moveTask;
    public final ToastCallback doneTask;

    public WindowDragThread(WindowManager.LayoutParams params, Display d, WindowViewTask task,
                            ToastCallback callback) {
        this.windowParams = params;
        this.display = d;
        this.moveTask = task;
        this.doneTask = callback;
    }

    @Override
    public final void run() {
        // busy-waits, posting a move step every 40 ms until the view reaches the bottom
        while (true) {
            // On a 1920-pixel display, the loop stops once y reaches 1880.
            if (windowParams.y >= display.getHeight() - 40)
                break;
            long currentTime = System.currentTimeMillis();
            long diff = currentTime - lastMoveTime;
            if (diff >= 40L) {
                lastMoveTime = System.currentTimeMillis();
                LoginBaseActivity.handler.post(moveTask);
            }
        }

        LoginBaseActivity.handler.post(doneTask);
    }
}
