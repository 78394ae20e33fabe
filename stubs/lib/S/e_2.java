// Stand-in for the view drag helper: f() continues a settle; the stand-in never settles, so it is done at once.
package S;

public class e_2 {
    public boolean f() {
        return false;
    }
}
