package log;

import android.content.Context;
import android.os.Bundle;

/** logging.Logger2's loggers and analytics event helpers, under the name the push and monitor screens use. */
public class Logger extends logging.Logger2 {

    /** A fresh parameter Bundle for an analytics event. */
    public static Bundle eventParams(Context context) {
        return createEventBundle(context);
    }
}
