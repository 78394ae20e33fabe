/*
 * Request results keep their key/value table in the pending list as alternating slots: entry i's
 * key sits at 2i and its value at 2i+1. Every table method locks pending, and clear also locks and
 * empties entries and results. The items list and the map returned by getMap are separate from
 * this table.
 */
package app.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import a3.PageAllInfo;

public final class ResponseData extends AbstractDataTable {

    public boolean cancelled = false;
    public PageAllInfo lock = new PageAllInfo(1);
    public EmojiHelper helper = new EmojiHelper(0);
    public ArrayList items = new ArrayList();
    public HashMap map = new HashMap();
    public final ArrayList entries = new ArrayList();
    public final ArrayList results = new ArrayList();
    public ArrayList pending = new ArrayList();

    @Override
    public final void clear() {
        synchronized (this.entries) {
            this.entries.clear();
        }
        synchronized (this.results) {
            this.results.clear();
        }
        synchronized (this.pending) {
            this.pending.clear();
        }
    }

    // pending holds keys and values as alternating entries
    @Override
    public final Object getValue(int index, int offset) {
        synchronized (this.pending) {
            // Offset 0 gives the key and 1 the value; index 3 with offset 1 reads slot 7.
            return this.pending.get(index * 2 + offset);
        }
    }

    @Override
    public final Map getMap() {
        return this.map;
    }

    @Override
    public final int size() {
        int size;
        synchronized (this.pending) {
            // put always adds slots in pairs, so halving the slot count gives the number of
            // entries.
            size = this.pending.size() / 2;
        }
        return size;
    }

    @Override
    public final int keyIndex(Object obj) {
        synchronized (this.pending) {
            // Scans only the odd value slots for the first equal value, treating two nulls as
            // equal, and returns its entry index: a match at slot 5 returns 2.
            for (int position = 1; position < this.pending.size(); position += 2) {
                Object value = this.pending.get(position);
                if (obj == null ? value == null : obj.equals(value)) {
                    return position / 2;
                }
            }
            return -1;
        }
    }

    @Override
    public final int indexOfKey(Object obj) {
        synchronized (this.pending) {
            // Linear scan of the even key slots; the first equal key wins, and null matches a null
            // key.
            for (int position = 0; position < this.pending.size(); position += 2) {
                Object key = this.pending.get(position);
                if (obj == null ? key == null : obj.equals(key)) {
                    return position / 2;
                }
            }
            return -1;
        }
    }

    @Override
    public final void put(Object key, Object obj2) {
        synchronized (this.pending) {
            // indexOfKey and setValueAt take the pending lock again, which Java's reentrant
            // monitors allow. An existing key keeps its position and only its value changes; a new
            // key is appended at the end.
            int iIndexOfKey = indexOfKey(key);
            if (iIndexOfKey != -1) {
                setValueAt(iIndexOfKey, obj2);
            } else {
                this.pending.add(key);
                this.pending.add(obj2);
            }
        }
    }

    @Override
    public final void removeAt(int i4) {
        synchronized (this.pending) {
            // Removes both slots of entry i4 and shifts later entries down by one: removing entry
            // 1 clears slots 2 and 3. An out-of-range index makes subList throw.
            this.pending.subList(i4 * 2, (i4 + 1) * 2).clear();
        }
    }

    @Override
    public final Object setValueAt(int index, Object value) {
        synchronized (this.pending) {
            // Replaces only the value slot and returns the previous value.
            return this.pending.set(index * 2 + 1, value);
        }
    }
}
