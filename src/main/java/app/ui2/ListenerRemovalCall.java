/*
 * An API operation that removes the listener registered under a null key from a connection entry,
 * and completes the caller's task with false when no listener was there. Remote status and failure
 * reports both fail that same task. doExecute wraps doRemove so that remote errors turn into a
 * failed task rather than escaping to the caller, with one exception.
 */
package app.ui2;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.f1_2;

public final class ListenerRemovalCall extends ApiOperation {
	/**
	 * Completed exactly once: either with the removal result or with an exception.
	 */
	public final tasks.TaskCompletionSource callback;

	public ListenerRemovalCall(tasks.TaskCompletionSource callback) {
		super(4);
		this.callback = callback;
	}

	@Override
	public final boolean shouldAutoResolve(ConnectionEntry entry) {
		if (entry.listeners.get(null) == null) {
			return false;
		}
		throw new ClassCastException();
	}

	@Override
	public final K1.d_2[] getRequiredFeatures(ConnectionEntry entry) {
		if (entry.listeners.get(null) == null) {
			return null;
		}
		throw new ClassCastException();
	}

	@Override
	public final void onStatus(Status status) {
		messaging.ApiException exception = new messaging.ApiException(status);
		this.callback.trySetException(exception);
	}

	@Override
	public final void onFailure(Exception e) {
		this.callback.trySetException(e);
	}

	@Override
	public final void setResult(f1_2 holder, boolean flag) {
	}

	/**
	 * The catch order matters because DeadObjectException is a RemoteException. The
	 * dead-connection case must be matched first so that it is the only one rethrown.
	 */
	@Override
	public final void doExecute(ConnectionEntry connectionEntry) throws DeadObjectException {
		try {
			this.doRemove(connectionEntry);
		} catch (DeadObjectException e) {
			// The task is failed before rethrowing, so a caller that reacts to the lost connection
			// does not leave the task pending.
			onStatus(ApiOperation.toStatus(e));
			throw e;
		} catch (RemoteException e) {
			onStatus(ApiOperation.toStatus(e));
		} catch (RuntimeException e) {
			// Runtime errors bypass the Status conversion and fail the task with the original
			// exception.
			this.callback.trySetException(e);
		}
	}

	/**
	 * On the path that completes normally, the task result is the boxed value false.
	 */
	public final void doRemove(ConnectionEntry connectionEntry) throws RemoteException {
		Boolean bool = false;
		if (connectionEntry.listeners.remove(null) == null) {
			this.callback.setResult(bool);
		} else {
			throw new ClassCastException();
		}
	}
}
