/*
 * Callbacks that an ActionDialog in its default mode makes after it has dismissed itself.
 */
package adui;

public interface ActionDialogListener {
    void onConfirm();

    void onRetry( ActionDialog actionDialog);

    void onCancelled( ActionDialog actionDialog);
}
