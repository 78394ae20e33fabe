// Helper of the androidx stand-ins: calls a listener method by name, so the stand-ins accept the app's renamed listener types.
package androidx.core.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Callbacks {
    private Callbacks() {
    }

    /** Calls the public method of that name and argument count on target; returns its result, or null if there is none. */
    public static Object call(Object target, String name, Object... args) {
        if (target == null) {
            return null;
        }
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    return m.invoke(target, args);
                } catch (IllegalArgumentException ex) {
                    continue;
                } catch (IllegalAccessException ex) {
                    return null;
                } catch (InvocationTargetException ex) {
                    Throwable cause = ex.getCause();
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    if (cause instanceof Error) throw (Error) cause;
                    throw new RuntimeException(cause);
                }
            }
        }
        return null;
    }
}
