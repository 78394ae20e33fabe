package layout.base;

import compat.ConstraintHost;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements ConstraintHost {
    public static final int DEFAULT_MODE = 0;

    /**
     * Passes a null context and null attributes to ConstraintLayout.
     */
    protected BaseConstraintLayout() {
        super(null, null);
    }
}
