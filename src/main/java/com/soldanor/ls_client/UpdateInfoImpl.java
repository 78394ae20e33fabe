/*
 * Answers questions about an item's update from two parallel arrays: the item's previous values
 * and the values just received. A new entry that is the UNCHANGED marker stands for "same as
 * before". Fields are asked for by 1-based position or by name. Names go through the item's field
 * index map, whose 0-based index is shifted by one before it reaches the position methods.
 */
package com.soldanor.ls_client;

import java.util.Map;

/**
 * UpdateInfo over the previous and the new values of an item; a new value that is UNCHANGED
 * reads as the previous one.
 */
class UpdateInfoImpl implements UpdateInfo {

    private final FullTableManager.ItemInfo item;
    private final String[] oldValues;
    private final String[] newValues;
    private final boolean snapshot;

    UpdateInfoImpl(FullTableManager.ItemInfo item, String[] oldValues, String[] newValues, boolean snapshot) {
        this.item = item;
        this.oldValues = oldValues;
        this.newValues = newValues;
        this.snapshot = snapshot;
    }

    /**
     * Returns the 0-based index for the name. A null map, or a name absent from it, throws
     * IllegalArgumentException.
     */
    private int indexOf(String fieldName) {
        Map map = item.getFieldIndexMap();
        Integer index = map == null ? null : (Integer) map.get(fieldName);
        if (index == null) {
            throw new IllegalArgumentException("Field not subscribed: " + fieldName);
        }
        return index.intValue();
    }

    @Override
    public int getItemPos() {
        return item.pos;
    }

    @Override
    public String getItemName() {
        return item.name;
    }

    @Override
    public int getNumFields() {
        // The field count comes from newValues, and oldValues is indexed with the same positions.
        return newValues.length;
    }

    @Override
    public boolean isSnapshot() {
        return snapshot;
    }

    /** Positions start at 1. */
    @Override
    public String getNewValue(int fieldPos) {
        String value = newValues[fieldPos - 1];
        // Identity comparison with the marker instance, so a received string that merely reads
        // "UNCHANGED" is returned as is. Example: old ["10","A"] and new [UNCHANGED,"B"] give
        // getNewValue(1) = "10" and getNewValue(2) = "B".
        return value == ServerUpdateEvent.UNCHANGED ? oldValues[fieldPos - 1] : value;
    }

    @Override
    public String getNewValue(String fieldName) {
        return getNewValue(indexOf(fieldName) + 1);
    }

    @Override
    public String getOldValue(int fieldPos) {
        return oldValues[fieldPos - 1];
    }

    @Override
    public String getOldValue(String fieldName) {
        return getOldValue(indexOf(fieldName) + 1);
    }

    @Override
    public boolean isValueChanged(int fieldPos) {
        // A null new value counts as changed, since only the marker instance means unchanged.
        return newValues[fieldPos - 1] != ServerUpdateEvent.UNCHANGED;
    }

    @Override
    public boolean isValueChanged(String fieldName) {
        return isValueChanged(indexOf(fieldName) + 1);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 1; i <= newValues.length; i++) {
            if (i > 1) {
                sb.append(", ");
            }
            sb.append(getNewValue(i));
        }
        return sb.append(']').toString();
    }
}
