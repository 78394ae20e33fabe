package app.callback2;

/** One pending adapter update: cmd 1 add, 2 remove, 4 update, 8 move, over itemCount items from positionStart. */
public final class ProKeypadOnRefresh {
    public final int cmd;
    public final int positionStart;
    public final int itemCount;

    public ProKeypadOnRefresh(int cmd, int positionStart, int itemCount) {
        this.cmd = cmd;
        this.positionStart = positionStart;
        this.itemCount = itemCount;
    }
}
