/*
 * Drains a Sequence's iterator once into a List, choosing the list form by element count.
 */
package iterators;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import collections.EmptyItems;

import utils.ViewUtils;

public abstract class ListUtils extends BaseUtils {
    /**
     * Zero elements give the shared EmptyItems.INSTANCE and one gives ViewUtils.listOf of that
     * element; two or more fill a new ArrayList in iteration order, so a, b, c give a list of size
     * 3.
     */
    public static List toList(Sequence sequence) {
        Iterator it = sequence.iterator();
        if (!it.hasNext()) {
            return EmptyItems.INSTANCE;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return ViewUtils.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
