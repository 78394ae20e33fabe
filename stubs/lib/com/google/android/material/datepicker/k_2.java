// Stand-in for material MaterialCalendar (R8 name k_2): switches between the day and the year selector.
package com.google.android.material.datepicker;

public class k_2 extends androidx.fragment.app.Fragment {
    /** calendar selector: 1 day, 2 year */
    public int f0 = 1;

    /** setSelector */
    public void M(int selector) {
        f0 = selector;
        android.view.View view = getView();
        if (view != null) {
            view.invalidate();
        }
    }
}
