package j;

import android.widget.PopupWindow;

import app.device.ScreenOrientationMonitor;

/** Tells the popup helper that its menu popup was dismissed. */
public final class u_2 implements PopupWindow.OnDismissListener {
    public final ScreenOrientationMonitor helper;

    public u_2(ScreenOrientationMonitor helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss() {
        helper.onPopupDismissed();
    }
}
