package com.soldanor.ls_client;

/**
 * One update of one item: the current and previous values of its fields.
 */
public interface UpdateInfo {

    int getItemPos();

    String getItemName();

    int getNumFields();

    boolean isSnapshot();

    String getNewValue(int fieldPos);

    String getNewValue(String fieldName);

    String getOldValue(int fieldPos);

    String getOldValue(String fieldName);

    boolean isValueChanged(int fieldPos);

    boolean isValueChanged(String fieldName);
}
