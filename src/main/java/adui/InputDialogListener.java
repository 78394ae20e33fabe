/*
 * Receives InputDialog results: onSubmit with the dialog after accepted input, onCancel after the
 * close button.
 */
package adui;

public interface InputDialogListener {
    void onSubmit(InputDialog inputDialog);

    void onCancel();
}
