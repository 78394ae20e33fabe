package app.async;

import android.content.SharedPreferences;

import app.base.StreamManager;
import app.error.AuthResult;
import app.error.PushClient;
import logging.Logger2;
import app.notification.SharedPrefsManager;
import app.session.AppExecutors;
import logging.ErrorLogger;

import com.google.android.gms.internal.measurement.g1_2;

import android.support.v4.media.session.a_2;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Worker thread carrying a request object and an int kind; authenticate() casts the request to
 * AppExecutors, so any other type there throws ClassCastException.
 */
public final class TradeRequestThread extends Thread {

    public final int kind;
    public final Object request;

    public TradeRequestThread(Object request, int kind) {
        this.kind = kind;
        this.request = request;
    }

    /**
     * Hands one AuthResult to the request's pushClient. It is rebuilt from the stored string when
     * isSessionValid() is false, fetched from requestUrl when it is true, or sent as an empty
     * failure when g1_2.g rejects the stream manager. Nothing is delivered when pushClient is
     * null.
     */
    private final void authenticate() {
        AppExecutors auth = (AppExecutors) request;
        boolean sessionReuse = AppExecutors.isSessionValid();
        // The flag is logged inverted: cacheToken=true means the stored result is about to be
        // used.
        Logger2.debug("LS_Authentication","cacheToken="+(!sessionReuse));
        if (!sessionReuse) {
            // Rebuild the last stored authentication result instead of asking the server again.
            PushClient pushClient = auth.pushClient;
            if (pushClient != null) {

                SharedPrefsManager prefsManager = SharedPrefsManager.getMixInstance();
                String temp_auth;
                // Without shared preferences the stored value counts as blank, so every restored
                // field ends up empty.
                if (prefsManager.sharedPrefs == null) {
                    temp_auth = "";
                } else {
                    String key = prefsManager.getPrefKey(0, null, null);
                    temp_auth = prefsManager.sharedPrefs.getString(key, "");
                }
                Logger2.info("SharedPrefsManager", SharedPrefsManager.getMixInstance().getUserName() + ",iAuthAllItem length: " + temp_auth.length());

                String temp_sesstionID = "";
                String temp_account = "";
                String temp_status = "";
                String temp_svcplan = "";
                String temp_svcflags = "";
                String temp_promoCaption = "";
                String temp_promoUrl = "";
                String temp_lastBookmarkTime = "";
                String temp_adUrl = "";
                String temp_VPayment = "";
                String temp_sseRegEx = "";
                String temp_sseAStockTrade = "";
                String temp_svcExpiry = "";
                String temp_expiryDate = "";
                String temp_specialBanner = "";
                String temp_specialStatus = "";
                String temp_specialServlet = "";
                String temp_specialCaption = "";


                // A blank stored value still produces a result reported as successful, with all
                // fields empty.
                if (temp_auth.trim().equals("")) {

                    temp_sesstionID = temp_account = temp_status = temp_svcplan = temp_svcflags = temp_promoCaption = temp_promoUrl = temp_lastBookmarkTime = temp_adUrl = temp_VPayment = temp_sseRegEx = temp_sseAStockTrade = temp_svcExpiry = temp_expiryDate = temp_specialBanner = temp_specialStatus = temp_specialServlet = temp_specialCaption = "";
                } else {


                    // Positions must match the string built in the server branch: 22 fields, from
                    // sessionId at 0 to specialCaption at 21. String.split drops trailing empty
                    // strings, so the array can be shorter than 22. Positions 10 and up are
                    // checked for that. Positions 0 to 9 are read unguarded, so a shorter array
                    // throws ArrayIndexOutOfBoundsException out of this method.
                    String[] temp_val = temp_auth.split("[#]");
                    Logger2.info("SharedPrefsManager", "ItemLength:" + temp_val.length);

                    temp_sesstionID = AppExecutors.decodeItem(temp_val[0]);
                    temp_account = AppExecutors.decodeItem(temp_val[1]);
                    temp_status = AppExecutors.decodeItem(temp_val[2]);
                    temp_svcplan = AppExecutors.decodeItem(temp_val[3]);
                    temp_svcflags = AppExecutors.decodeItem(temp_val[4]);
                    // sports and horse promotion messages are decoded but not restored
                    AppExecutors.decodeItem(temp_val[5]);
                    AppExecutors.decodeItem(temp_val[6]);
                    temp_promoCaption = AppExecutors.decodeItem(temp_val[7]);
                    temp_promoUrl = AppExecutors.decodeItem(temp_val[8]);

                    temp_lastBookmarkTime = AppExecutors.decodeItem(temp_val[9]);


                    if (temp_val.length >= 11) {
                        temp_adUrl = AppExecutors.decodeItem(temp_val[10]);
                    }

                    // promotional caption and url are decoded but not restored
                    if (temp_val.length >= 12) {
                        AppExecutors.decodeItem(temp_val[11]);
                    }

                    if (temp_val.length >= 13) {
                        AppExecutors.decodeItem(temp_val[12]);
                    }
                    if (temp_val.length >= 14) {
                        temp_VPayment = AppExecutors.decodeItem(temp_val[13]);
                    }

                    if (temp_val.length >= 15) {
                        temp_sseRegEx = AppExecutors.decodeItem(temp_val[14]);
                    }

                    if (temp_val.length >= 16) {
                        temp_sseAStockTrade = AppExecutors.decodeItem(temp_val[15]);
                    }


                    if (temp_val.length >= 17) {
                        temp_svcExpiry = AppExecutors.decodeItem(temp_val[16]);
                    }

                    if (temp_val.length >= 18) {
                        temp_expiryDate = AppExecutors.decodeItem(temp_val[17]);
                    }

                    if (temp_val.length >= 19) {
                        temp_specialBanner = AppExecutors.decodeItem(temp_val[18]);
                    }

                    if (temp_val.length >= 20) {
                        temp_specialStatus = AppExecutors.decodeItem(temp_val[19]);
                    }

                    if (temp_val.length >= 21) {
                        temp_specialServlet = AppExecutors.decodeItem(temp_val[20]);
                    }
                    if (temp_val.length >= 22) {
                        temp_specialCaption = AppExecutors.decodeItem(temp_val[21]);
                    }

                }

                // The stored string holds no error message, upgrade advice or button data, so
                // those arguments are empty here.
                AuthResult authResult = new AuthResult(temp_status, "", temp_promoCaption, temp_promoUrl, "", "", "", "", "", "", "", "", "");

                authResult.account = temp_account;
                authResult.sessionId = temp_sesstionID;
                authResult.svcPlan = temp_svcplan;
                authResult.svcFlags = temp_svcflags;
                authResult.svcExpiry = temp_svcExpiry;
                authResult.expiryDate = temp_expiryDate;
                authResult.lastBookmarkTime = temp_lastBookmarkTime;
                authResult.adUrl = temp_adUrl;
                authResult.specialEventBanner = temp_specialBanner;
                authResult.specialEventStatus = temp_specialStatus;
                authResult.specialEventServlet = temp_specialServlet;
                authResult.specialEventCaption = temp_specialCaption;
                authResult.vPayment = temp_VPayment;
                authResult.sseRegEx = temp_sseRegEx;
                authResult.sseAStockTrade = temp_sseAStockTrade;

                // Reported as success even when nothing was stored.
                pushClient.handleLoginResponse(true, authResult);
            }
        } else {


            // When g1_2.g returns false no request is sent, and the else branch reports failure
            // with an empty result.
            if (g1_2.g((StreamManager) auth.streamManager)) {
                AuthResult authResult = null;
                int retry = 0;
                // Ask the server, retrying up to three times while the answer stays empty.
                while (true) {
                    Logger2.debug("LS_Authentication", "Enter to Send Data");
                    // Every field is declared inside the loop, so each attempt starts from empty
                    // strings instead of keeping values from a failed one.
                    String url = (String) auth.requestUrl;
                    String sesionId = "";
                    String account = "";
                    String status = "";
                    String errorMessage = "";
                    String svcPlan = "";
                    String svcFlags = "";
                    String promoCaption = "";
                    String promoUrl = "";
                    String lastBookmarkTime = "";
                    String upgradeAdvise = "";
                    String adUrl = "";
                    String compareButtonCaption = "";
                    String compareButtonUrl = "";
                    String payButtonCaption = "";
                    String payButtonUrl = "";
                    String continueButton = "";
                    String VPayment = "";
                    String resetClient = "";
                    String sseRegEx = "";
                    String sseAStockTrade = "";
                    String TDStockErrorMGS = "";
                    String byPassLogin= "";
                    String svcExpiry ="";

                    String expiryDate="";

                    String specialBanner="";
                    String specialStatus="";
                    String specialServlet="";
                    String specialCaption="";

                    String temp_promoSportCaption ="";
                    String temp_promoHorseCaption ="";

                    try {
                        Logger2.debug("LS_Authentication", "Http Request Enter");
                        HttpURLConnection conn = a_2.B(url, "GET");

                        int iRetCode = conn.getResponseCode();
                        Logger2.info("LS_Authentication", "HttpStatus:" + iRetCode + "," + conn.getResponseMessage());

                        if (iRetCode == 200) {
                            StringBuffer data = null;
                            data = a_2.c(conn.getInputStream());
                            Logger2.debug("LS_Authentication", "ResponseContent length=" + data.length());
                            sesionId = a_2.a(data, "SessionID");
                            account = a_2.a(data, "Account");
                            status = a_2.a(data, "Status");
                            errorMessage = a_2.a(data, "ErrorMessage");
                            svcPlan = a_2.a(data, "SvcPlan");
                            svcFlags = a_2.a(data, "SvcFlags");



                            // The sports and horse messages and the promotional caption and url
                            // only go into the stored string; the AuthResult never carries them.
                            temp_promoSportCaption = a_2.a(data, "SportsPromotionMessage");
                            temp_promoHorseCaption = a_2.a(data, "HorsePromotionMessage");
                            promoCaption = a_2.a(data, "UpgradeUrlCaption");
                            promoUrl = a_2.a(data, "UpgradeUrl");

                            lastBookmarkTime = a_2.a(data, "LastBookmarkTime");
                            upgradeAdvise = a_2.a(data, "UpgradeAdvise");
                            adUrl = a_2.a(data, "AdUrl");

                            compareButtonCaption = a_2.a(data, "CompareButtonCaption");
                            compareButtonUrl = a_2.a(data, "CompareButtonUrl");

                            payButtonCaption = a_2.a(data, "PayButtonCaption");
                            payButtonUrl = a_2.a(data, "PayButtonUrl");

                            continueButton = a_2.a(data, "ContinueButton");



                            String promotionalCaption = a_2.a(data, "PromotionalCaption");
                            String promotionalUrl = a_2.a(data, "PromotionalUrl");
                            VPayment = a_2.a(data, "VPayment");

                            resetClient = a_2.a(data, "ResetClient");

                            sseRegEx = a_2.a(data, "SSERegEx");
                            sseAStockTrade = a_2.a(data, "SSEAStockTrade");

                            byPassLogin = a_2.a(data, "BypassLogin");

                            TDStockErrorMGS = a_2.a(data, "TDStockErrorMessage");

                            svcExpiry = a_2.a(data, "SvcExpiry");
                            expiryDate = a_2.a(data, "ExpiryDate");




                            // The event value is parsed again with the same extractor, under its
                            // own Status, Banner, Servlet and Caption keys. When it is absent the
                            // four special fields stay empty.
                            String specialEvent = a_2.a(data, "SpecialSportsEvent");
                            if (specialEvent.length() > 0) {



                                StringBuffer specialEventData = null;
                                specialEventData = new StringBuffer(specialEvent);

                                specialStatus = a_2.a(specialEventData, "Status");
                                specialBanner = a_2.a(specialEventData, "Banner");
                                specialServlet =  a_2.a(specialEventData, "Servlet");
                                specialCaption = a_2.a(specialEventData, "Caption");

                            }
                            // The result is cached only when position 23 of the plan is "0"
                            // and the payment flag does not turn it off.
                            String iAuthItem="";
                            boolean bundlePagerOn= false;
                            // Index 23 is the 24th character, so a shorter plan never caches.
                            // Example: a 24-character plan ending in "0" caches unless VPayment is
                            // exactly "0"; an empty VPayment leaves caching on.
                            if (svcPlan.length() >=24) {
                                if ( svcPlan.substring(23,24).equals("0")) {
                                    bundlePagerOn = true;
                                }
                            }
                            if (bundlePagerOn) {
                                if ( VPayment.length() >0) {
                                    if ( VPayment.equals("0")) {
                                        bundlePagerOn = false;
                                    }
                                }
                            }

                            if (bundlePagerOn) {

                                // The reader splits on '#', so a '#' left in any encoded value
                                // would shift every later field by one.
                                iAuthItem = AppExecutors.encodeItem(sesionId) + "#" + AppExecutors.encodeItem(account) + "#" +
                                        AppExecutors.encodeItem(status) + "#" + AppExecutors.encodeItem(svcPlan) + "#" + AppExecutors.encodeItem(svcFlags) + "#" + AppExecutors.encodeItem(temp_promoSportCaption) + "#"
                                        + AppExecutors.encodeItem(temp_promoHorseCaption) + "#"
                                        + AppExecutors.encodeItem(promoCaption) + "#" + AppExecutors.encodeItem(promoUrl) + "#" + AppExecutors.encodeItem(lastBookmarkTime) + "#"
                                        + AppExecutors.encodeItem(adUrl) + "#"
                                        + AppExecutors.encodeItem(promotionalCaption) + "#" + AppExecutors.encodeItem(promotionalUrl) + "#"
                                        + AppExecutors.encodeItem(VPayment) + "#"
                                        + AppExecutors.encodeItem(sseRegEx) + "#"
                                        + AppExecutors.encodeItem(sseAStockTrade) + "#"
                                        + AppExecutors.encodeItem(svcExpiry)+ "#"
                                        + AppExecutors.encodeItem(expiryDate)+ "#"
                                        + AppExecutors.encodeItem(specialBanner)+ "#"
                                        + AppExecutors.encodeItem(specialStatus)+ "#"
                                        + AppExecutors.encodeItem(specialServlet)+ "#"
                                        + AppExecutors.encodeItem(specialCaption);





                            }
                            // Set on every 200 response, whether the result is cached or not.
                            AppExecutors.bundlePagerOff = !bundlePagerOn;

                            // Runs even when caching is off, so the empty string replaces the
                            // previous stored value and a later rebuild returns only empty fields.
                            SharedPrefsManager.getMixInstance().setAuthAllItem(iAuthItem);
                                Logger2.debug("LS_Authentication", "isBundlePager="+bundlePagerOn + ",IsVaildSession="+AppExecutors.isSessionValid() + ", byPassLogin="+byPassLogin+ ",tdstockErrorMessage="+TDStockErrorMGS);
                            // Only status "0" writes the upgrade preference; other statuses leave
                            // any earlier value in place.
                            if ("0".equals(status)) {

                                SharedPreferences sharedPrefs = SharedPrefsManager.getMixInstance().sharedPrefs;
                                if (sharedPrefs != null) {
                                    sharedPrefs.edit().putString("PREFS_VERSION_FOR_UPGRADE","3.7.3").apply();
                                }
                            }
                        } else {
                            // For status 400 and above getInputStream throws IOException, which
                            // goes to the catch below. Either way the fields stay empty and the
                            // attempt counts as an empty answer.
                            conn.getInputStream().close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Logger2.error("LS_Authentication", "SendDataSub=>IOException: " +e.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.logError(e, new StringBuilder("SendDataSub=>Exception: "), "LS_Authentication");
                    }
                    // Built after every attempt; only the one that ends the loop is delivered.
                    authResult = new AuthResult(status, errorMessage, promoCaption, promoUrl, upgradeAdvise, resetClient, compareButtonCaption, compareButtonUrl, payButtonCaption, payButtonUrl, continueButton, byPassLogin, TDStockErrorMGS);

                    authResult.account = account;
                    authResult.sessionId = sesionId;
                    authResult.svcPlan = svcPlan;
                    authResult.svcFlags = svcFlags;
                    authResult.svcExpiry = svcExpiry;
                    authResult.expiryDate = expiryDate;
                    authResult.lastBookmarkTime = lastBookmarkTime;
                    authResult.adUrl = adUrl;
                    authResult.specialEventBanner = specialBanner;
                    authResult.specialEventStatus = specialStatus;
                    authResult.specialEventServlet = specialServlet;
                    authResult.specialEventCaption = specialCaption;
                    authResult.vPayment = VPayment;
                    authResult.sseRegEx = sseRegEx;
                    authResult.sseAStockTrade = sseAStockTrade;

                    Logger2.debug("LS_Authentication", "SendDataSun: Report of data");

                    // && binds tighter than ||. An account or a session id alone ends the loop,
                    // but an error message ends it only together with a status. Example: error
                    // text with an empty status retries.
                    if (!authResult.account.equals("")
                            || !authResult.sessionId.equals("")
                            || !authResult.errorMessage.equals("") && !authResult.status.equals("")) {
                        break;
                    }

                    // At most three requests: retry reaches 1 and 2 with a 500 ms pause after
                    // each, and 3 stops the loop.
                    retry++;
                    if (retry < 3) {
                        Logger2.debug("LS_Authentication", "SendRequest: Retry performed: " + retry);
                        try {
                            // An interrupt is logged and the retry goes on; sleep clears the
                            // interrupted status when it throws.
                            Thread.sleep(500L);
                        } catch (Exception ex) {
                            ErrorLogger.logError(ex, new StringBuilder("SendRequest: Ex="), "LS_Authentication");
                        }
                    } else {
                        break;
                    }
                }

                PushClient pushClient = auth.pushClient;
                if (pushClient != null) {

                    // Reported as success even after three empty attempts.
                    pushClient.handleLoginResponse(true, authResult);
                }

            } else {
                PushClient pushClient = auth.pushClient;
                if (pushClient != null) {
                    // The only path that reports failure.
                    AuthResult authResult = new AuthResult("", "", "", "", "", "", "", "", "", "", "", "", "", 0);
                    authResult.account = "";
                    authResult.sessionId = "";
                    authResult.svcPlan = "";
                    authResult.svcFlags = "";
                    authResult.lastBookmarkTime = "";
                    authResult.adUrl = "";
                    authResult.vPayment = "";
                    authResult.sseRegEx = "";
                    authResult.sseAStockTrade = "";
                    authResult.svcExpiry = "";
                    authResult.expiryDate = "";
                    authResult.specialEventBanner = "";
                    authResult.specialEventStatus = "";
                    authResult.specialEventServlet = "";
                    authResult.specialEventCaption = "";


                    pushClient.handleLoginResponse(false, authResult);
                }
            }
        }
    }


}
