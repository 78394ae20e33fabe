package app.holder;

import app.base.SessionApplication;
import app.dialog.SessionManager;
import app.error.ResultEvent;
import app.error.UpdateListener;
import app.http.BmpInfoParser;
import app.http.RequestThread;
import app.ui.ConnectSoldaNorTask;

/**
 * Holds one object (the payload) together with a tag that says what it is for: an activity for
 * an update handler, a client for a server-time reply, a view panel, a shared cache.
 */
public final class TaggedHolder implements UpdateListener {
    public final Object payload;
    public final int tag;

    public TaggedHolder(Object payload, int tag) {
        this.payload = payload;
        this.tag = tag;
    }

    public TaggedHolder(int tag) {
        this(null, tag);
    }

    public TaggedHolder(Object payload) {
        this(payload, 0);
    }

    /**
     * The end of a relogon that a waiting thread started: the thread's lock opens (tag 2: an http
     * request thread, which gets the new account and token first; 4: a session request thread;
     * 7: a reconnect task), whatever the result.
     */
    @Override
    public void onReceive(ResultEvent resultEvent) {
        switch (this.tag) {
            case 2: {
                SessionApplication app = SessionApplication.instance;
                ((RequestThread) this.payload).request.setAccountInformation(app.getSessionToken(), app.getClientRef());
                if (BmpInfoParser.loadSignal != null) {
                    BmpInfoParser.loadSignal.open();
                }
                return;
            }
            case 4:
                if (SessionManager.connectionLock != null) {
                    SessionManager.connectionLock.open();
                }
                return;
            case 7: {
                ConnectSoldaNorTask task = (ConnectSoldaNorTask) this.payload;
                if (task.sessionWait != null) {
                    task.sessionWait.open();
                }
                return;
            }
            default:
                return;
        }
    }
}
