package app.commit;

import android.os.Bundle;

import app.analytics.ActionHandler;

/** Receives content (an image or a file) that an input method commits to an edit field. */
public interface CommitContentListener {
    boolean commitContent(ActionHandler inputContentInfo, int flags, Bundle opts);
}
