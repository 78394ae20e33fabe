/*
 * Static one-line wrappers over CompletableFuture, LocaleList and Spliterator calls.
 */
package app.dispatch3;

import android.os.LocaleList;

import java.util.Spliterator;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public abstract class CompatHelper {
    /**
     * The task runs on the executor only if the future completes normally; the returned stage is
     * dropped.
     */
    public static void thenRunAsync(CompletableFuture future, SessionTask task, Executor executor) {
        future.thenRunAsync(task, executor);
    }

    public static void thenRunAsyncAlt(CompletableFuture future, SessionTask task, Executor executor) {
        future.thenRunAsync(task, executor);
    }

    /**
     * The list is the receiver, so a null list throws while a null other yields false.
     */
    public static boolean localeListEquals(Object other, LocaleList list) {
        return list.equals(other);
    }

    // 16 is Spliterator.ORDERED
    public static boolean isOrdered(Spliterator spliterator) {
        return spliterator.hasCharacteristics(16);
    }
}
