/*
 * Holds the parameters of one table subscription. Group and schema are checked once at
 * construction, and the rest is set through setters afterward. Optional limits are kept as boxed
 * values so that null can mean "not set", and some getters turn them into plain values. clone
 * gives a field-by-field copy, which is enough because every field is a String, a boxed number or
 * a primitive.
 */
package com.soldanor.ls_client;

/**
 * Parameters of a table subscription: the item group and field schema names, the mode, the
 * snapshot request, the adapters and the optional limits.
 */
public class SimpleTableInfo implements Cloneable {

    String group;
    String mode;
    String schema;
    boolean snapshot;
    String dataAdapter;
    String adapterSet;
    String selector;
    Integer start;
    Integer end;
    Integer bufferSize;
    Double maxFrequency;
    Integer distinctSnapshotLength;
    boolean unfiltered;

    /**
     * Only group and schema are required. A null mode is accepted, and then hasUnfilteredData
     * depends only on the unfiltered flag.
     */
    public SimpleTableInfo(String group, String mode, String schema, boolean snapshot) throws SubscrException {
        if (group == null || schema == null) {
            throw new SubscrException("group and schema are needed");
        }
        this.group = group;
        this.mode = mode;
        this.schema = schema;
        this.snapshot = snapshot;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone cannot throw here; the catch only
            // satisfies the checked exception.
            throw new InternalError(e);
        }
    }

    public String getGroup() {
        return group;
    }

    public String getSchema() {
        return schema;
    }

    public String getMode() {
        return mode;
    }

    public boolean isSnapshot() {
        return snapshot;
    }

    public String getDataAdapter() {
        return dataAdapter;
    }

    public void setDataAdapter(String dataAdapter) {
        this.dataAdapter = dataAdapter;
    }

    public String getAdapterSet() {
        return adapterSet;
    }

    public void setAdapterSet(String adapterSet) {
        this.adapterSet = adapterSet;
    }

    public String getSelector() {
        return selector;
    }

    public void setSelector(String selector) {
        this.selector = selector;
    }

    /**
     * An unset length reads as 0 here, so callers can't tell it apart from an explicit 0.
     */
    public int getDistinctSnapshotLength() {
        return distinctSnapshotLength == null ? 0 : distinctSnapshotLength.intValue();
    }

    /**
     * start is not checked against end; both are stored as given and replace any earlier range.
     */
    public void setRange(int start, int end) {
        this.start = Integer.valueOf(start);
        this.end = Integer.valueOf(end);
    }

    public void setMaxFrequency(double maxFrequency) {
        this.maxFrequency = Double.valueOf(maxFrequency);
    }

    public void setUnfilteredDispatching(boolean unfiltered) {
        this.unfiltered = unfiltered;
    }

    public boolean isUnfilteredDispatching() {
        return unfiltered;
    }

    /** Overflow notices only come for tables whose updates the server may not drop. */
    boolean hasUnfilteredData() {
        // equals is called on the literal, so a null mode gives false instead of throwing.
        return unfiltered || "RAW".equals(mode);
    }
}
