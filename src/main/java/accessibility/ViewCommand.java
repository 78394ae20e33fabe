package accessibility;

import android.view.View;

/** An action run on a view (an accessibility action's command); true when it was handled. */
public interface ViewCommand {
    boolean perform(View view);
}
