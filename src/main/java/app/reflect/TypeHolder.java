package app.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures the type argument of a subclass, e.g. HashMap&lt;String, String&gt;, for Gson.
 */
public abstract class TypeHolder<T> {
    /** The captured type. */
    public final Type b;

    protected TypeHolder() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("Missing type parameter.");
        }
        this.b = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }
}
