package trading.ui;

/** A trading screen handed to a dialog listener (BiometricNotificationHelper's other kinds). */
public final class ActivityReference {
    public final BaseTradeActivity activity;

    public ActivityReference(BaseTradeActivity activity) {
        this.activity = activity;
    }
}
