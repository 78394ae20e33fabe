/*
 * Appends every element of an Iterable to an ArrayList, using one bulk addAll when the source is a
 * Collection and element-by-element adds otherwise.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import runtime.KotlinIntrinsics;

public abstract class MutableListsKt extends ChartDataHolder {
    public static void addAll(ArrayList arrayList, Iterable elements) {
        KotlinIntrinsics.checkParameterNotNull(arrayList, "<this>");
        KotlinIntrinsics.checkParameterNotNull(elements, "elements");
        // Collection sources go through a single addAll call, which can grow the list once instead
        // of once per element.
        if (elements instanceof Collection) {
            arrayList.addAll((Collection) elements);
            return;
        }
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
    }
}
