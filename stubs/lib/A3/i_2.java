// Stand-in for the sessions SDK's session start block (kind 6): tells the initiator's listener about the new session.
package A3;

import app.bookmark2.BookmarkHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import y3.p_2;

public final class i_2 implements Function2<Object, Continuation<?>, Object> {
    private final BookmarkHelper initiator;
    private final p_2 session;
    private final int kind;

    public i_2(BookmarkHelper initiator, p_2 session, Continuation<?> completion, int kind) {
        this.initiator = initiator;
        this.session = session;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Continuation<?> continuation) {
        if (initiator.itemMap instanceof h_2) {
            ((h_2) initiator.itemMap).a(session);
        }
        return Unit.INSTANCE;
    }
}
