/*
 * Adapts a kind-0 PushNotificationManager as an API operation. The handler supplies the required
 * features and the auto-resolve flag, and execution sends its payload through
 * sendNotificationToRemote. Remote errors fail the task with an ApiException, resolvable when the
 * status carries a value in c. setResult keeps the pending task in the holder's map until the task
 * completes.
 */
package app.ui2;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.f1_2;

import java.util.Map;


public final class WriteCallOperation extends ApiOperation {
	public final tasks.TaskCompletionSource callback;
	public final PushNotificationManager handler;
	public final l3.d_2 taskSource;


	public WriteCallOperation(PushNotificationManager handler, tasks.TaskCompletionSource callback, l3.d_2 taskSource) {
		super(2);
		this.callback = callback;
		this.handler = handler;
		this.taskSource = taskSource;
		// Rejected at construction, so a handler must have auto-resolve off.
		if (handler.initialized) {
			throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
		}

	}

	@Override
	public final boolean shouldAutoResolve(ConnectionEntry connectionEntry) {
		return handler.initialized;
	}

	@Override
	public final K1.d_2[] getRequiredFeatures(ConnectionEntry connectionEntry) {
		return (K1.d_2[]) handler.owner;
	}

	@Override
	public final void onStatus(Status status) {
		taskSource.getClass();
		messaging.ApiException exception;
		// A non-null status.c makes the exception resolvable; otherwise a plain ApiException is
		// used.
		if (status.c != null) {
			exception = new messaging.ResolvableApiException(status);
		} else {
			exception = new messaging.ApiException(status);
		}

		this.callback.trySetException(exception);
	}

	@Override
	public final void onFailure(Exception e) {
		this.callback.trySetException(e);
	}

	@Override
	public final void doExecute(ConnectionEntry connectionEntry) throws DeadObjectException {
		tasks.TaskCompletionSource taskCompletionSource = this.callback;

		try {
			this.handler.sendNotificationToRemote(connectionEntry.client, taskCompletionSource);
		} catch (DeadObjectException e) {
			throw e;
		} catch (RemoteException e2) {
			onStatus(ApiOperation.toStatus(e2));
		} catch (RuntimeException e3) {
			taskCompletionSource.trySetException(e3);
		}
	}

	@Override
	public final void setResult(f1_2 holder, boolean flag) {
		Boolean value = Boolean.valueOf(flag);
		Map map = (Map) holder.c;
		tasks.TaskCompletionSource taskCompletionSource = this.callback;
		// Keyed by task source, so each call has one entry holding its flag.
		map.put(taskCompletionSource, value);
		// Once the call completes, its entry leaves the map.
		taskCompletionSource.task.addOnCompleteListener(tasks.TaskExecutors.MAIN_THREAD, task -> map.remove(taskCompletionSource));
	}
}
