/*
 * Tracks the latest field values of each item in one table subscription and turns each raw server
 * event into a listener callback carrying both old and new values. Events enter through doUpdate
 * or processUpdate, which find or lazily create the per-item state in a list indexed by item code
 * minus one. They then either signal end of snapshot, report lost updates, or merge the new values
 * through the item's update method. With COMMAND logic, each item also keeps a row per key and
 * rewrites incoming values into ADD, UPDATE or DELETE changes against that row. Once notifyUnsub
 * has run, later events are dropped.
 */
package com.soldanor.ls_client;

import app.base.ProtocolUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

class FullTableManager implements TableManager {

    private static Logger actionsLogger = Logger
            .getLogger("com.soldanor.ls_client.actions");

    /**
     * Per-item state indexed by item code minus one; a slot stays null until the first event for
     * that position arrives. The list also serves as the lock guarding unsubscrDone.
     */
    private final ArrayList itemInfos = new ArrayList();

    /**
     * Set by notifyUnsub under the itemInfos lock; processUpdate reads it under the same lock, so
     * no item is created or updated afterwards.
     */
    private boolean unsubscrDone = false;
    final private SimpleTableInfo baseInfo;
    /**
     * Fixed by the caller; selects CommandLogicItemInfo instead of plain ItemInfo for each new
     * item.
     */
    final private boolean isCommandLogic;
    /**
     * Non-null only when the subscription was given as explicit item and field lists; item names
     * and event sizes are then checked against it.
     */
    final private ExtendedTableInfo extInfo;
    /**
     * Maps each field name to its position, e.g. fields {key, command, bid} give key=0, command=1,
     * bid=2; a repeated name keeps its last position. Null without explicit lists.
     */
    final private Map fieldIndexMap;
    final private HandyTableListener listener;

    /**
     * Holds the merged current values of one item; pos is the item code, and name stays null
     * unless explicit item names were given.
     */
    public class ItemInfo {
        public final int pos;

        public final String name;

        protected String[] currState;

        /**
         * Starts true when a snapshot was requested; cleared by the end-of-snapshot event or, in
         * MERGE mode, by the first update.
         */
        public boolean snapshotPending;

        public ItemInfo(int pos, String name) {
            this.pos = pos;
            this.name = name;
            this.snapshotPending = baseInfo.snapshot;
        }

        public Map getFieldIndexMap() {
            return fieldIndexMap;
        }
        
        @Override
        public String toString() {
            if (name != null) {
                return name;
            } else {
                return Integer.toString(pos);
            }
        }

        /**
         * Rebuilds the state from args, where the UNCHANGED marker (compared by identity) keeps
         * the previous value, and returns the previous state. On the first call the previous state
         * is a fresh all-null array of args' length, so args {"10", UNCHANGED} yields state {"10",
         * null} and returns {null, null}.
         */
        public String[] update(String[] args) {
            if (currState == null) {
                currState = new String[args.length];
            }
            String[] oldCurrState = currState;
            // A new array is built rather than editing in place, so the returned old array stays
            // intact for the listener.
            currState = new String[currState.length];
            for (int i = 0; i < currState.length; i++) {
                String val = args[i];
                if (val != ServerUpdateEvent.UNCHANGED) {
                    currState[i] = val;
                } else {
                    currState[i] = oldCurrState[i];
                }
            }
            // In MERGE mode the first update counts as the item's whole snapshot, so nothing
            // further is pending.
            if (snapshotPending && baseInfo.mode.equals("MERGE")) {
                snapshotPending = false;
            }
            return oldCurrState;
        }
    }

    /**
     * Adds COMMAND semantics: rows are told apart by the key field and kept in keyStates. update
     * returns the previous values of the row the event touches, or null when the event must be
     * dropped.
     */
    public class CommandLogicItemInfo extends ItemInfo {
        /**
         * Stored row per key; when the key field is not subscribed, every event maps to the null
         * key.
         */
        private HashMap keyStates = new HashMap();

        private final int keyIndex, commandIndex;

