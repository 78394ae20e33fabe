/*
 * Serves two separate roles, chosen by constructor, that reuse the same fields. The menu
 * constructor stores a menu, an anchor view, an overlap flag and a style attribute. In that role
 * getPopup lazily builds and caches one of two popup types and show positions and opens it.
 * onPopupDismissed clears the cache and calls a dismiss listener kept in the sensor field. The
 * sensor constructor sets up the accelerometer, the default display and the arrays that
 * OrientationSensorListener fills. start and stop register and unregister that listener, with
 * showing recording whether it is registered.
 */
package app.device;

import app.base.SessionApplication;

import L.H_2;
import L.Z_2;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import j.C_2;
import j.l_2;
import j.t_2;
import j.u_2;
import j.v_2;
import j.w_2;

import logging.Logger2;

import java.util.WeakHashMap;

// The fields are shared between the menu popup role and the orientation sensor role.
public class ScreenOrientationMonitor {
    public int orientation;
    public Object sensor;
    public Object sensorManager;
    public Object recentOrientations;
    public int sampleCount;
    public final Object sensorListener;
    public Object anchor;
    public Object display;
    public boolean reversed;
    public boolean showing;
    public final Context context;

    public ScreenOrientationMonitor(Context context, l_2 menu, View anchor, boolean overlapAnchor, int popupStyleAttr, int popupStyleRes) {
        // 0x800003 is the value of Gravity.START; in this role show uses sampleCount as the popup
        // gravity.
        this.sampleCount = 0x800003;
        this.sensorListener = new u_2(this);
        this.context = context;
        this.sensorManager = menu;
        this.anchor = anchor;
        this.showing = overlapAnchor;
        this.orientation = popupStyleAttr;
    }

    public ScreenOrientationMonitor(SessionApplication owner, SessionApplication listener) {
        // Seven-slot orientation history; below it, a three-slot window of recent readings, both
        // filled by OrientationSensorListener.
        this.anchor = new int[7];
        this.sensorListener = new OrientationSensorListener(this);
        this.reversed = false;
        this.showing = false;
        this.context = listener;
        this.orientation = 1;
        this.sampleCount = 0;
        this.recentOrientations = new int[3];
        SensorManager sensorManager = (SensorManager) owner.getSystemService("sensor");
        this.sensorManager = sensorManager;
        this.sensor = sensorManager.getDefaultSensor(1);
        this.display = ((WindowManager) owner.getSystemService("window")).getDefaultDisplay();
    }

    public synchronized void stop() {
        // showing doubles as the registered flag here, so stop does nothing unless start
        // registered the listener.
        if (!this.showing) return;
        ((SensorManager) this.sensorManager).unregisterListener((OrientationSensorListener) this.sensorListener);
        this.showing = false;
    }

    public synchronized void start() {
        if (this.showing) {
            return;
        }
        // Without an accelerometer, start only logs and showing stays false.
        if ((Sensor) this.sensor == null) {
            Logger2.v("ScreenOrientationChangeListener", "Sensor is not supported on this device");
            return;
        }
        int displayOrientation = ((Display) this.display).getOrientation();
        String message = "Start Orientation is portrait";
        String tag = "ScreenOrientationChangeListener";
        // The starting orientation comes from the display rotation: 1 gives 3, and anything else
        // gives 2, the codes the sensor listener compares against.
        if (displayOrientation == 1) {
            this.orientation = 3;
            message = "Start Orientation is landscape";
        } else {
            this.orientation = 2;
        }

        Logger2.v(tag, message);
        ((SensorManager) this.sensorManager).registerListener((OrientationSensorListener) this.sensorListener, (Sensor) this.sensor, SensorManager.SENSOR_DELAY_NORMAL);
        this.showing = true;
    }

    public t_2 getPopup() {
        // The popup is built once and cached in the display field until onPopupDismissed clears
        // it. j.f is chosen when the smaller screen side reaches the dimension resource, and C_2
        // otherwise; the stored fields are then passed to it.
        if ((t_2) this.display == null) {
            Context context = this.context;
            Display defaultDisplay = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
            Point point = new Point();
            v_2.a(defaultDisplay, point);

            t_2 popup;
            if(Math.min(point.x, point.y) >= context.getResources().getDimensionPixelSize(2131165206)) {
                popup = new j.f(context, (View)this.anchor, this.orientation, this.showing);
            }
            else {
                popup = new C_2(this.context, (l_2)this.sensorManager, (View)this.anchor, this.orientation, this.showing);
            }

            popup.l((l_2)this.sensorManager);
            popup.r((u_2)this.sensorListener);
            popup.n((View)this.anchor);
            popup.e((w_2)this.recentOrientations);
            popup.o(this.reversed);
            popup.p(this.sampleCount);
            this.display = popup;
        }

        return (t_2)this.display;
    }

    public boolean isShowing() {
        return this.display != null && ((t_2)this.display).a();
    }

    public void onPopupDismissed() {
        // Clearing the cache makes the next getPopup build a fresh popup.
        this.display = null;

        PopupWindow.OnDismissListener dismissListener = (PopupWindow.OnDismissListener) this.sensor;
        if(dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * When adjustForAnchor is set, the gravity is resolved against the anchor's layout direction.
     * If it resolves to right (5 under horizontal mask 7), x is moved left by the anchor width. A
     * 48 dp square centred on the adjusted (x, y) is then stored in popup.a. With density 2 the
     * half size is 48 px, giving (x-48, y-48, x+48, y+48).
     */
    public void show(int x, int y, boolean adjustForAnchor, boolean useWideScreen) {
        t_2 popup = getPopup();
        popup.s(useWideScreen);
        if(adjustForAnchor) {
            int gravity = this.sampleCount;
            View anchorView = (View)this.anchor;
            // Reads the static map so that Z_2 is initialised before the layout direction lookup
            WeakHashMap animatorMap = Z_2.a;
            if((Gravity.getAbsoluteGravity(gravity, H_2.d(anchorView)) & 7) == 5) {
                x -= ((View)this.anchor).getWidth();
            }

            popup.q(x);
            popup.t(y);
            float density = this.context.getResources().getDisplayMetrics().density;
            int halfSize = (int)(density * 48f / 2f);
            popup.a = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        }

        popup.g();
    }
}
