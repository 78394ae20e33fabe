/*
 * Drain subscriber for a downstream that can decline items: its b method returns whether an item
 * was taken, and only taken items count against demand. Items polled from the queue are counted
 * apart in emitted, which drives upstream replenishment every limit items whether or not they were
 * taken. onSubscribe chooses between fusing with the upstream's own queue and a new queue of
 * prefetch size, and poll serves a downstream that drains in fused mode.
 */
package app.event;

import com.google.android.gms.internal.measurement.g1_2;

import org.reactivestreams.Subscription;

public final class ConditionalDrainSubscriber extends BaseDrainSubscriber {
   public final R3.a_2 conditionalDownstream;
   /**
    * Items polled since the last upstream request, kept across drain runs.
    */
   public long emitted;

   public ConditionalDrainSubscriber(R3.a_2 downstream, K3.h_2 worker, int prefetch) {
      super(worker, prefetch);
      this.conditionalDownstream = downstream;
   }

   @Override
   public final void drainLoop() {
      R3.a_2 downstream = this.conditionalDownstream;
      R3.g_2 queue = this.queue;
      long produced = this.produced;
      long emitted = this.emitted;
      int missed = 1;

      while(true) {
         long requestedCount = this.requested.get();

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

            boolean empty;
            if (value == null) {
               empty = true;
            } else {
               empty = false;
            }

            if (this.checkTerminated(isDone, empty, downstream)) {
               return;
            }

            if (empty) {
               break;
            }

            // Declined items use no demand: with 2 requested and the first of three polled items
            // declined, produced reaches 2 only after the third, and emitted is 3.
            if (downstream.b(value)) {
               ++produced;
            }

            // Replenish upstream once the limit has been consumed.
            ++emitted;
            // With prefetch 128 the limit is 96, so every 96th polled item asks upstream for 96
            // more.
            if (emitted == (long)this.limit) {
               this.subscription.request(emitted);
               emitted = 0L;
            }
         }

         // Once demand is used up, an empty and done queue still completes here without waiting
         // for another request.
         if (produced == requestedCount && this.checkTerminated(this.done, queue.isEmpty(), downstream)) {
            return;
         }

         // A changed counter means drain was called during this pass, so the loop runs again
         // before saving state.
         int current = this.get();
         if (missed != current) {
            missed = current;
            continue;
         }

         this.produced = produced;
         this.emitted = emitted;
         missed = this.addAndGet(-missed);
         if (missed == 0) {
            return;
         }
      }
   }

   @Override
   public final void drainFused() {
      R3.a_2 downstream = this.conditionalDownstream;
      int missed = 1;

      while(true) {
         if (this.cancelled) {
            return;
         }

         // done is read before the signal, so termination only follows a signal sent after the
         // last item was queued; the null onNext only tells the downstream to poll.
         boolean isDone = this.done;
         downstream.onNext((Object)null);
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

         missed = this.addAndGet(-missed);
         if (missed == 0) {
            break;
         }
      }

   }

   /**
    * The upstream's queue is the whole source, so a null poll completes the stream at once and no
    * replenishing requests are sent.
    */
   @Override
   public final void drainSyncFused() {
      R3.a_2 downstream = this.conditionalDownstream;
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

            if (downstream.b(value)) {
               ++produced;
            }
         }

         if (this.cancelled) {
            return;
         }

         if (queue.isEmpty()) {
            this.cancelled = true;
            downstream.onComplete();
            this.worker.a();
            return;
         }

         int current = this.get();
         if (missed != current) {
            missed = current;
            continue;
         }

         this.produced = produced;
         missed = this.addAndGet(-missed);
         if (missed == 0) {
            return;
         }
      }
   }

   @Override
   public final void onSubscribe(Subscription upstream) {
      // Continues only if Y3.e_2.d accepts the subscription. Fusion is asked for with mode 7: mode
      // 1 marks done at once and requests nothing, mode 2 still requests prefetch items, and
      // otherwise a V3.b_2 queue of prefetch size is used; the downstream's onSubscribe always
      // runs before any upstream request.
      if (Y3.e_2.d(this.subscription, upstream)) {
         this.subscription = upstream;
         if (upstream instanceof R3.d_2) {
            R3.c_2 fuseable = (R3.d_2)upstream;
            int mode = fuseable.c(7);
            if (mode == 1) {
               this.sourceMode = 1;
               this.queue = fuseable;
               this.done = true;
               this.conditionalDownstream.onSubscribe(this);
               return;
            }

            if (mode == 2) {
               this.sourceMode = 2;
               this.queue = fuseable;
               this.conditionalDownstream.onSubscribe(this);
               upstream.request((long)this.prefetch);
               return;
            }
         }

         this.queue = new V3.b_2(this.prefetch);
         this.conditionalDownstream.onSubscribe(this);
         upstream.request((long)this.prefetch);
      }

   }

   /**
    * Each polled item counts toward emitted except in synchronous fusion; with limit 96 the 96th
    * poll resets emitted to 0 and requests 96.
    */
   @Override
   public final Object poll() {
      Object value = this.queue.poll();
      if (value != null && this.sourceMode != 1) {
         long count = this.emitted + 1L;
         if (count == (long)this.limit) {
            this.emitted = 0L;
            this.subscription.request(count);
         } else {
            this.emitted = count;
         }
      }

      return value;
   }
}
