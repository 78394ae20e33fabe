package layout.base;

import android.content.Context;

import compat.ConstraintHost;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements ConstraintHost {
    public static final int DEFAULT_MODE = 0;

    /**
     * Passes the subclass's context and null attributes to ConstraintLayout.
     */
    protected BaseConstraintLayout(Context context) {
        super(context, null);
    }
}
