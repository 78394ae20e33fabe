// Stand-in for androidx.biometric BiometricPrompt (R8 name u_2): holds the client fragment manager.
package androidx.biometric;

public final class u_2 {
    public androidx.fragment.app.G_2 a;
}
