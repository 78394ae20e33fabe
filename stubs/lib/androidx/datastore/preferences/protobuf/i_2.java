// Stand-in for an R8-outlined helper that the minifier placed in androidx.datastore.preferences.protobuf (i_2).
package androidx.datastore.preferences.protobuf;

public final class i_2 {
    private i_2() {
    }

    /** the code's value */
    public static int z(int code) {
        return code;
    }
}
