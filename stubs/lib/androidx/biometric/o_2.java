// Stand-in for androidx.biometric's delayed prompt runnable (R8 name o_2).
package androidx.biometric;

public final class o_2 implements Runnable {
    private final p_2 fragment;

    public o_2(p_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.V();
    }
}
