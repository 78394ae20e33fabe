/*
 * Turns accelerometer readings into an orientation code and reports it through the owning
 * ScreenOrientationMonitor's context. Each reading is classified as 1 when the device lies near
 * flat, 3 for a tilt angle strictly between 220 and 300 degrees, and 2 otherwise. A code is
 * reported only after three consecutive readings agree. The listener reads and mutates the owner's
 * three-slot window, sample count, current orientation and seven-slot history.
 */
package app.device;

import app.base.SessionApplication;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class OrientationSensorListener implements SensorEventListener {
    public final ScreenOrientationMonitor owner;

    public OrientationSensorListener(ScreenOrientationMonitor monitor) { this.owner = monitor; }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {}

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Only type 1 readings (Sensor.TYPE_ACCELEROMETER) are used.
        if (event.sensor.getType() == 1) {
            ScreenOrientationMonitor owner = this.owner;
            int[] history = (int[]) owner.anchor;
            int[] recent = (int[]) owner.recentOrientations;
            float[] values = event.values;
            float x;
            float y;
            // When reversed is set, the x and y axes are swapped before the angle is taken.
            if (owner.reversed) {
                x = -values[1];
                y = values[0];
            } else {
                x = -values[0];
                y = values[1];
            }
            float negatedY = -y;
            float z = -values[2];
            int newOrientation;
            // Only decide when the device is not lying close to flat
            if ((negatedY * negatedY + x * x) * 8.0F >= z * z) {
                int angle;
                // The atan2 result is turned from radians into whole degrees, subtracted from 90
                // and wrapped into 0..359. Example: raw values (9.8, 0, 0) give an atan2 of 180
                // degrees, and 90 - 180 = -90 wraps to 270, so the code is 3. Raw values (0, 9.8,
                // 0) give 90 degrees, an angle of 0 and code 2.
                for (angle = 90 - Math.round((float) Math.atan2(-negatedY, x) * 57.29578F); angle < 0; angle += 360) {}
                int normalizedAngle = angle % 360;
                if (normalizedAngle < 300 && normalizedAngle > 220) {
                    newOrientation = 3;
                } else {
                    newOrientation = 2;
                }
            } else {
                // Flat means the squared z component exceeds eight times the squared horizontal
                // ones.
                newOrientation = 1;
            }
            int count = owner.sampleCount;
            // The first three readings only fill the window and never report.
            if (count < 3) {
                recent[count] = newOrientation;
                owner.sampleCount = count + 1;
                return;
            }
            for (int index = 0; index < 2; index++) {
                recent[index] = recent[index + 1];
            }
            recent[2] = newOrientation;
            // The last three samples must agree
            for (int index = 0; index < 2; index++) {
                if (newOrientation != recent[index]) {
                    return;
                }
            }
            // A repeat of the current orientation is still reported unless all seven history slots
            // already hold it. The history starts as zeros, so early readings report even an
            // unchanged value.
            if (newOrientation == owner.orientation) {
                boolean allSame = true;
                try {
                    int length = history.length;
                    for (int index = 0; index < length; index++) {
                        if (history[index] != newOrientation) {
                            allSame = false;
                        }
                    }
                } catch (Exception e) {}
                if (allSame) {
                    return;
                }
            }
            // The new code goes to the front of the history, dropping the oldest of the seven.
            owner.orientation = newOrientation;
            try {
                history[6] = history[5];
                history[5] = history[4];
                history[4] = history[3];
                history[3] = history[2];
                history[2] = history[1];
                history[1] = history[0];
                history[0] = newOrientation;
            } catch (Exception e) {}
            ((SessionApplication) owner.context).onOrientationChanged(owner.orientation);
        }
    }
}