        public CommandLogicItemInfo(int pos, String name) {
            super(pos, name);
            if (extInfo != null) {
                Integer kI = (Integer) fieldIndexMap.get("key");
                Integer cI = (Integer) fieldIndexMap.get("command");
                // A field missing from the schema gives -1, which makes update warn and fall back
                // on every event.
                keyIndex = kI == null ? -1 : kI.intValue();
                commandIndex = cI == null ? -1 : cI.intValue();
            } else {
                // Without explicit field lists the key is taken from position 0 and the command
                // from position 1.
                keyIndex = 0;
                commandIndex = 1;
            }
        }

        @Override
        public String[] update(String[] args) {
            // Merging first means key and command are read from the complete current state, not
            // from args that may hold UNCHANGED.
            super.update(args);

            String key;
            if (keyIndex >= 0 && keyIndex < currState.length) {
                key = currState[keyIndex];
            } else {
                actionsLogger.warning("key field not subscribed for item "
                        + this + " - null key forced for command logic");
                key = null;
            }

            // a missing or unknown command is handled as an ADD or UPDATE
            String command;
            if (commandIndex >= 0 && commandIndex < currState.length) {
                command = currState[commandIndex];
                if (command == null) {
                    actionsLogger
                            .warning("No value found for command field for item "
                                    + this
                                    + " - trying to add/update for command logic");
                } else {
                    // Reassigning the literal makes the later == tests against "DELETE", "ADD" and
                    // "UPDATE" match; any other value stays non-identical and falls through to
                    // ADD/UPDATE handling.
                    if (command.equals("DELETE")) {
                        command = "DELETE";
                    } else {
                        if (command.equals("ADD")) {
                            command = "ADD";
                        } else {
                            if (command.equals("UPDATE")) {
                                command = "UPDATE";
                            } else {
                                actionsLogger
                                        .warning("Invalid value for command field for item "
                                                + this
                                                + " - trying to add/update for command logic");
                            }
                        }
                    }
                }
            } else {
                actionsLogger
                        .warning("command field not subscribed for item "
                                + this
                                + " - trying to add/update for command logic");
                command = null;
            }

            String[] keyState = (String[]) keyStates.get(key);

            if (command == "DELETE") {
                if (actionsLogger.isLoggable(Level.FINEST)) {
                    actionsLogger
                            .finest("Processing DELETE event in COMMAND logic for item "
                                    + this + " and key " + key);
                }
                // A DELETE for an unseen key has no old values to report; returning null makes
                // processUpdate skip the listener.
                if (keyState == null) {
                    actionsLogger.warning("Unexpected DELETE command for item "
                            + this + " - discarding the command");
                    return null;
                }

                keyStates.remove(key);

                // args is rewritten in place and becomes the new values handed to the listener:
                // key UNCHANGED, command DELETE, every other field null.
                for (int i = 0; i < currState.length; i++) {
                    if (i == keyIndex) {
                        args[i] = ServerUpdateEvent.UNCHANGED;
                    } else if (i == commandIndex) {
                        args[i] = "DELETE";
                    } else {
                        args[i] = null;
                    }
                }

                return keyState;
            }

            // Here we have either ADD or UPDATE

            if (actionsLogger.isLoggable(Level.FINEST)) {
                actionsLogger
                        .finest("Processing ADD/UPDATE event in COMMAND logic for item "
                                + this + " and key " + key);
            }

            // First event for this key: whatever the command, it is reported as an ADD with all
            // current values, and args itself is stored as the row, its command field holding the
            // literal "ADD".
            if (keyState == null) {
                if (command == "UPDATE") {
                    actionsLogger
                            .warning("Unexpected UPDATE command for item "
                                    + this + " - command changed into ADD");
                }

                for (int i = 0; i < currState.length; i++) {
                    if (i == commandIndex) {
                        args[i] = "ADD";
                    } else {
                        args[i] = currState[i];
                    }
                }

                keyStates.put(key, args);

                // An all-null array as old values, so the listener sees every field as changed
                // from nothing.
                return new String[currState.length];
            }

            // ADD/UPDATE over an existing value

            if (command == "ADD") {
                actionsLogger.warning("Unexpected ADD command for item "
                        + this + " - command changed into UPDATE");
            }

            // For a known key, each non-key field becomes UNCHANGED when old and new are both null
            // or equal, else carries the new value; e.g. stored {k, ADD, 5} and current {k,
            // UPDATE, 5} give args {UNCHANGED, UPDATE, UNCHANGED}.
            for (int i = 0; i < currState.length; i++) {
                if (i == keyIndex) {
                    args[i] = ServerUpdateEvent.UNCHANGED;
                } else if (i == commandIndex) {
                    // The command field changes once, from the stored ADD to UPDATE; after that it
                    // is reported unchanged.
                    args[i] = (keyState[i] == "ADD") ? "UPDATE"
                            : ServerUpdateEvent.UNCHANGED;
                } else {
                    if (currState[i] == null && keyState[i] == null) { // we
                        // found
                        // two
                        // nulls
                        args[i] = ServerUpdateEvent.UNCHANGED;
                    } else {
                        if (currState[i] == null) { // and the keyState[i] is
                            // not
                            // null thanks to the
                            // previous if
                            args[i] = currState[i];
                        } else {
                            if (keyState[i] == null) { // and the currState[i]
                                // is not null thanks to
                                // the previous if
                                args[i] = currState[i];
                            } else {
                                if (currState[i].equals(keyState[i])) {
                                    args[i] = ServerUpdateEvent.UNCHANGED;
                                } else {
                                    args[i] = currState[i];
                                }
                            }
                        }
                    }
                }
            }

            // For UPDATE the merged state becomes the stored row and the previous row is returned
            // as old values.
            if (command == "UPDATE") {
                keyStates.put(key, currState);
                return keyState;
            }

            // For a repeated ADD a fresh row is stored with its command set to UPDATE, so the next
            // event on this key does not report an ADD-to-UPDATE change again.
            String[] oldKeyState = keyState;
            keyState = new String[currState.length];
            for (int i = 0; i < currState.length; i++) {
                if (i == commandIndex) {
                    keyState[i] = "UPDATE";
                } else {
                    keyState[i] = currState[i];
                }
            }

            keyStates.put(key, keyState);

            return oldKeyState;

        }
    }


    
    /**
     * Works on a clone of baseInfo, so later changes to the caller's object do not reach this
     * manager; extInfo points at that clone, while the type test is made on the argument.
     */
    public FullTableManager(SimpleTableInfo baseInfo,
            HandyTableListener listener, final boolean isCommandLogic) {
        this.baseInfo = (SimpleTableInfo) baseInfo.clone();
        this.isCommandLogic = isCommandLogic;
        if (baseInfo instanceof ExtendedTableInfo) {
            this.extInfo = (ExtendedTableInfo) this.baseInfo;
            fieldIndexMap = new HashMap() {
                {
                    for (int i = 0; i < extInfo.fields.length; i++) {
                        put(extInfo.fields[i], new Integer(i));
                    }
                }
            };
        } else {
            this.extInfo = null;
            this.fieldIndexMap = null;
        }
        this.listener = listener;
    }

