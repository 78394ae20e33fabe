package com.soldanor.ls_client;

/**
 * Groups the parameters for a Table subscription request made of explicit
 * lists of Items and Fields.
 */
public class ExtendedTableInfo extends SimpleTableInfo {

    /**
     * Copy of the constructor's items, in order; the array position is the item's index, so
     * position 0 is item code 1.
     */
    final String[] items;

    final String[] fields;

    /**
     * Creates a new Extended Table.
     * 
     * @param items the String array containing the Items which this
     *            subscription is posed on.
     * @param mode the "mode" parameter for this subscription.
     * @param fields the String array containing the Fields requested for this
     *            subscription.
     * @param snapshot the "snapshot" parameter for this subscription.
     * @throws SubscrException if the items or fields arrays contain invalid
     *             element names.
     */
    public ExtendedTableInfo(String[] items, String mode, String[] fields,
            boolean snapshot) throws SubscrException {
        // The joined names are computed and validated before the copies are made, so any invalid
        // name throws before a field is assigned.
        super(ExtendedTableInfo.getGroupName(items), mode,
                ExtendedTableInfo.getSchemaName(fields), snapshot);
        this.items = (String[]) items.clone();
        this.fields = (String[]) fields.clone();
    }

    /**
     * The space is the separator in group and schema names, so a name containing one would split
     * into two; null and empty names are rejected too.
     */
    private static void checkName(String name) throws SubscrException {
        if (name == null || name.isEmpty() || name.contains(" ")) {
            throw new SubscrException("invalid item or field name");
        }
    }

    /**
     * Joins the items with single spaces, e.g. {"A", "B"} gives "A B". At least one item is
     * required: an empty array fails on items[0] before checkName runs.
     */
    private static String getGroupName(String[] items) throws SubscrException {
        checkName(items[0]);
        final StringBuffer buf = new StringBuffer(items[0]);
        for (int i = 1; i < items.length; i++) {
            checkName(items[i]);
            buf.append(' ').append(items[i]);
        }
        return buf.toString();
    }

    /**
     * Same joining and rules as getGroupName, applied to the field names.
     */
    private static String getSchemaName(String[] fields)
            throws SubscrException {
        checkName(fields[0]);
        final StringBuffer buf = new StringBuffer(fields[0]);
        for (int i = 1; i < fields.length; i++) {
            checkName(fields[i]);
            buf.append(' ').append(fields[i]);
        }
        return buf.toString();
    }

    /**
     * Create and return a clone of this Table.
     */
    @Override
    public Object clone() {
        return super.clone();
    }

    /**
     * Gets a copy of the array of Fields comprised in this Table.
     * 
     * @return the Fields comprised in this Table.
     */
    public String[] getFields() {
        return (String[]) fields.clone();
    }

    /**
     * Gets the group name representing the array of Items specified for this
     * Table.
     * 
     * @return the group name representing the Items comprised in this Table.
     */
    @Override
    public String getGroup() {
        return group;
    }

    /**
     * Gets a copy of the array of Items comprised in this Table.
     * 
     * @return the Items comprised in this Table.
     */
    public String[] getItems() {
        return (String[]) items.clone();
    }

    /**
     * Gets the schema name representing the array of Fields specified for this
     * Table.
     * 
     * @return the schema name representing the Fields comprised in this Table.
     */
    @Override
    public String getSchema() {
        return schema;
    }

    /**
     * Sets the start-end range of the items to be subscribed.
     * 
     * @param start index of the item range start
     * @param end index of the item range end
     */
    // No effect here for an ExtendedTableInfo view.
    @Override
    public void setRange(int start, int end) {
    }
}
