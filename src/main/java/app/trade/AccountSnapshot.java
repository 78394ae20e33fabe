/*
 * Holds an account code, a token, an include-all flag and a band snapshot, all fixed at
 * construction. The constructor copies the snapshot's three band lists into fresh ArrayLists, so
 * later changes to the caller's lists do not show up here.
 */
package app.trade;

import com.google.android.gms.internal.measurement.g1_2;

import java.util.ArrayList;

import app.order.BollingerBands;

public final class AccountSnapshot extends g1_2 {
  public final String accountCode;
  public final String token;
  public final BollingerBands snapshot;
  public final boolean includeAll;

  public AccountSnapshot(boolean includeAll, String accountCode, String token,
                         BollingerBands snapshot) {
    this.includeAll = includeAll;
    this.accountCode = accountCode;
    this.token = token;
    // A null snapshot stays null. A non-null one needs all three band lists to be non-null,
    // because addAll throws NullPointerException on a null collection.
    if (snapshot != null) {
      BollingerBands copy = new BollingerBands();
      copy.upperBand = new ArrayList();
      copy.upperBand.addAll(snapshot.upperBand);
      copy.middleBand = new ArrayList();
      copy.middleBand.addAll(snapshot.middleBand);
      copy.lowerBand = new ArrayList();
      copy.lowerBand.addAll(snapshot.lowerBand);
      this.snapshot = copy;
    } else {
      this.snapshot = null;
    }
  }
}
