/*
 * Adds per-logon state to the XML service base: a shared condition variable, token request
 * settings, and the sequence id, url, account, token and app type of one logon.
 */
package app.http;

import android.content.Context;
import android.os.ConditionVariable;

import app.web.WebViewTokenRequest;

public final class LoginSession extends XmlServiceBase {
    public static ConditionVariable sharedLock;
    public WebViewTokenRequest requestConfig;
    public String sequenceId;
    public String url;
    public String account2;
    public String token2;
    public String appType;

    public LoginSession(Context context) {
        super(context);
    }
}
