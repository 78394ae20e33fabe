package app.provider;

/** A value that is provided later (or never). */
public interface ProviderValue {
    Object get();
}
