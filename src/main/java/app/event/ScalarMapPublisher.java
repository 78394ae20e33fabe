/*
 * Maps one fixed value at subscribe time into a Publisher and subscribes the caller to it. The
 * mapped value is checked with Q3.c_2.a before the cast, and any throwable from mapping or that
 * check goes to Y3.c_2.b. A Callable publisher is called directly instead: a null result goes to
 * Y3.c_2.a, and any other result is handed over in a Y3.d_2 subscription wrapping it.
 */
package app.event;

import com.google.android.gms.internal.measurement.g1_2;

import java.util.concurrent.Callable;

import org.reactivestreams.Publisher;

public final class ScalarMapPublisher extends K3.a_2 {
   public final Object value;
   public final O3.c_2 mapper;

   public ScalarMapPublisher(Object value, O3.c_2 mapper) {
      this.value = value;
      this.mapper = mapper;
   }

   @Override
   public final void e(K3.d_2 subscriber) {
      Publisher publisher;
      try {
         Object mapped = this.mapper.apply(this.value);
         Q3.c_2.a(mapped, "The mapper returned a null Publisher");
         publisher = (Publisher)mapped;
      } catch (Throwable ex) {
         Y3.c_2.b(ex, subscriber);
         return;
      }

      // A callable publisher is resolved directly instead of being subscribed to.
      if (publisher instanceof Callable) {
         Object result;
         try {
            result = ((Callable)publisher).call();
         } catch (Throwable ex) {
            g1_2.A(ex);
            Y3.c_2.b(ex, subscriber);
            return;
         }

         if (result == null) {
            Y3.c_2.a(subscriber);
         } else {
            subscriber.onSubscribe(new Y3.d_2(subscriber, result));
         }
      } else {
         publisher.subscribe(subscriber);
      }

   }
}
