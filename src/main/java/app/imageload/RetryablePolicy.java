package app.imageload;

/** A network policy whose loads are parked and replayed when the network comes back. */
public class RetryablePolicy extends NetworkPolicy {
}
