package app.common;

/**
 * Base of the list helper facade app.collections.ListsKt; it adds no members.
 */
public abstract class ViewUtils {
}
