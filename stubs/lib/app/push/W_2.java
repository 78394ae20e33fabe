package app.push;

/** Stand-in for the measurement library's network source that a scheduler's settings use. */
public final class W_2 {
}
