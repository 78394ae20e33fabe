/*
 * Executor whose mode is fixed by the constructor used. The no-argument form posts each Runnable
 * to a StreamManager built on the main Looper. The ExecutorService form wraps each Runnable in a
 * RunnableWrapper and submits it to that service.
 */
package tasks;

import imageload.StreamManager;
import threads.RunnableWrapper;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class MainThreadExecutor implements Executor {
    // 0: posts to a main-thread handler, 1: hands off to an executor service
    public final int mode;
    public final Object handler;

    public MainThreadExecutor() {
        mode = 0;
        StreamManager mainHandler = new StreamManager(Looper.getMainLooper(), 5, false);
        Looper.getMainLooper();
        handler = mainHandler;
    }

    @Override
    public void execute(Runnable command) {
      switch (mode) {
        case 0:
          ((StreamManager) handler).post(command);
          return;
        // Any mode other than 0 treats handler as an Executor.
        default:
          ((Executor) handler).execute(new RunnableWrapper(command, 2));
          return;
      }
    }

    public MainThreadExecutor(ExecutorService service) {
        mode = 1;
        this.handler = service;
    }
  }
