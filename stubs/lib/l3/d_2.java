// Stand-in for play-services' StatusExceptionMapper (R8 name d_2): how a failed Status becomes an exception.
package l3;

public class d_2 {
}
