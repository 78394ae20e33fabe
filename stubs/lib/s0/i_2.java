// Stand-in for viewpager2's page change callback: a(state) scroll state changed, b(position, offset, offsetPixels) scrolled, c(position) selected.
package s0;

public abstract class i_2 {
    public void a(int state) {
    }

    public void b(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void c(int position) {
    }
}
