/*
 * Holds the data key, the item list and the schema field list that
 * SubscriptionHandler.subscribeItems turns into a table request, with the key used as the data
 * adapter. Items and fields are added one at a time or replaced as a whole array.
 */
package app.error;

import java.util.ArrayList;

// Набор элементов и полей схемы для подписки Soldanor.
public final class SubscriptionItems {
    public final String key;
    public final ItemList itemList;
    public final ItemList schemaList;

    public SubscriptionItems(String key) {
        this.key = key;
        this.itemList = new ItemList();
        this.schemaList = new ItemList();
    }

    /**
     * ArrayList.contains uses equals, so adding an item already present, such as the same code
     * twice, leaves the list unchanged.
     */
    public final void addItem(String item) {
        ArrayList arrayList = this.itemList.items;
        if (arrayList.contains(item)) {
            return;
        }
        arrayList.add(item);
    }

    public final void addSchemaField(String field) {
        ArrayList arrayList = this.schemaList.items;
        if (arrayList.contains(field)) {
            return;
        }
        arrayList.add(field);
    }

    /**
     * Replacing does not check duplicates: setItems with {"A","A"} leaves two entries; an empty
     * array empties the list.
     */
    public final void setItems(String[] items) {
        ArrayList arrayList = this.itemList.items;
        arrayList.clear();
        for (String item : items) {
            arrayList.add(item);
        }
    }

    public final void setSchema(String[] fields) {
        ArrayList arrayList = this.schemaList.items;
        arrayList.clear();
        for (String field : fields) {
            arrayList.add(field);
        }
    }

    /**
     * Used in SubscriptionHandler's log line for each subscribe request.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.key);
        sb.append(", Item: ");
        sb.append(this.itemList.toString());
        sb.append(", Schema:");
        sb.append(this.schemaList.toString());
        return sb.toString();
    }
}
