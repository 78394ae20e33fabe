/*
 * Holds disposable resources and disposes them together, either in a hash set (kind 0) or a linked
 * list (any other kind). Every method reads the volatile disposed flag first and checks it again
 * inside synchronized (this). After dispose the storage is gone, and add disposes new arrivals at
 * once instead of keeping them. dispose detaches the storage under the lock and disposes the
 * entries outside it, gathering failures so one failing entry does not stop the others. remove
 * only detaches an entry, while removeAndDispose also disposes it when found.
 */
package app.disposables;

import app.requests.NetworkRequests;

import app.support.ObjectHashSet;
import app.support.Throwables;

import app.exceptions.CompositeException;

import com.google.android.gms.internal.measurement.g1_2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements CloseableHolder {
    /**
     * Set once under the lock and never cleared; volatile so the unlocked fast checks see it.
     */
    public volatile boolean disposed;
    /**
     * Null until the first add; its type depends on kind, and dispose sets it back to null.
     */
    public Object resources;
    // 0: resources kept in an ObjectHashSet, otherwise in a LinkedList
    public final int kind;

    public CompositeDisposable(int i) {
        this.kind = i;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                if (!this.disposed) {
                    ObjectHashSet objectHashSet;
                    ArrayList errors;
                    synchronized (this) {
                        if (this.disposed) {
                            return;
                        }
                        // Flag and detach happen in one locked step, so a concurrent add either
                        // lands first and is disposed here, or sees the flag and disposes its own
                        // argument.
                        this.disposed = true;
                        objectHashSet = (ObjectHashSet) this.resources;
                        errors = null;
                        this.resources = null;
                    }
                    if (objectHashSet != null) {
                        // Walks the raw slot array; empty slots are null and fail the instanceof
                        // check.
                        for (Object element : (Object[]) objectHashSet.keys) {
                            if (element instanceof CloseableHolder) {
                                try {
                                    ((CloseableHolder) element).dispose();
                                } catch (Throwable error) {
                                    // Each throwable is passed to g1_2.A before it is collected.
                                    g1_2.A(error);
                                    if (errors == null) {
                                        errors = new ArrayList();
                                    }
                                    errors.add(error);
                                }
                            }
                        }
                        // Runs only after every entry was tried: a single failure is rethrown
                        // through Throwables.propagate, and two or more are wrapped together in a
                        // CompositeException.
                        if (errors != null) {
                            if (errors.size() != 1) {
                                throw new CompositeException(errors);
                            }
                            throw Throwables.propagate((Throwable) errors.get(0));
                        }
                    }
                }
                return;
            default:
                if (!this.disposed) {
                    List list;
                    ArrayList errors;
                    synchronized (this) {
                        if (this.disposed) {
                            return;
                        }
                        this.disposed = true;
                        list = (LinkedList) this.resources;
                        errors = null;
                        this.resources = null;
                    }
                    if (list != null) {
                        // List entries get no type check because add only inserts CloseableHolder
                        // values.
                        for (Object element : (List) list) {
                            try {
                                ((CloseableHolder) element).dispose();
                            } catch (Throwable error) {
                                g1_2.A(error);
                                if (errors == null) {
                                    errors = new ArrayList();
                                }
                                errors.add(error);
                            }
                        }
                        if (errors != null) {
                            if (errors.size() != 1) {
                                throw new CompositeException(errors);
                            }
                            throw Throwables.propagate((Throwable) errors.get(0));
                        }
                    }
                }
                return;
        }
    }

    public final boolean add(CloseableHolder closeableHolder) {
        switch (this.kind) {
            case 0:
                // Returns true when stored; once disposed, the argument is disposed immediately
                // and false is returned.
                if (!this.disposed) {
                    synchronized (this) {
                        if (!this.disposed) {
                            ObjectHashSet objectHashSet = (ObjectHashSet) this.resources;
                            if (objectHashSet == null) {
                                // capacity 16 with load factor 0.75
                                objectHashSet = new ObjectHashSet();
                                // numberOfLeadingZeros(15) is 28, so capacity is 1 << 4 = 16, mask
                                // 15 and maxSize 12.
                                int capacity = 1 << (32 - Integer.numberOfLeadingZeros(15));
                                objectHashSet.mask = capacity - 1;
                                objectHashSet.maxSize = (int) (0.75f * capacity);
                                objectHashSet.keys = new Object[capacity];
                                this.resources = objectHashSet;
                            }
                            objectHashSet.add(closeableHolder);
                            return true;
                        }
                    }
                }
                closeableHolder.dispose();
                return false;
            default:
                if (!this.disposed) {
                    synchronized (this) {
                        if (!this.disposed) {
                            List list = (LinkedList) this.resources;
                            if (list == null) {
                                list = new LinkedList();
                                this.resources = list;
                            }
                            list.add(closeableHolder);
                            return true;
                        }
                    }
                }
                closeableHolder.dispose();
                return false;
        }
    }

    public final boolean remove(CloseableHolder closeableHolder) {
        switch (this.kind) {
            case 0:
                // Returns false when disposed, empty or not found; the entry itself is never
                // disposed here.
                if (this.disposed) {
                    return false;
                }
                synchronized (this) {
                    if (this.disposed) {
                        return false;
                    }
                    ObjectHashSet objectHashSet = (ObjectHashSet) this.resources;
                    if (objectHashSet != null) {
                        Object[] keys = (Object[]) objectHashSet.keys;
                        int mask = objectHashSet.mask;
                        // open addressing with linear probing
                        int hash = closeableHolder.hashCode() * -1640531527;
                        int index = (hash ^ (hash >>> 16)) & mask;
                        Object current = keys[index];
                        if (current != null) {
                            if (current.equals(closeableHolder)) {
                                objectHashSet.removeEntry(index, mask, keys);
                            } else {
                                Object next;
                                do {
                                    // Probes the next slot, wrapping with the mask: with mask 15,
                                    // index 15 moves to 0; a null slot ends the cluster, so the
                                    // holder is absent.
                                    index = (index + 1) & mask;
                                    next = keys[index];
                                    if (next == null) {
                                        return false;
                                    }
                                } while (!next.equals(closeableHolder));
                                objectHashSet.removeEntry(index, mask, keys);
                            }
                            return true;
                        }
                    }
                    return false;
                }
            default:
                boolean wasDisposed = this.disposed;
                boolean removed = false;
                if (!wasDisposed) {
                    synchronized (this) {
                        if (!this.disposed) {
                            List list = (LinkedList) this.resources;
                            // LinkedList.remove matches with equals and removes only the first
                            // match.
                            if (list != null && list.remove(closeableHolder)) {
                                removed = true;
                            }
                            return removed;
                        }
                        return false;
                    }
                }
                return removed;
        }
    }

    /**
     * Disposes the holder only when it was actually removed, so a holder that is not in the
     * container, or any holder after dispose, is left alone.
     */
    public final boolean removeAndDispose(CloseableHolder closeableHolder) {
        switch (this.kind) {
            case 0:
                if (remove(closeableHolder)) {
                    closeableHolder.dispose();
                    return true;
                }
                return false;
            default:
                // In the list kind the holder is cast to NetworkRequests before dispose, so it
                // must be one.
                if (remove(closeableHolder)) {
                    ((NetworkRequests) closeableHolder).dispose();
                    return true;
                }
                return false;
        }
    }
}
