/*
 * Wraps a source and, for each subscriber, subscribes the source with an ObserveOnSubscriber built
 * from the given prefetch, delayError fixed to true and the scheduler fixed to Q3.c_2.b.
 */
package app.event;

public final class FlowableObserveOn extends ProKeypadOnRefresh {
   public final int prefetch;
   public final boolean delayError;
   public final N1.j_2 scheduler;

   public FlowableObserveOn(AhCompHistoryHolder source, int prefetch) {
      super(source);
      this.prefetch = prefetch;
      this.delayError = true;
      this.scheduler = Q3.c_2.b;
   }

   @Override
   public final void e(K3.d_2 subscriber) {
      boolean delayError = this.delayError;
      N1.j_2 scheduler = this.scheduler;
      int prefetch = this.prefetch;
      ObserveOnSubscriber observeOnSubscriber = new ObserveOnSubscriber(subscriber, prefetch, delayError, scheduler);
      source.d(observeOnSubscriber);
   }
}
