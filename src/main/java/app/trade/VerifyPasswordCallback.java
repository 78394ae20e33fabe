/*
 * Single-method callback taking a success flag and a g1_2 result.
 */
package app.trade;

import com.google.android.gms.internal.measurement.g1_2;

public interface VerifyPasswordCallback {
   void onResult(boolean success, g1_2 result);
}
