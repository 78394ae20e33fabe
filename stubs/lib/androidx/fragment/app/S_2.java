// Stand-in for androidx.fragment's cancellation signal for running effects (R8 name S_2).
package androidx.fragment.app;

import java.util.ArrayList;

public class S_2 {
    private boolean canceled;
    private final ArrayList<Runnable> onCancel = new ArrayList<>();
    private final ArrayList<Runnable> onComplete = new ArrayList<>();

    public void add(Runnable onCancelAction, Runnable onCompleteAction) {
        if (onCancelAction != null) onCancel.add(onCancelAction);
        if (onCompleteAction != null) onComplete.add(onCompleteAction);
    }

    /** cancel */
    public void a() {
        if (canceled) return;
        canceled = true;
        for (Runnable r : onCancel) r.run();
    }

    /** complete */
    public void d() {
        for (Runnable r : onComplete) r.run();
        onComplete.clear();
    }
}
