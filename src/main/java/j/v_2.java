package j;

import android.graphics.Point;
import android.view.Display;

public final class v_2 {
    private v_2() {
    }

    /** The display's full size in pixels. */
    public static void a(Display display, Point outSize) {
        display.getRealSize(outSize);
    }
}
