package com.soldanor.ls_client;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * When necessary it begins a new batch of messages sent to the server.
 * 
 */
class MessageParallelizer implements BatchListener {

  /**
   * Daemon threads, so pending send tasks never keep the JVM from exiting.
   */
  private static final ThreadFactory factory = new ThreadFactory() {
    public Thread newThread(Runnable r) {
      Thread t = new Thread(r, "SendMessage thread");
      t.setDaemon(true);
      return t;
    }
  };

  /**
   * Shared by every parallelizer. Cached pool, so each submitted task runs on a reused or new
   * thread.
   */
  private static final ExecutorService threadPool = Executors
      .newCachedThreadPool(factory);

  /**
   * EMPTY means nothing is waiting or batched. BATCHING means messages wait to be batched. SENDING
   * means a batch close has been requested for batched messages.
   */
  private static final int EMPTY = 1;
  private static final int BATCHING = 2;
  private static final int SENDING = 3;

  // Server manager of client
  private ServerManager manager;

  // Batch monitor
  private BatchMonitor monitor;

  // queue of messages
  private ConcurrentLinkedQueue<MessageManager> queue;

  // state of messages parallelizer
  private int status = EMPTY;

  // number of messages waiting to be batched
  private int waitingToBeBatched = 0;

  // number of messages batched and not totally processed
  private int batched = 0;

  /**
   * Constructor.
   * 
   * @param monitor
   *          batch monitor
   * @param manager
   *          server manager
   */
  public MessageParallelizer(BatchMonitor monitor, ServerManager manager) {
    queue = new ConcurrentLinkedQueue<MessageManager>();
    this.monitor = monitor;
    monitor.setListener(this);
    this.manager = manager;
  }

  /**
   * Submit a task that sends the next queued message, if any.
   */
  public synchronized void batchMessage() {

    threadPool.submit(new Runnable() {
      public void run() {

        // Each task takes at most one message. The next task is submitted from onMessageBatched,
        // so messages are taken one after another in queue order.
        MessageManager mm = queue.poll();

        if (mm != null) {
          try {
            manager.sendMessage(mm, mm.getProg());
          } catch (PhaseException pe) {

          } catch (PushServerException pe) {
          } catch (PushUserException pe) {
          } catch (PushConnException pe) {
          } catch (SubscrException pe) {

          } finally {
            // Runs whether sendMessage returns or throws, so every polled message leads to exactly
            // one onProcessed call.
            onProcessed();
          }
        }
      }
    });
  }

  /**
   * Enqueue a send message request.
   * 
   * @param message
   *          message to be delivered
   * @param prog
   *          progressive number associated to this message
   */
  public void enqueueMessage(MessageManager message, int prog)
      throws PhaseException {
    synchronized (this) {
      if (status == EMPTY)
        status = BATCHING;
      queue.add(message);
      waitingToBeBatched++;
      // Only the first waiting message starts a task. Later ones are picked up by the chain of
      // tasks continued in onMessageBatched.
      if (waitingToBeBatched == 1) // nothing else was waiting to be batched
        batchMessage();
    }
  }

  /**
   * Called when a message has been batched.
   */
  @Override
  public synchronized void onMessageBatched() {
    waitingToBeBatched--;
    batched++;

    batchMessage();

    if (status == BATCHING) {
      prepareCloseBatch();
      status = SENDING;
    }
  }

  /**
   * Called when a message has been processed by the server.
   */
  public synchronized void onProcessed() {
    batched--;
    // Back to EMPTY only when no message is batched or waiting. While batched messages remain,
    // another batch close is requested.
    if ((batched == 0) && (waitingToBeBatched == 0)) {
      status = EMPTY;
    } else {
      // enqueue the end of message
      if (batched > 0) {
        prepareCloseBatch();
        status = SENDING;
      } else {
        status = BATCHING;
      }
    }
  }

  public void prepareCloseBatch() {
    threadPool.submit(new Runnable() {
      public void run() {
        // Checked and flushed under the monitor lock, and only when the batch holds something, so
        // an empty batch is never closed.
        synchronized (monitor) {
          if (!monitor.isEmpty()) {
            // flush the batch
            manager.closeMessageBatch();
            try {
              manager.batchMessageRequests(0);
            } catch (PhaseException e) {
              // do nothing
            }
          }
        }
      }
    });
  }

}
