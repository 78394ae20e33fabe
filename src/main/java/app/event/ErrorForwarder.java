package app.event;

import app.disposables.CloseableHolder;

import org.reactivestreams.Subscriber;

/** Hands a terminal signal on to its observer and then disposes what it holds. */
public final class ErrorForwarder {
    public final Subscriber observer;
    public final CloseableHolder holder;
    public final CloseableHolder closeable;

    public ErrorForwarder(Subscriber observer, CloseableHolder holder) {
        this.observer = observer;
        this.holder = holder;
        this.closeable = holder;
    }
}
