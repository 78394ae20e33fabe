package app.provider;

/** Told once when a pending value is provided. */
public interface ProviderCallback {
    void onProvided(ProviderValue value);
}
