// Stand-in for kotlin.time's duration class: d is read to load it.
package G4;

public final class a_2 {
    public static final int d = 0;

    private a_2() {
    }
}
