package app.holder;

/** A name and its version, as reported in the user agent of the event uploads. */
public final class LibraryVersion {
    public final String name;
    public final String version;

    public LibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
