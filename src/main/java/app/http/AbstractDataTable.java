/*
 * Result tables built on this class carry two untyped value slots and a trimmed label, all set to
 * empty strings by the no-argument constructor. Subclasses supply the keyed storage through the
 * abstract lookup, put, remove and size methods. toArray uses only size and getValue, so it works
 * with any subclass storage.
 */
package app.http;

import java.lang.reflect.Array;
import java.util.Map;
import java.util.Set;

public abstract class AbstractDataTable {
    public Object firstValue;
    public Object secondValue;
    public Object label;

    public AbstractDataTable() {
        this.firstValue = "";
        this.secondValue = "";
        this.label = "";
    }

    /**
     * Returns true for the same instance, or for a Set of equal size that this set fully contains.
     * A NullPointerException or ClassCastException thrown by containsAll counts as unequal instead
     * of propagating.
     */
    public static boolean setsEqual(Set set, Object obj) {
        if (set == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set set2 = (Set) obj;
            try {
                return set.size() == set2.size() && set.containsAll(set2);
            } catch (NullPointerException e2) {
                return false;
            } catch (ClassCastException e3) {
                return false;
            }
        }
        return false;
    }

    public abstract void clear();

    public abstract Object getValue(int index, int offset);

    public abstract Map getMap();

    public abstract int indexOfKey(Object obj);

    public abstract int keyIndex(Object obj);

    public abstract void put(Object key, Object value);

    public abstract void removeAt(int index);

    public abstract Object setValueAt(int index, Object value);

    public abstract int size();

    /**
     * Writes getValue(i, i4) for each of the size() entries. A too-short array is replaced by a
     * new one of the same component type. When the array is longer, the slot just after the last
     * entry is set to null: size 2 into a length-5 array nulls index 2 and leaves 3 and 4 alone.
     */
    public Object[] toArray(int i4, Object[] objArr) {
        int size = size();
        if (objArr.length < size) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), size);
        }
        for (int i5 = 0; i5 < size; i5++) {
            objArr[i5] = getValue(i5, i4);
        }
        if (objArr.length > size) {
            objArr[size] = null;
        }
        return objArr;
    }

    /**
     * A null label is stored as null; any other label has its surrounding whitespace removed
     * first.
     */
    public void setLabel(String str) {
        if (str != null) {
            str = str.trim();
        }
        this.label = str;
    }

    /**
     * Leaves all three fields null, unlike the no-argument constructor.
     */
    public AbstractDataTable(int i4) {
    }
}
