package app.text2;

/**
 * Data class representing a list item bean
 */
public final class ItemBean {

    /** Data index */
    public int index;
    /** Item name */
    public String name;
    /** Name label */
    public String label;
    /** Data count */
    public int count;
    /** Data type */
    public String type;

    /**
     * All fields keep Java defaults until assigned: strings are null, and index and count are
     * zero.
     */
    public ItemBean() {}
}
