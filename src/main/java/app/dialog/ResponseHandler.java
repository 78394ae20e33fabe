/*
 * Captures, at construction, the class given as the type argument of a concrete subclass, so
 * response code can tell which type to build before calling onResponse. For example, new
 * ResponseHandler<Quote>() {} sets requestType to Quote.
 */
package app.dialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.core.AppExecutors;

public abstract class ResponseHandler<T> {
    public final Class requestType;

    public abstract void onResponse(AppExecutors baseResponse, Object obj);
    
    public ResponseHandler() {
        final Type superClass = getClass().getGenericSuperclass();
        // A raw subclass has a plain Class as its superclass with no argument to read, so
        // construction throws; the argument must also be a plain class, or the cast below fails.
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing attribute parameter.");
        }

        requestType = (Class) ((ParameterizedType) superClass).getActualTypeArguments()[0];
    }
}
