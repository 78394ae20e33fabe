/*
 * Sizes and builds maps: pairsToMap turns a list of ValuePair objects into a map and picks the
 * result type by size, with a shared constant for none, an immutable singleton for one, and a
 * presized insertion-ordered map for more. firstEntryToMap copies one entry of a map into a
 * singleton map.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.common.FileChooserState;
import app.data.ValuePair;
import runtime.KotlinIntrinsics;

public abstract class MapsKt extends FileChooserState {
    // Initial capacity for a hash map that holds the given number of entries without rehashing.
    public static int mapCapacity(int i) {
        // Negative counts are passed through unchanged rather than rejected.
        if (i < 0) {
            return i;
        }
        // Counts 0 to 2 get one spare slot, e.g. 2 gives 3.
        if (i < 3) {
            return i + 1;
        }
        // Otherwise divides by the 0.75 load factor, adds one and truncates: 10 gives 10 / 0.75 +
        // 1 = 14.33, so 14; counts of 2^30 and above are capped at Integer.MAX_VALUE.
        return i < 1073741824 ? (int) ((i / 0.75f) + 1.0f) : Integer.MAX_VALUE;
    }

    public static Map pairsToMap(ArrayList arrayList) {
        int size = arrayList.size();
        if (size == 0) {
            // An empty list returns the StatusMessageActivity.EMPTY constant, not a new map.
            return StatusMessageActivity.EMPTY;
        }
        if (size == 1) {
            ValuePair pair = (ValuePair) arrayList.get(0);
            KotlinIntrinsics.checkParameterNotNull(pair, "pair");
            // One pair yields an immutable singleton map, so the result cannot be modified in this
            // case.
            Map mapSingletonMap = Collections.singletonMap(pair.first, pair.second);
            KotlinIntrinsics.checkExpressionNotNull(mapSingletonMap, "singletonMap(pair.first, pair.second)");
            return mapSingletonMap;
        }
        // Two or more pairs go into a LinkedHashMap that keeps list order; a repeated key keeps
        // its first position but takes the last pair's value.
        LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity(arrayList.size()));
        int size2 = arrayList.size();
        for (int i = 0; i < size2; i++) {
            ValuePair pair = (ValuePair) arrayList.get(i);
            linkedHashMap.put(pair.first, pair.second);
        }
        return linkedHashMap;
    }

    public static final Map firstEntryToMap(Map map) {
        KotlinIntrinsics.checkParameterNotNull(map, "<this>");
        // Takes whichever entry the map's iterator yields first; on an empty map next() throws
        // NoSuchElementException.
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        Map mapSingletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
        KotlinIntrinsics.checkExpressionNotNull(mapSingletonMap, "with(entries.iterator().…ingletonMap(key, value) }");
        return mapSingletonMap;
    }
}
