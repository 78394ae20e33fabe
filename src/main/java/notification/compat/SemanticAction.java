package notification.compat;

/** A notification action's semantic meaning, as given to Notification.Action.Builder.setSemanticAction. */
public final class SemanticAction {
    public static final SemanticAction DEFAULT = new SemanticAction(NotificationConstants.NONE);

    public final int value;

    public SemanticAction(int value) {
        this.value = value;
    }
}
