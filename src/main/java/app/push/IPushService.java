/*
 * Declares a Binder-style remote interface (it extends IInterface) for push operations. The six
 * query methods that return a list, payload bytes or a token declare RemoteException, while the
 * callback, connection, subscription and message methods do not. Most methods carry an
 * UpdateParcel alongside their other arguments.
 */
package app.push;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IPushService extends IInterface {
    List listNotifications(String first, String second, UpdateParcel parcel) throws RemoteException;

    List queryHistory(String first, String second, boolean flag, UpdateParcel parcel) throws RemoteException;

    byte[] getPayload(EventData event, String name) throws RemoteException;

    String getToken(UpdateParcel parcel) throws RemoteException;

    List queryQuotes(String first, String second, String third, boolean flag) throws RemoteException;

    List listSubscriptions(String first, String second, String third) throws RemoteException;

    /**
     * From here on no method declares RemoteException, so implementations cannot throw it as a
     * checked exception from these calls.
     */
    void clearCallback(UpdateParcel parcel);

    void connect(UpdateParcel parcel);

    void disconnect(UpdateParcel parcel);

    void registerListener(EventData event, UpdateParcel parcel);

    void saveMessage(long time, String first, String second, String third);

    void sendBundle(Bundle bundle, UpdateParcel parcel);

    void subscribe(PushMessage message, UpdateParcel parcel);

    void unregisterListener(UpdateParcel parcel);

    void unsubscribe(PushSubscription subscription, UpdateParcel parcel);
}
