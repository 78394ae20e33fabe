package notification.compat;

public abstract class NotificationConstants {
    /**
     * Zero means no semantic action when given to setSemanticAction.
     */
    public static final int NONE = 0;

    static {
        // Reading the field forces ActionConstants to be initialized with this class.
        SemanticAction instance = ActionConstants.DEFAULT_INSTANCE;
    }
}
