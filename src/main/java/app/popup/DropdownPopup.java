package app.popup;

import android.widget.AutoCompleteTextView;

/** A drop-down field: its text view, whose popup state is mirrored into showing and its look. */
public class DropdownPopup {
    public final AutoCompleteTextView popup;
    public boolean showing;

    public DropdownPopup(AutoCompleteTextView popup) {
        this.popup = popup;
    }

    /** Shows the field as active while its list is open. */
    public void applyShowing(boolean isShowing) {
        popup.setActivated(isShowing);
    }
}
