package app.dispatch3;

import io.crossbar.autobahn.wamp.exceptions.ApplicationError;
import io.crossbar.autobahn.wamp.types.CallResult;
import io.crossbar.autobahn.wamp.types.Publication;
import io.crossbar.autobahn.wamp.types.Registration;
import io.crossbar.autobahn.wamp.types.SessionDetails;
import io.crossbar.autobahn.wamp.types.Subscription;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Executor;
import java.util.function.Function;

/**
 * Static wrappers over CompletableFuture calls. Every complete method returns without effect once
 * the future is already done, so the first completion wins.
 */
public abstract class CompletableFutures {

    // Completes the CompletableFuture with the given value.
    public static void completeWithValue(CompletableFuture future, Object value) {
        future.complete(value);
    }

    // Completes the CompletableFuture exceptionally with the given exception.
    public static void failWith(CompletableFuture future, ApplicationError error) {
        future.completeExceptionally(error);
    }

    // Completes the CompletableFuture with a default value of zero.
    public static void completeZero(CompletableFuture future) {
        // The value is boxed to Integer 0.
        future.complete(0);
    }

    // Registers a completion handler that runs when the future completes.
    public static void whenCompleteDefault(CompletableFuture future, InvocationResultHandler handler) {
        // Without an executor the handler runs on the future's default async executor.
        future.whenCompleteAsync(handler);
    }

    // Registers a runnable task to be executed after the future completes successfully.
    public static void thenRunOn(CompletableFuture future, SessionTask task, Executor executor) {
        // The task is skipped when the future fails; the dependent stage then fails with the same
        // cause.
        future.thenRunAsync(task, executor);
    }

    // Registers a completion handler using the specified executor.
    public static void whenCompleteWithExecutor(CompletableFuture future, ChallengeResponseHandler handler, Executor executor) {
        future.whenCompleteAsync(handler, executor);
    }

    // Completes the CompletableFuture with the given subscription result.
    public static void completeWithSubscription(CompletableFuture future, Subscription subscription) {
        future.complete(subscription);
    }

    // Completes the CompletableFuture with the given registration result.
    public static void completeWithRegistration(CompletableFuture future, Registration registration) {
        future.complete(registration);
    }

    // Completes the CompletableFuture with the given publication result.
    public static void completeWithPublication(CompletableFuture future, Publication publication) {
        future.complete(publication);
    }

    // Applies the given function to the provided object.
    public static void applyFunction(Function function, Object arg) {
        // The function's return value is discarded.
        function.apply(arg);
    }

    // Completes the CompletableFuture with the given session details.
    public static void completeWithSessionDetails(CompletableFuture future, SessionDetails sessionDetails) {
        future.complete(sessionDetails);
    }

    // Completes the CompletableFuture with the given call result.
    public static void completeWithCallResult(CompletableFuture future, CallResult callResult) {
        future.complete(callResult);
    }

    // Creates a CompletionException by wrapping the provided exception.
    public static CompletionException wrapCompletion(Exception e) {
        // A CompletionException thrown inside a stage completes that stage with this exception as
        // is, not wrapped again.
        return new CompletionException(e);
    }

    // Registers a completion handler to be executed asynchronously using the given executor.
    public static void whenCompleteAsync(CompletableFuture future, ChallengeResponseHandler handler, Executor executor) {
        // Behaves the same as whenCompleteWithExecutor and whenCompleteOn.
        future.whenCompleteAsync(handler, executor);
    }

    // Registers a completion handler to be executed asynchronously using the given executor.
    public static void whenCompleteOn(CompletableFuture future, ChallengeResponseHandler handler, Executor executor) {
        future.whenCompleteAsync(handler, executor);
    }

}
