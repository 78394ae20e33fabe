package app.source;

import java.util.concurrent.CompletableFuture;

/** The pending result of an asynchronous task, completed with its value or its failure. */
public class TaskSource<T> extends CompletableFuture<T> {
}
