package app.account;

/** The account a client connects with once sign-in has resolved it. */
public final class ResolvedAccount {
}
