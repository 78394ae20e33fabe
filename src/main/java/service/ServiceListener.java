package service;

/** Told when the pending work it watches is cancelled. */
public interface ServiceListener {
    void onCancel();
}
