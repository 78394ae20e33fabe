// Stand-in for material's time picker chip text watcher (R8 name e_2).
package com.google.android.material.timepicker;

public class e_2 {
    private final Runnable update;

    public e_2(Runnable update) {
        this.update = update;
    }

    /** runs the pending update */
    public void g() {
        if (update != null) {
            update.run();
        }
    }
}
