// Stand-in for play-services' Feature (R8 name d_2): an API feature that a call requires.
package K1;

public final class d_2 {
}
