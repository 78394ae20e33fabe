// Stand-in for viewpager2's fragment lifecycle enforcer: s() brings the pages' fragments up to date with the current page.
package U0;

public final class d_2 {
    /** How often the pages were brought up to date. */
    public int updates;

    public void s(boolean dataSetChanged) {
        updates++;
    }
}
