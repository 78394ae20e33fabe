package app.ui2;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.f1_2;

/**
 * A call queued on a play-services client connection (ConnectionEntry); kind 2 is a best-effort
 * write, 4 a listener removal. A remote failure becomes a Status that the call reports.
 */
public abstract class ApiOperation {
	public final int kind;

	public ApiOperation(int kind) {
		this.kind = kind;
	}

	/** Status code 19: the remote call failed. */
	public static Status toStatus(RemoteException e) {
		return new Status(19, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
	}

	public abstract boolean shouldAutoResolve(ConnectionEntry entry);

	public abstract K1.d_2[] getRequiredFeatures(ConnectionEntry entry);

	public abstract void onStatus(Status status);

	public abstract void onFailure(Exception e);

	public abstract void setResult(f1_2 holder, boolean flag);

	public abstract void doExecute(ConnectionEntry entry) throws DeadObjectException;
}
