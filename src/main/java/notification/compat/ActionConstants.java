/*
 * Exposes SemanticAction.DEFAULT as a constant the notification compat classes can share.
 */
package notification.compat;

public interface ActionConstants {
    public static final SemanticAction DEFAULT_INSTANCE = SemanticAction.DEFAULT;
}
