// Stand-in for androidx.biometric BiometricPrompt.AuthenticationResult (R8 name t_2).
package androidx.biometric;

public final class t_2 {
    /** crypto object */
    public final Object a;
    /** authentication type */
    public final int b;

    public t_2(Object cryptoObject, int type) {
        this.a = cryptoObject;
        this.b = type;
    }
}
