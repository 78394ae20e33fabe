package message;

import app.push.ServiceBase;
import processing.ProcessingContext;

/** A TDPush "li" (signed in) or "lo" (signed out) message; target holds which. */
public class LoginMessage extends ServiceBase {
    public String account;
    public String appType;
    public String deviceId;
    public String appVersion;

    @Override
    public void process(ProcessingContext context) {
    }

    @Override
    public String getTag() {
        return String.valueOf(target);
    }
}
