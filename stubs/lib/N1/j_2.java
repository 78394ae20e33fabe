// Stand-in for the reactive library's scheduler (R8 name j_2): the type its users hold; its members come with the callers that use them.
package N1;

public abstract class j_2 {
}
