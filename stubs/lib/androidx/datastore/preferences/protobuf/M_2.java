// Stand-in for the R8-outlined string helpers that the minifier placed in androidx.datastore.preferences.protobuf (M_2).
package androidx.datastore.preferences.protobuf;

public final class M_2 {
    private M_2() {
    }

    /** a + b */
    public static String o(String a, String b) {
        return a + b;
    }

    /** a + b + c */
    public static String p(String a, String b, String c) {
        return a + b + c;
    }

    /** prefix + number */
    public static String j(int number, String prefix) {
        return prefix + number;
    }

    /** a builder holding prefix + number + suffix */
    public static StringBuilder r(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix);
    }

    /** name of a connection status */
    public static String D(int status) {
        switch (status) {
            case 1: return "CONNECTED";
            case 7: return "CONNECTION_LOST";
            case 8: return "ACTIVE_DISCONNECTED";
            default: return String.valueOf(status);
        }
    }

    /** name of a network type */
    public static String E(int type) {
        return String.valueOf(type);
    }

    /** radio button of a bid/ask mode: 1 the first button, 2 the second */
    public static int e(int mode) {
        return mode == 2 ? 2131296334 : 2131296333;
    }
}