    @Override
    public void doUpdate(ServerUpdateEvent event) throws PushServerException {
        // Item codes are 1-based, so code 1 maps to slot 0 of itemInfos.
        int code = event.getItemCode();
        processUpdate(event, code, code - 1);
    }

    /**
     * This getter and those below read the cloned subscription parameters.
     */
    @Override
    public String getDataAdapter() {
        return baseInfo.dataAdapter;
    }

    @Override
    public Integer getDistinctSnapshotLength() {
        return baseInfo.distinctSnapshotLength;
    }

    @Override
    public Integer getEnd() {
        return baseInfo.end;
    }

    @Override
    public String getGroup() {
        return baseInfo.group;
    }

    @Override
    public Integer getMaxBufferSize() {
        return baseInfo.bufferSize;
    }

    @Override
    public Double getMaxFrequency() {
        return baseInfo.maxFrequency;
    }

    @Override
    public String getMode() {
        return baseInfo.mode;
    }

    @Override
    public String getSchema() {
        return baseInfo.schema;
    }

    @Override
    public String getSelector() {
        return baseInfo.selector;
    }

    @Override
    public Integer getStart() {
        return baseInfo.start;
    }

    @Override
    public boolean isSnapshot() {
        return baseInfo.snapshot;
    }

    @Override
    public boolean isUnfiltered() {
        return baseInfo.unfiltered;
    }

