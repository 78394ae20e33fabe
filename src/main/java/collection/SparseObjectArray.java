package collection;

/**
 * Values kept under int keys in two parallel arrays, size entries in use.
 */
public final class SparseObjectArray {
    public int[] keys = new int[10];
    public Object[] values = new Object[10];
    public int size;
}
