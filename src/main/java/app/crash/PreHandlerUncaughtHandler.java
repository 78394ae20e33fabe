/*
 * Passes an uncaught throwable on to the platform's uncaught-exception pre-handler, but only on
 * API 26 and 27. On those releases the handler is fetched by reflection from Thread. The
 * reflective Method is looked up once and cached in _preHandler for later calls.
 */
package app.crash;

import dispatch.DispatchMode;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.jetbrains.annotations.Nullable;

import handlers.BaseHandler;
import handlers.PreHandler;

public final class PreHandlerUncaughtHandler extends BaseHandler implements PreHandler {

	// holds this until the lookup ran, then the found Method or null
	@Nullable
	private volatile Object _preHandler = this;

	public PreHandlerUncaughtHandler() {
		super(DispatchMode.KEY);
	}

	public void handleUncaught(Throwable throwable) throws IllegalAccessException, InvocationTargetException {
		if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
			Method method;
			Object object = this._preHandler;
			// The instance itself marks "not yet looked up", because null is a valid cached result
			// after a failed lookup. Racing threads may each do the lookup; the last write stays.
			if (object != this) {
				method = (Method) object;
			} else {
				try {
					method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
					if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
						method = null;
					}
				} catch (Throwable throwable2) {
					method = null;
				}
				this._preHandler = method;
			}
			if (method != null) {
				object = method.invoke(null, new Object[0]);
			} else {
				object = null;
			}
			// A null or non-handler result is skipped silently, while exceptions thrown by invoke
			// itself propagate to the caller.
			Thread.UncaughtExceptionHandler handler = object instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) object : null;
			if (handler != null) {
				handler.uncaughtException(Thread.currentThread(), throwable);
			}
		}
	}
}
