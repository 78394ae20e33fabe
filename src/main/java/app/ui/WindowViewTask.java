/*
 * Runnable posted to the UI handler to place or move the toast views stored statically on
 * LoginBaseActivity. Type 0 adds the center toast view with the given layout params. Type 1 moves
 * that view down by 40 pixels and updates its layout. Any other type adds the top toast view. Each
 * branch catches and ignores exceptions from the window manager.
 */
package app.ui;

import android.view.WindowManager;

public final class WindowViewTask implements Runnable {
    public final int taskType;
    public final WindowManager.LayoutParams layoutParams;

    public WindowViewTask(WindowManager.LayoutParams params, int type) {
        this.taskType = type;
        this.layoutParams = params;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                try {
                    LoginBaseActivity.windowManager.addView(
                            LoginBaseActivity.centerToastView, layoutParams);
                } catch (Exception e) {

                }
                break;
            case 1:
                try {
                    WindowManager.LayoutParams params = layoutParams;
                    // The shared params are changed in place, which is how WindowDragThread sees y
                    // advance, for example from 0 to 40 to 80 over three runs.
                    params.y = params.y + 40;
                    // y is increased even when the view or the manager is null, so the drag loop
                    // still reaches its stopping point.
                    if (LoginBaseActivity.centerToastView != null
                            && LoginBaseActivity.windowManager != null) {
                        LoginBaseActivity.windowManager
                                .updateViewLayout(
                                        LoginBaseActivity.centerToastView, layoutParams);
                    }
                } catch (Exception e) {

                }
                break;
            default:
                try {
                    LoginBaseActivity.windowManager.addView(
                            LoginBaseActivity.topToastView, layoutParams);
                } catch (Exception e) {

                }
                break;
        }
    }
}
