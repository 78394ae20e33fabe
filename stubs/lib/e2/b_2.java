// Stand-in for the measurement library's upload helper component of a scheduler.
package e2;

import app.push.b1;

public final class b_2 {
    public final b1 a;

    public b_2(b1 owner) {
        this.a = owner;
        owner.w++;
    }

    public void r() {
        a.x++;
    }
}
