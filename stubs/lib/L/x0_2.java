// Stand-in for androidx core's WindowInsetsCompat (R8 name x0_2): the platform insets, read side by side.
package L;

import android.view.WindowInsets;

public final class x0_2 {
    public final v0_2 a;

    public x0_2(WindowInsets insets) {
        this.a = new v0_2(insets);
    }

    /** bottom system window inset */
    public int a() {
        return a.w.getSystemWindowInsetBottom();
    }

    /** left system window inset */
    public int b() {
        return a.w.getSystemWindowInsetLeft();
    }

    /** right system window inset */
    public int c() {
        return a.w.getSystemWindowInsetRight();
    }

    /** top system window inset */
    public int d() {
        return a.w.getSystemWindowInsetTop();
    }

    /** the same insets with the system window insets replaced */
    public x0_2 f(int left, int top, int right, int bottom) {
        return new x0_2(a.w.replaceSystemWindowInsets(left, top, right, bottom));
    }
}
