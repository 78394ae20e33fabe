package app.ui2;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.f1_2;

import java.util.Map;

import transport.SoapTransport;

/**
 * Wraps a kind-0 manager. Its initialized flag means auto-resolve, and that must be false at
 * construction.
 */
public final class WriteCallOperation extends ApiOperation {
	public final i2.h_2 callback;
	public final PushNotificationManager handler;
	public final l3.d_2 taskSource;


	public WriteCallOperation(PushNotificationManager handler, i2.h_2 callback, l3.d_2 taskSource) {
		super(2);
		this.callback = callback;
		this.handler = handler;
		this.taskSource = taskSource;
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
		// This is the K1.d_2 array from the kind-0 constructor, which may be null.
		return (K1.d_2[]) handler.owner;
	}

	@Override
	public final void onStatus(Status status) {
		taskSource.getClass();
		J1.j_2 exception;
		// Either branch ends by failing the callback with an exception built from the status.
		if (status.c != null) {
			exception = new L1.f(status);
		} else {
			exception = new J1.j_2(status);
		}

		this.callback.b(exception);
	}

	@Override
	public final void onFailure(Exception e) {
		this.callback.b(e);
	}

	@Override
	public final void doExecute(ConnectionEntry connectionEntry) throws DeadObjectException {
		i2.h_2 taskCompletionSource = this.callback;

		// DeadObjectException extends RemoteException, so its catch must come first. It is
		// rethrown without touching the callback. Other remote errors become a status failure, and
		// runtime errors fail the callback directly.
		try {
			this.handler.sendNotificationToRemote(connectionEntry.client, taskCompletionSource);
		} catch (DeadObjectException e) {
			throw e;
		} catch (RemoteException e2) {
			onStatus(ApiOperation.toStatus(e2));
		} catch (RuntimeException e3) {
			taskCompletionSource.b(e3);
		}
	}

	@Override
	public final void setResult(f1_2 holder, boolean flag) {
		Boolean value = Boolean.valueOf(flag);
		Map map = (Map) holder.c;
		i2.h_2 taskCompletionSource = this.callback;
		// The map is keyed by the callback, so repeating setResult with the same callback replaces
		// the flag.
		map.put(taskCompletionSource, value);
		taskCompletionSource.a.a(new SoapTransport(holder, taskCompletionSource, 8, false));
	}
}
