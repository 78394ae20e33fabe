package adui;

/** Hears the option chosen in an OptionPickerDialog; -1 when the dialog was cancelled. */
public interface OnOptionPickedListener {
    void onOptionPicked(int index);
}
