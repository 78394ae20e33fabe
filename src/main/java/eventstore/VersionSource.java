package eventstore;

/**
 * Which device or app value a library-version entry reports (DispatchCallback reads it): 2 the
 * target SDK, 3 the min SDK, 4 the device form factor, any other the installer package.
 */
public final class VersionSource {
    public final int kind;

    public VersionSource(int kind) {
        this.kind = kind;
    }
}
