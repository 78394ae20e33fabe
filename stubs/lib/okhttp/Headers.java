// Stand-in for the app's copy of OkHttp's Headers: name/value pairs, names compared without case.
package okhttp;

import java.util.ArrayList;
import java.util.List;

public final class Headers {
    private final String[] namesAndValues;

    /**
     * Pairs are taken unchecked; OkHttp's Headers.of rejects an odd count or nulls and trims them.
     */
    public Headers(String... namesAndValues) {
        this.namesAndValues = namesAndValues.clone();
    }

    public String get(String name) {
        for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues[i])) {
                return namesAndValues[i + 1];
            }
        }
        return null;
    }

    public int size() {
        return namesAndValues.length / 2;
    }

    public String name(int index) {
        return namesAndValues[index * 2];
    }

    public String value(int index) {
        return namesAndValues[index * 2 + 1];
    }

    public Headers plus(String name, String value) {
        List<String> list = new ArrayList<>(List.of(namesAndValues));
        list.add(name);
        list.add(value);
        return new Headers(list.toArray(new String[0]));
    }
}
