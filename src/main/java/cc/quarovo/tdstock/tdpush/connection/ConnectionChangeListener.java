/*
 * Lists the connection states a transport reports, and the callback interface that receives each
 * state along with a reason string.
 */
package cc.quarovo.tdstock.tdpush.connection;

public class ConnectionChangeListener {
    public enum ConnectionStatus {
            CONNECTED,
            CONNECTING,
            DISCONNECT,
            CANNOT_CONNECT,
            PROTOCOL_ERROR,
            INTERNAL_ERROR,
            CONNECTION_LOST,
            ACTIVE_DISCONNECTED,
            UNKNOW
    };

    public interface IConnectionChangeListener{
        public void Connection_Changed_Response(ConnectionStatus cs, String wsSubReasonString);
    }

}
