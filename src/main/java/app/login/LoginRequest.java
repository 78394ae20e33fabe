package app.login;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One trading login request (TradeRequestThread kind 27). The login screen fills it; the worker
 * reads the SOAP body from request and builds the login Timestamp from sessionInfo and the
 * cookie fields; the reply goes to finder (a MessageDispatcher), which hands it to callback.
 * Built with no kind, it is the TDPush sign-in message ("li") that toString() writes as JSON.
 */
public final class LoginRequest {
    public final int kind;
    /** Demo mode: no network, a canned reply. */
    public boolean canceled;
    public Object eventListener;
    public Object request;
    public Object sessionInfo;
    public Object userId;
    public Object password;
    public Object pin;
    public Object authType;
    public Object token;
    public Object tokenType;
    public Object finder;
    public Object callback;
    /** The login run in flight; cleared when its reply has been handled. */
    public Object task;

    public String deviceId;
    public String userName;
    public String clientType;
    public String appVersion;
    public String requestType;

    public LoginRequest(int kind) {
        this.kind = kind;
    }

    public LoginRequest() {
        this(0);
    }

    /** {"mt":"li","account":…,"deviceid":…,"apptype":…,"appver":…}; a null value leaves its key out. */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("mt", requestType);
            json.put("account", userName);
            json.put("deviceid", deviceId);
            json.put("apptype", clientType);
            json.put("appver", appVersion);
            return json.toString();
        } catch (JSONException e) {
            return super.toString();
        }
    }
}
