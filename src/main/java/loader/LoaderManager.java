package loader;

/**
 * Manages the loaders of one activity or fragment; LoaderManagerImpl is the implementation.
 */
public abstract class LoaderManager {
}
