package com.soldanor.ls_client;

/**
 * One line of the server's stream as read by ServerManager: the values of an item's update (null
 * for a null value, UNCHANGED for a value that did not change), an end-of-snapshot mark, an
 * overflow notice, or the outcome of a sent message.
 */
class ServerUpdateEvent {

    /** Compared by reference: only this instance means "unchanged". */
    static final String UNCHANGED = new String("UNCHANGED");

    private final int tableCode;
    private final int itemCode;
    private final String[] values;
    private final boolean eos;
    private final int overflow;
    private final int errorCode;
    private final String errorMessage;

    private ServerUpdateEvent(int tableCode, int itemCode, String[] values, boolean eos, int overflow,
            int errorCode, String errorMessage) {
        this.tableCode = tableCode;
        this.itemCode = itemCode;
        this.values = values;
        this.eos = eos;
        this.overflow = overflow;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    static ServerUpdateEvent update(int tableCode, int itemCode, String[] values) {
        return new ServerUpdateEvent(tableCode, itemCode, values, false, 0, 0, null);
    }

    static ServerUpdateEvent endOfSnapshot(int tableCode, int itemCode) {
        return new ServerUpdateEvent(tableCode, itemCode, null, true, 0, 0, null);
    }

    static ServerUpdateEvent overflow(int tableCode, int itemCode, int lost) {
        return new ServerUpdateEvent(tableCode, itemCode, null, false, lost, 0, null);
    }

    /** Outcome of a sent message: errorMessage null means processed. */
    static ServerUpdateEvent outcome(int errorCode, String errorMessage) {
        return new ServerUpdateEvent(0, 0, null, false, 0, errorCode, errorMessage);
    }

    int getTableCode() {
        return tableCode;
    }

    int getItemCode() {
        return itemCode;
    }

    String[] getArray() {
        return values;
    }

    int getSize() {
        return values == null ? 0 : values.length;
    }

    boolean isEOS() {
        return eos;
    }

    int getOverflow() {
        return overflow;
    }

    int getErrorCode() {
        return errorCode;
    }

    String getErrorMessage() {
        return errorMessage;
    }
}
