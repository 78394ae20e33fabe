package com.soldanor.ls_client;

import java.util.concurrent.ExecutorService;

/**
 * Hands the session events of one ServerManager to the connection listener, one at a time on a
 * thread of their own, as long as the session's phase is still the client's current one.
 */
class MyServerListener {

    private final LSClient client;
    private final ConnectionListener listener;
    private final int phase;
    private final ExecutorService executor = ServerManager.createSingleThreadExecutor("Session events");

    MyServerListener(LSClient client, ConnectionListener listener, int phase) {
        this.client = client;
        this.listener = listener;
        this.phase = phase;
    }

    private void post(final Event event) {
        if (client.getActiveListener(phase) == null) {
            return;
        }
        try {
            executor.execute(new Runnable() {
                public void run() {
                    try {
                        event.fire(listener);
                    } catch (Throwable t) {
                    }
                }
            });
        } catch (RuntimeException rejected) {
            // the session has ended: its late events are dropped
        }
    }

    private interface Event {
        void fire(ConnectionListener l);
    }

    void onConnectionEstablished() {
        post(new Event() {
            public void fire(ConnectionListener l) {
                l.onConnectionEstablished();
            }
        });
    }

    void onSessionStarted(final boolean isPolling) {
        post(new Event() {
            public void fire(ConnectionListener l) {
                l.onSessionStarted(isPolling);
            }
        });
    }

    void onNewBytes(final long bytes) {
        post(new Event() {
            public void fire(ConnectionListener l) {
                l.onNewBytes(bytes);
            }
        });
    }

    void onDataError(final PushServerException e) {
        post(new Event() {
            public void fire(ConnectionListener l) {
                l.onDataError(e);
            }
        });
    }

    void onActivityWarning(final boolean warningOn) {
        post(new Event() {
            public void fire(ConnectionListener l) {
                l.onActivityWarning(warningOn);
            }
        });
    }

    void onEnd(final int cause) {
        post(new Event() {
            public void fire(ConnectionListener l) {
                l.onEnd(cause);
            }
        });
    }

    void onFailure(final PushServerException e) {
        post(new Event() {
            public void fire(ConnectionListener l) {
                l.onFailure(e);
            }
        });
    }

    void onFailure(final PushConnException e) {
        post(new Event() {
            public void fire(ConnectionListener l) {
                l.onFailure(e);
            }
        });
    }

    void onServerClose() {
        post(new Event() {
            public void fire(ConnectionListener l) {
                l.onClose();
            }
        });
    }

    /**
     * The session was closed by the client: the given listener (the one of the closed session,
     * null when the session never opened) learns it after the events already queued.
     */
    void onClosed(final ConnectionListener closedListener) {
        if (closedListener == null) {
            // the session never opened: a stream-sense attempt is over at once
            if (listener instanceof ExtConnectionListener) {
                ((ExtConnectionListener) listener).connectFailed();
            }
            return;
        }
        try {
            executor.execute(new Runnable() {
                public void run() {
                    try {
                        closedListener.onClose();
                    } catch (Throwable t) {
                    }
                }
            });
        } catch (RuntimeException rejected) {
        }
        onEndMessages();
    }

    /** No more events: the event thread ends once the queued ones are delivered. */
    void onEndMessages() {
        executor.shutdown();
    }
}
