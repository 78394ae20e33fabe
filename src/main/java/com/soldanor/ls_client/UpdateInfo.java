package com.soldanor.ls_client;

/**
 * One update of a subscribed item, as handed to the table listeners: the item's name and the
 * new value of each subscribed field, looked up by field name.
 */
public interface UpdateInfo {
    String getItemName();

    String getNewValue(String fieldName);

    int getNumFields();
}
