package app.imageload;

import android.view.ViewGroup;

import app.ui.LoginBaseActivity;

/** Posted once a floating toast has run its course: kind 1 takes the centre toast off the window, any other kind the top one. */
public final class ToastCallback implements Runnable {
    public final int kind;

    public ToastCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        ViewGroup view = kind == 1 ? LoginBaseActivity.centerToastView : LoginBaseActivity.topToastView;
        try {
            if (view != null && LoginBaseActivity.windowManager != null) {
                LoginBaseActivity.windowManager.removeView(view);
            }
        } catch (Exception e) {
        }
    }
}
