// Stand-in for play-services' GmsClient (R8 name d_2): r() the connected service interface.
package P1;

public abstract class d_2 {
    public abstract Object r();
}
