package state;

/** The login screen was asked for from the limited-BMP popup (its login button). */
public final class LoginState {
    public static boolean loginRequested;
}
