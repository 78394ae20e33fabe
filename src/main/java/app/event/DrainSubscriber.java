/*
 * Drain subscriber for a plain downstream Subscriber, where each delivered item uses one unit of
 * demand. In the queued loop produced is both the demand counter and the replenish counter: at
 * limit that amount is taken off requested, unless demand is unbounded, and asked again from
 * upstream, and produced restarts at zero. onSubscribe picks sync fusion, async fusion or its own
 * queue, and poll serves a downstream that drains in fused mode.
 */
package app.event;

import com.google.android.gms.internal.measurement.g1_2;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class DrainSubscriber extends BaseDrainSubscriber {
   public final Subscriber downstream;

   public DrainSubscriber(Subscriber downstream, K3.h_2 worker, int prefetch) {
      super(worker, prefetch);
      this.downstream = downstream;
   }

   @Override
   public final void drainLoop() {
      Subscriber downstream = this.downstream;
      R3.g_2 queue = this.queue;
      long produced = this.produced;
      int missed = 1;

      while(true) {
         long requestedCount = this.requested.get();

         boolean empty;
         while(produced != requestedCount) {
            boolean isDone = this.done;

            Object value;
            try {
               value = queue.poll();
            } catch (Throwable ex) {
               g1_2.A(ex);
               this.cancelled = true;
               this.subscription.cancel();
               queue.clear();
               downstream.onError(ex);
               this.worker.a();
               return;
            }

            if (value == null) {
               empty = true;
            } else {
               empty = false;
            }

            boolean terminated = this.checkTerminated(isDone, empty, downstream);
            if (terminated) {
               return;
            }

            if (empty) {
               break;
            }

            downstream.onNext(value);
            ++produced;
            // Replenish upstream once the limit has been consumed.
            if (produced == (long)this.limit) {
               // With limit 96 and 200 requested, after 96 items requested drops to 104, upstream
               // is asked for 96 and produced restarts at 0, so the loop stops after 104 more;
               // Long.MAX_VALUE counts as unbounded and is left alone.
               if (requestedCount != Long.MAX_VALUE) {
                  requestedCount = this.requested.addAndGet(-produced);
               }

               this.subscription.request(produced);
               produced = 0L;
            }
         }

         // Demand used up: an empty, done queue completes here without another request.
         if (produced == requestedCount && this.checkTerminated(this.done, queue.isEmpty(), downstream)) {
            return;
         }

         // If drain was called again during this pass the loop repeats with the new count;
         // otherwise produced is saved and the counter lowered, leaving at zero.
         int current = this.get();
         if (missed == current) {
            this.produced = produced;
            current = this.addAndGet(-missed);
            if (current == 0) {
               return;
            }

            missed = current;
         } else {
            missed = current;
         }
      }
   }

   @Override
   public final void drainFused() {
      int missed = 1;
      Subscriber downstream = this.downstream;

      while(true) {
         boolean isCancelled = this.cancelled;
         if (isCancelled) {
            return;
         }

         // done is read before the signal so termination follows a signal sent after the last
         // item; the null onNext only tells the fused downstream to poll.
         boolean isDone = this.done;
         downstream.onNext(null);
         if (isDone) {
            this.cancelled = true;
            Throwable t = this.error;
            if (t != null) {
               downstream.onError(t);
            } else {
               downstream.onComplete();
            }

            this.worker.a();
            return;
         }

         int remaining = this.addAndGet(-missed);
         if (remaining == 0) {
            return;
         }

         missed = remaining;
      }
   }

   /**
    * Synchronous fusion: the upstream queue is the whole source, so a null poll completes the
    * stream at once and no replenishing requests are sent.
    */
   @Override
   public final void drainSyncFused() {
      Subscriber downstream = this.downstream;
      R3.g_2 queue = this.queue;
      long produced = this.produced;
      int missed = 1;

      while(true) {
         long requestedCount = this.requested.get();

         while(produced != requestedCount) {
            Object value;
            try {
               value = queue.poll();
            } catch (Throwable ex) {
               g1_2.A(ex);
               this.cancelled = true;
               this.subscription.cancel();
               downstream.onError(ex);
               this.worker.a();
               return;
            }

            if (this.cancelled) {
               return;
            }

            if (value == null) {
               this.cancelled = true;
               downstream.onComplete();
               this.worker.a();
               return;
            }

            downstream.onNext(value);
            ++produced;
         }

         if (this.cancelled) {
            return;
         }

         // Even with demand met, an empty queue completes the stream now.
         if (queue.isEmpty()) {
            this.cancelled = true;
            downstream.onComplete();
            this.worker.a();
            return;
         }

         int current = this.get();
         if (missed == current) {
            this.produced = produced;
            current = this.addAndGet(-missed);
            if (current == 0) {
               return;
            }

            missed = current;
         } else {
            missed = current;
         }
      }
   }

   @Override
   public final void onSubscribe(Subscription upstream) {
      // Continues only if Y3.e_2.d accepts the subscription; with mode 7, mode 1 marks done and
      // requests nothing, mode 2 still requests prefetch items, and otherwise a V3.b_2 queue of
      // prefetch size is made, with the downstream's onSubscribe called before any upstream
      // request.
      if (Y3.e_2.d(this.subscription, upstream)) {
         this.subscription = upstream;
         if (upstream instanceof R3.d_2) {
            R3.c_2 fuseable = (R3.d_2)upstream;
            int mode = fuseable.c(7);
            if (mode == 1) {
               this.sourceMode = 1;
               this.queue = fuseable;
               this.done = true;
               this.downstream.onSubscribe(this);
               return;
            }

            if (mode == 2) {
               this.sourceMode = 2;
               this.queue = fuseable;
               this.downstream.onSubscribe(this);
               upstream.request((long)this.prefetch);
               return;
            }
         }

         this.queue = new V3.b_2(this.prefetch);
         this.downstream.onSubscribe(this);
         upstream.request((long)this.prefetch);
      }

   }

   /**
    * Fused-mode poll reuses produced as its replenish counter, so every limit-th item requests
    * that many from upstream, except in synchronous fusion.
    */
   @Override
   public final Object poll() {
      Object value = this.queue.poll();
      if (value != null && this.sourceMode != 1) {
         long count = this.produced + 1L;
         if (count == (long)this.limit) {
            this.produced = 0L;
            this.subscription.request(count);
         } else {
            this.produced = count;
         }
      }

      return value;
   }
}
