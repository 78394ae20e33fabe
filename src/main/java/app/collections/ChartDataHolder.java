package app.collections;

/**
 * Base of the collection helper facades (MutableListsKt); it adds no members.
 */
public abstract class ChartDataHolder {
}
