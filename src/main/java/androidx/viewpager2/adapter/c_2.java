/*
 * A page-change callback whose three events are handled by the kind chosen at construction. Kind 1
 * passes each event to a list of further callbacks. Kind 0 calls s(false) on its target for the a
 * and c events. Kind 2, and any kind without its own case in c, highlights the indicator at the
 * selected position in an upgrade dialog.
 */
package androidx.viewpager2.adapter;

import dialog.ui.UpgradeNoticeDialog;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import s0.i_2;

public final class c_2 extends i_2 {
    /**
     * Kind that selects the branch in each of a, b and c.
     */
    public final int a;

    /**
     * Target of the kind: a list of callbacks for kind 1, an object for s(false) for kind 0, or
     * the dialog whose indicators are updated.
     */
    public final Object b;

    /**
     * Only kinds 0 and 1 react to this event; any other kind ignores it.
     */
    @Override
    public void a(int position) {
        switch (this.a) {
            case 0:
                ((U0.d_2)this.b).s(false);
                return;
            case 1:
                try {
                    ArrayList callbacks = (ArrayList)this.b;
                    // The size is read once before the loop, so callbacks added during dispatch
                    // are not called in this pass.
                    int size = callbacks.size();
                    int index = 0;
                    while (index < size) {
                        Object callback = callbacks.get(index);
                        index++;
                        ((i_2)callback).a(position);
                    }
                } catch (ConcurrentModificationException concurrentModificationException) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", concurrentModificationException);
                }
        }
    }

    /**
     * Only the list kind forwards scroll progress; every other kind ignores it.
     */
    @Override
    public void b(int position, float positionOffset, int positionOffsetPixels) {
        switch (this.a) {
            case 1:
                try {
                    ArrayList callbacks = (ArrayList)this.b;
                    int size = callbacks.size();
                    int index = 0;
                    while (index < size) {
                        Object callback = callbacks.get(index);
                        index++;
                        ((i_2)callback).b(position, positionOffset, positionOffsetPixels);
                    }
                } catch (ConcurrentModificationException concurrentModificationException) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", concurrentModificationException);
                }
        }
    }

    @Override
    public final void c(int position) {
        switch (this.a) {
            case 0:
                ((U0.d_2)this.b).s(false);
                return;
            case 1:
                try {
                    ArrayList callbacks = (ArrayList)this.b;
                    int size = callbacks.size();
                    int index = 0;
                    while (index < size) {
                        Object callback = callbacks.get(index);
                        index++;
                        ((i_2)callback).c(position);
                    }
                } catch (ConcurrentModificationException concurrentModificationException) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", concurrentModificationException);
                }
                return;
            // Each indicator is first given the selected background, and every index other than
            // position is then overwritten. For example, with three indicators and position 1,
            // only index 1 keeps the first background; a position outside the range leaves all of
            // them with the second.
            case 2:
                for (int index = 0; index < ((UpgradeNoticeDialog)this.b).indicators.length; index++) {
                    ((UpgradeNoticeDialog)this.b).indicators[index].setBackgroundResource(2131231165);
                    if (position != index)
                        ((UpgradeNoticeDialog)this.b).indicators[index].setBackgroundResource(2131231166);
                }
                return;
        }
        // Kinds with no case above reach this loop, so they update the indicators the same way as
        // kind 2.
        for (int index = 0; index < ((UpgradeNoticeDialog)this.b).indicators.length; index++) {
            ((UpgradeNoticeDialog)this.b).indicators[index].setBackgroundResource(2131231165);
            if (position != index)
                ((UpgradeNoticeDialog)this.b).indicators[index].setBackgroundResource(2131231166);
        }
    }

    /**
     * Creates an empty list of callbacks with an initial capacity of 3 and sets the kind to 1.
     */
    public c_2() {
        this.a = 1;
        this.b = new ArrayList<i_2>(3);
    }

    /**
     * The second argument sets the kind, which fixes what the first argument must be.
     */
    public c_2(Object listeners, int kind) {
        this.a = kind;
        this.b = listeners;
    }
}
