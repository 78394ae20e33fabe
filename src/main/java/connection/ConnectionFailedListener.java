package connection;

import com.google.android.gms.common.ConnectionResult;

/** Told when connecting to a Play services API fails. */
public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
