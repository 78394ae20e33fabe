// Stand-in for appcompat's animated drawable: a(visible) sets whether it shows its progress.
package g;

import android.graphics.drawable.Drawable;

public abstract class e_2 extends Drawable {
    public boolean visible;

    public void a(boolean visible) {
        this.visible = visible;
    }
}
