package transform;

/** Maps a loaded value (e.g. a banner config) to what the caller needs. */
public interface SettingsCallback {
    Object apply(Object in);
}
