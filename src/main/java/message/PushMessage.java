package message;

import app.push.ServiceBase;
import processing.ProcessingContext;

/** A TDPush "ms" message: the notification that the server pushes. */
public class PushMessage extends ServiceBase {
    public String id;
    public String title;
    public String messageId;
    public String messageTypeId;
    public String sound;
    public String play;

    @Override
    public void process(ProcessingContext context) {
    }

    @Override
    public String getTag() {
        return "ms";
    }
}
