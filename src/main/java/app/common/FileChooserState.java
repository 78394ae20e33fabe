package app.common;

/**
 * Base of the map helper facade app.collections.MapsKt; it adds no members.
 */
public abstract class FileChooserState {
}
