package app.auth;

/**
 * What a biometric sign-in prompt hands to AuthListener.onAnchorSet; the confirm dialog hands
 * null, and the login screen then carries on with the stored sign-in.
 */
public final class LoginResult {
}
