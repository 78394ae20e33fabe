package app.ui.compat;

/** The window insets as they were when a sheet was set up; only the top inset is read. */
public final class InsetsSnapshot {
    private final int topInset;

    public InsetsSnapshot(int topInset) {
        this.topInset = topInset;
    }

    public int getTopInset() {
        return topInset;
    }
}
