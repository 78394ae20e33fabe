// Stand-in for androidx core's OnApplyWindowInsetsListener (R8 name w_2): given a view's insets, returns those left.
package L;

import android.view.View;

public interface w_2 {
    x0_2 r(View v, x0_2 insets);
}
