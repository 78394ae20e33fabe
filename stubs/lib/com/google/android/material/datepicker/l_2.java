// Stand-in for material MaterialDatePicker (R8 name l_2).
package com.google.android.material.datepicker;

public class l_2 extends androidx.fragment.app.DialogFragment {
    /** getSelection: none is held here */
    public Object O() {
        return null;
    }
}
