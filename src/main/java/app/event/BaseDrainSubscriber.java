/*
 * Shared core of a subscriber that queues upstream items and passes them to a downstream
 * subscriber from a task run on worker. Each signal records its state and calls drain, which uses
 * the inherited atomic counter so that only the caller raising it from zero schedules run; later
 * calls only raise the count so the running loop goes round again. run picks the output-fused,
 * sync-fused or queued drain given by the subclass, and checkTerminated is the common exit test
 * for those loops.
 */
package app.event;

import X2.d0_2;

import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class BaseDrainSubscriber extends Y3.a_2 implements K3.d_2, Runnable {
   public final K3.h_2 worker;
   public final int prefetch;
   public Subscription subscription;
   public final int limit;
   public R3.g_2 queue;
   public final AtomicLong requested;
   public volatile boolean cancelled;
   public volatile boolean done;
   public Throwable error;
   /**
    * 0 for an own queue, 1 for synchronous and 2 for asynchronous fusion with the upstream, as
    * chosen in the subclasses' onSubscribe.
    */
   public int sourceMode;
   public long produced;
   public boolean outputFused;

   public BaseDrainSubscriber(K3.h_2 worker, int prefetch) {
      super();
      this.worker = worker;
      this.prefetch = prefetch;
      this.requested = new AtomicLong();
      // Replenish point at three quarters of prefetch: prefetch 128 gives 128 - 32 = 96.
      this.limit = prefetch - (prefetch >> 2);
   }

   /**
    * An error ends the stream at once and drops queued items, while completion waits until the
    * queue is empty; both call worker.a() after the terminal signal.
    */
   public final boolean checkTerminated(boolean terminated, boolean empty, Subscriber subscriber) {
      if (this.cancelled) {
         this.clear();
         return true;
      } else if (terminated) {
         Throwable t = this.error;
         if (t != null) {
            cancelled = true;
            this.clear();
            subscriber.onError(t);
            worker.a();
            return true;
         } else if (empty) {
            cancelled = true;
            subscriber.onComplete();
            worker.a();
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   // Accepts asynchronous fusion only when the requested mode includes it.
   @Override
   public final int c(int mode) {
      if ((mode & 2) != 0) {
         outputFused = true;
         return 2;
      }
      return 0;
   }

   @Override
   public final void cancel() {
      if (!cancelled) {
         cancelled = true;
         subscription.cancel();
         worker.a();
         // The queue is cleared here only when no drain is running; a running loop sees cancelled
         // and clears it in checkTerminated.
         if (getAndIncrement() == 0) {
            queue.clear();
         }
      }
   }

   @Override
   public final void clear() {
      queue.clear();
   }

   public abstract void drainFused();

   public abstract void drainLoop();

   public abstract void drainSyncFused();

   public final void drain() {
      if (getAndIncrement() != 0) {
         return;
      } else {
         worker.b(this);
      }
   }

   @Override
   public final boolean isEmpty() {
      return queue.isEmpty();
   }

   @Override
   public final void onComplete() {
      if (!done) {
         done = true;
         drain();
      }
   }

   @Override
   public final void onError(Throwable throwable) {
      if (!done) {
         this.error = throwable;
         done = true;
         drain();
      } else {
         d0_2.q(throwable);
      }
   }

   @Override
   public final void onNext(Object value) {
      if (!done) {
         // In asynchronous fusion the item already sits in the upstream's queue, so only a drain
         // is needed.
         if (sourceMode == 2) {
            drain();
         } else {
            // A refused offer cancels upstream and ends the stream with an error that the drain
            // delivers.
            if (!queue.offer(value)) {
               subscription.cancel();
               error = new N3.c_2("Queue is full?!");
               done = true;
            }

            drain();
         }
      }
   }

   @Override
   public final void request(long n) {
      if (Y3.e_2.c(n)) {
         W4.l_2.c(requested, n);
         drain();
      }
   }

   @Override
   public final void run() {
      if (this.outputFused) {
         this.drainFused();
      } else if (this.sourceMode == 1) {
         this.drainSyncFused();
      } else {
         this.drainLoop();
      }
   }
}
