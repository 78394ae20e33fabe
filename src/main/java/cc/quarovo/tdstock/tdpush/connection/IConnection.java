/*
 * Operations that ConnectionManager invokes on a transport such as the websocket connection.
 */
package cc.quarovo.tdstock.tdpush.connection;

public interface IConnection {
    void connect();
    void connected();
    void disconnect();
    void notNetwork();
    void logout();
    void login();
}
