/*
 * Each shared instance turns kind into a qualifier class, looks up an Executor under that
 * qualifier in the AlertList given to create, and wraps it in a new StockNewsFragment. kind 0 uses
 * ProKeypadOnRefresh, 1 uses AhCompHistoryHolder, 2 uses AhCompHolder and any other value uses
 * UiQualifier. Nothing is cached, so each create call does a fresh lookup and builds a new
 * wrapper.
 */
package app.component;

import app.dispatch.AlertList;

import app.news.StockNewsFragment;

import app.qualifier.AhCompHolder;
import app.qualifier.AhCompHistoryHolder;
import app.qualifier.ProKeypadOnRefresh;
import app.qualifier.UiQualifier;

import app.inject.InstanceFactory;
import app.inject.StreamManager;

import java.util.concurrent.Executor;

import runtime.KotlinIntrinsics;

/** Wraps the executor registered for the qualifier selected by {@code kind}. */
public final class ExecutorsFactory implements InstanceFactory {

  public static final ExecutorsFactory BLOCKING = new ExecutorsFactory(0);

  public static final ExecutorsFactory LIGHTWEIGHT = new ExecutorsFactory(1);

  public static final ExecutorsFactory BACKGROUND = new ExecutorsFactory(2);

  public static final ExecutorsFactory UI = new ExecutorsFactory(3);

  /**
   * Chooses the branch in create; a value outside 0 to 2 falls through to the UiQualifier lookup.
   */
  public final int kind;

  public ExecutorsFactory(
      int kind
  ) {
    this.kind = kind;
  }

  @Override
  public final Object create(AlertList c) {
    switch (kind) {
      case 0:
        {
          Object a =
              c.get(
                  new StreamManager(ProKeypadOnRefresh.class, Executor.class));
          // The looked-up value goes to KotlinIntrinsics.checkNotNullValue before being cast to
          // Executor; the other branches differ only in qualifier.
          KotlinIntrinsics.checkNotNullValue(a, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
          return new StockNewsFragment((Executor) a);
        }
      case 1:
        {
          Object a =
              c.get(
                  new StreamManager(
                      AhCompHistoryHolder.class, Executor.class));
          KotlinIntrinsics.checkNotNullValue(a, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
          return new StockNewsFragment((Executor) a);
        }
      case 2:
        {
          Object a =
              c.get(
                  new StreamManager(
                      AhCompHolder.class, Executor.class));
          KotlinIntrinsics.checkNotNullValue(a, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
          return new StockNewsFragment((Executor) a);
        }
      default:
        {
          Object a =
              c.get(
                  new StreamManager(UiQualifier.class, Executor.class));
          KotlinIntrinsics.checkNotNullValue(a, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
          return new StockNewsFragment((Executor) a);
        }
    }
  }
}
