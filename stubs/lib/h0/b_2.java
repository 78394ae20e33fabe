// Stand-in for recyclerview's runner of a batch of pending animations: kind 0 moves, 1 changes, 2 additions.
package h0;

import android.view.View;

import java.util.ArrayList;

import app.callback2.f;
import app.callback2.h_2;

public final class b_2 implements Runnable {
    private final h_2 owner;
    private final ArrayList list;
    private final int kind;

    public b_2(h_2 owner, ArrayList list, int kind) {
        this.owner = owner;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (Object item : list) {
            View view = kind == 0 ? ((g_2) item).a.a : kind == 1 ? ((f) item).a.a : ((W_2) item).a;
            long duration = kind == 0 ? owner.e : kind == 1 ? owner.f : owner.d;
            // No end listener is set here, so unlike the library no finished callback reaches the
            // animator.
            view.animate().translationX(0.0F).translationY(0.0F).alpha(1.0F).setDuration(duration).start();
        }
        (kind == 0 ? owner.m : kind == 1 ? owner.n : owner.l).remove(list);
        list.clear();
    }
}
