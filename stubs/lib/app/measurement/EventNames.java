// Stand-in for the analytics (measurement) library's event name table: internal and external names, and the log formatting of names.
package app.measurement;

public final class EventNames {
    public static final String[] internalNames = {};
    public static final String[] externalNames = {};

    /** The name in to[] at the place of name in from[], or null. */
    public static String translate(String[] from, String name, String[] to) {
        for (int i = 0; i < Math.min(from.length, to.length); i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }

    public String formatName(String name) {
        return name;
    }

    public String formatParamName(String name) {
        return name;
    }
}
