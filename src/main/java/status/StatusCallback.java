package status;

/** Told whether biometric authentication can be used on this device right now. */
public interface StatusCallback {
    void onAvailable();

    /** code 2: nothing enrolled; 3: no usable hardware or not supported. */
    void onUnavailable(int code, String message);
}
