// Stand-in for a play-services call holder (R8 name f): b the wrapped request.
package H0;

public final class f {
    public Object b;
}
