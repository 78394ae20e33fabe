/*
 * Callbacks MessageDialog makes after dismissing itself: onConfirm for its button, onDismiss for
 * cancellation.
 */
package adui;

public interface ConfirmListener {
    void onConfirm();

    void onDismiss();
}
