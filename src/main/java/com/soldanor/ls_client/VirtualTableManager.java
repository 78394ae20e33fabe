/*
 * Splits a multi-item subscription into one TableManager per item, each of which subscribes the
 * item's name as its own group. A single FullTableManager over the whole list receives every
 * update. Each per-item table reports with the item's 1-based position, so the listener sees
 * positions as in the full list. Settings other than group and range are read from the shared
 * manager on each call.
 */
package com.soldanor.ls_client;

/**
 * Subscribes each item of an ExtendedTableInfo as a table of its own, all reporting to one
 * listener with the item's position in the whole list.
 */
class VirtualTableManager {

    private final ExtendedTableInfo info;
    private final FullTableManager whole;

    VirtualTableManager(ExtendedTableInfo info, HandyTableListener listener) {
        // The item names are read from a clone, while the shared manager is built on the caller's
        // own instance.
        this.info = (ExtendedTableInfo) info.clone();
        this.whole = new FullTableManager(info, listener, false);
    }

    int size() {
        return info.items.length;
    }

    /** The table of the item at index (0-based). */
    TableManager getItemTable(final int index) {
        return new TableManager() {
            @Override
            public void doUpdate(ServerUpdateEvent event) throws PushServerException {
                // A per-item table holds one item, so any item code other than 1 is refused with
                // PushServerException code 2.
                if (event.getItemCode() != 1) {
                    throw new PushServerException(2);
                }
                // Passes both the position in the full list and the 0-based index. Example: index
                // 2 sends position 3 and index 2.
                whole.processUpdate(event, index + 1, index);
            }

            @Override
            public String getDataAdapter() {
                return whole.getDataAdapter();
            }

            @Override
            public String getGroup() {
                return info.items[index];
            }

            @Override
            public String getSchema() {
                return whole.getSchema();
            }

            @Override
            public String getMode() {
                return whole.getMode();
            }

            @Override
            public String getSelector() {
                return whole.getSelector();
            }

            @Override
            public boolean isSnapshot() {
                return whole.isSnapshot();
            }

            @Override
            public Integer getDistinctSnapshotLength() {
                return whole.getDistinctSnapshotLength();
            }

            @Override
            public Integer getStart() {
                // A one-item table has no range, so neither start nor end is sent.
                return null;
            }

            @Override
            public Integer getEnd() {
                return null;
            }

            @Override
            public Integer getMaxBufferSize() {
                return whole.getMaxBufferSize();
            }

            @Override
            public Double getMaxFrequency() {
                return whole.getMaxFrequency();
            }

            @Override
            public boolean isUnfiltered() {
                return whole.isUnfiltered();
            }

            @Override
            public void notifyUnsub() {
                // The unsubscription of one item is reported to the shared manager with its
                // 1-based position and its name.
                whole.notifyUnsubForItem(index + 1, info.items[index]);
            }
        };
    }
}