    @Override
    public void notifyUnsub() {
        ItemInfo[] iinfos;
        // The item list is copied and unsubscrDone set under the lock, then the listener is called
        // outside it; an event arriving concurrently is either already recorded or ignored.
        synchronized (itemInfos) {
            iinfos = (ItemInfo[]) itemInfos.toArray(new ItemInfo[0]);

            unsubscrDone = true;
        }
        // Only items that received at least one event are notified; untouched slots are null and
        // skipped.
        for (int i = 0; i < iinfos.length; i++) {
            ItemInfo iinfo = iinfos[i];
            if (iinfo != null) {
                notifyUnsubForItem(iinfo.pos, iinfo.name);
            }
        }
        // Listener failures are swallowed here and at every other callback, so one listener error
        // does not stop event processing.
        try {
            listener.onUnsubscrAll();
        } catch (Throwable e) {
        }
    }

    public void notifyUnsubForItem(int code, String itemName) {
        try {
            listener.onUnsubscr(code, itemName);
        } catch (Throwable e) {
        }
    }

    /**
     * Resolves the item at index, dispatches the event and notifies the listener. Throws
     * PushServerException when index is outside the explicit item list, when lost updates arrive
     * for data that is not unfiltered, or when the event size differs from the explicit field
     * count.
     */
    public void processUpdate(ServerUpdateEvent event, int code, int index)
            throws PushServerException {
        String itemName = null;
        if (extInfo != null) {
            if (index < 0 || index >= extInfo.items.length) {
                throw new PushServerException(2);
            } else {
                itemName = extInfo.items[index];
            }
        }
        ItemInfo iinfo;
        synchronized (itemInfos) {
            if (unsubscrDone) {
                return; // ignore updates after the unsubscription
            }
            // Pads the list with nulls until index is addressable, e.g. size 1 and index 3 add
            // three nulls to reach size 4.
            if (index >= itemInfos.size()) {
                for (int i = itemInfos.size(); i <= index; i++) {
                    itemInfos.add(null);
                }
            }

            iinfo = (ItemInfo) itemInfos.get(index);
            if (iinfo == null) {
                if (isCommandLogic) {
                    iinfo = new CommandLogicItemInfo(code, itemName);
                } else {
                    iinfo = new ItemInfo(code, itemName);
                }
                itemInfos.set(index, iinfo);
            }
        }
        if (event.isEOS()) {
            iinfo.snapshotPending = false;
            try {
                listener.onSnapshotEnd(code, itemName);
            } catch (Throwable e) {
            }
        } else if (event.getOverflow() > 0) {
            // overflow notifications are only expected for unfiltered data
            if (!baseInfo.hasUnfilteredData()) {
                throw new PushServerException(7);
            }
            actionsLogger.warning("Got notification of updates lost for item "
                    + iinfo);
            try {
                listener.onRawUpdatesLost(code, itemName, event.getOverflow());
            } catch (Throwable e) {
            }
        } else {
            if (extInfo != null) {
                if (event.getSize() != extInfo.fields.length) {
                    throw new PushServerException(3);
                }
            }
            String[] event_args = event.getArray();
            if (actionsLogger.isLoggable(Level.FINEST)) {
                actionsLogger.finest("Got event for item "
                        + iinfo
                        + " with values "
                        + Arrays.toString(event_args));
            }
            // Read before update, which may clear the flag in MERGE mode, so the listener learns
            // whether this event belonged to the snapshot.
            boolean hadPending = iinfo.snapshotPending;
            String[] old_values = iinfo.update(event_args);
            // Null comes only from a dropped COMMAND DELETE, which gets no callback. event_args
            // may have been rewritten by CommandLogicItemInfo and is passed as the new values.
            if (old_values != null) {
                UpdateInfoImpl ei = new UpdateInfoImpl(iinfo, old_values,
                        event_args, hadPending);
                if (actionsLogger.isLoggable(Level.FINEST)) {
                    actionsLogger
                            .finest("Notifying event for item " + iinfo
                                    + " with values " + ei);
                }
                try {
                    listener.onUpdate(code, itemName, ei);
                } catch (Throwable e) {
                }
            }
        }
    }

    @Override
    public String toString() {
        // Appends mode and group to the builder, then hands it with the schema and the closing
        // bracket to ProtocolUtils.appendPairAndGet.
        return ProtocolUtils.appendPairAndGet(new StringBuilder().append(getMode()).append(
                " table [").append(getGroup()).append(" ; "), getSchema(), "]");
    }

}
