package app.disposables;

/** Something that holds resources until it is disposed. */
public interface CloseableHolder {
    void dispose();
}
