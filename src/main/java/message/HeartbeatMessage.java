/*
 * Heartbeat answer: target and tag are both "hb", and processing it changes nothing.
 */
package message;

import app.push.ServiceBase;
import processing.ProcessingContext;

/** The TDPush heartbeat answer {"mt":"hb"}. */
public class HeartbeatMessage extends ServiceBase {
    public HeartbeatMessage() {
        target = "hb";
    }

    @Override
    public void process(ProcessingContext context) {
    }

    @Override
    public String getTag() {
        return "hb";
    }
}
