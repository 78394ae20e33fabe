/*
 * Runs one of several jobs chosen by kind and keeps every argument in four untyped fields that
 * run() casts back to the types its case expects. Kind 0 reads quote fields from an UpdateInfo.
 * The identifier picks the field names and formatting rules, and the finished IndexEntity goes to
 * the IndexActivity's dataManager. Kinds 1 and 4 check the measurement session and queue a
 * ChartTask on it. Kind 2 checks availability and either answers at once with an empty array or
 * queues a kind 3 task, which asks the remote service for a payload and delivers the result,
 * possibly null, to the bundle queue. The remaining path closes an open sub menu and then performs
 * the chosen item's action.
 */
package app.index.task;

import android.os.RemoteException;
import android.text.TextUtils;

import app.vcm.AppExecutors;

import app.holder.TaggedHolder;

import logging.Logger2;

import app.menu.MenuBuilder;
import app.menu.MenuItemHolder;
import app.menu.MenuItemImpl;
import app.menu.MenuPopup;

import app.push.BundleQueue;
import app.push.DiagnosticsLog;
import app.push.EventData;
import app.push.IPushService;
import app.push.MeasurementService;
import app.push.MeasurementSession;
import app.push.ServiceComponent;
import app.push.ServiceHolder;
import app.push.UpdateParcel;

import playservices.PlayServicesChecker;

import app.stock.ChartTask;

import app.text2.IndexCodes;
import app.text2.IndexEntity;

import app.util2.CommonUtils;
import app.util2.NumberFormatUtils;

import cc.quarovo.tdstock.activity.groups.index.IndexActivity;

import com.google.android.gms.internal.measurement.K_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.soldanor.ls_client.UpdateInfo;

import java.util.concurrent.atomic.AtomicReference;

// Runnable whose work depends on kind: 0 applies an index quote update to the index screen,
// 1 to 4 queue measurement work, 5 closes a sub menu and opens the selected item.
public final class IndexUpdateTask implements Runnable {
    /**
     * The types these fields hold depend on kind, and run() casts them without checks. A
     * constructor must therefore put each argument in the field its case reads, or run() throws
     * ClassCastException.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object key;
    /**
     * Selects the case in run(). Any value other than 0 to 4 takes the menu path.
     */
    public final int kind;

    /**
     * Used for kinds 1 and 4, where key and secondary are Strings. The argument order differs from
     * the field order: the second argument goes to tertiary and the fourth to secondary. So kind 1
     * needs an AtomicReference in second place and kind 4 a K_2.
     */
    public IndexUpdateTask(Object primary, Object tertiary, String key, String secondary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.tertiary = tertiary;
        this.key = key;
        this.secondary = secondary;
    }

    /**
     * Kind 2. run() either answers the receiver with an empty array or queues a kind 3 task built
     * from these same values.
     */
    public IndexUpdateTask(AppMeasurementDynamiteService primary, K_2 secondary, EventData tertiary, String key) {
        kind = 2;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.key = key;
    }

    /**
     * Kind 3, created by the kind 2 path. If the session has no remoteService when this runs, the
     * data is discarded and the receiver gets null.
     */
    public IndexUpdateTask(MeasurementSession primary, EventData secondary, String key, K_2 tertiary) {
        this.kind = 3;
        this.primary = primary;
        this.secondary = secondary;
        this.key = key;
        this.tertiary = tertiary;
    }

    /**
     * Kind 5. key may be null, which means no sub menu has to be closed first.
     */
    public IndexUpdateTask(com.google.gson.internal.f primary, MenuItemHolder key, MenuItemImpl secondary,
            MenuBuilder tertiary) {
        this.kind = 5;
        this.primary = primary;
        this.key = key;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Kind 0. primary's payload must be an IndexActivity, key picks the branch in run(), secondary
     * is the quote code and tertiary is the update to read.
     */
    public IndexUpdateTask(TaggedHolder primary, String key, int index, String secondary, UpdateInfo tertiary) {
        this.kind = 0;
        this.primary = primary;
        this.key = key;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final void run() {
        // Each case ends in its own return, so the switch never falls through.
        switch (this.kind) {
            case 0: {
                TaggedHolder taggedHolder = (TaggedHolder) this.primary;
                String identifier = (String) this.key;
                String code = (String) this.secondary;
                UpdateInfo updateInfo = (UpdateInfo) this.tertiary;
                // The activity is read from the holder when the task runs. Its dataManager formats
                // some of the values and receives the finished entity.
                IndexActivity activity = (IndexActivity) taggedHolder.payload;

                // Every branch fills the item fields of this entity. Only the futures branch for
                // HK or non-index codes sets the dn session fields.
                IndexEntity indexEntity = new IndexEntity();
                String last;
                String net;
                String high;
                String low;
                String open;
                String prev;
                String netPercentage;
                String isHoliday;
                String isHolidayDesc;
                String adapter;
                String vol;
                String mm;
                String cop;
                String isCop;
                String isVcm;
                String vcm1;
                String vcm2;

                // Each branch reads its own field names from the update, formats them and sets
                // adapter to a fixed tag that ends up in itemAdapter.
                if ("Indentifier_Index".equals(identifier)) {
                    last = updateInfo.getNewValue("IndexLast");
                    net = updateInfo.getNewValue("IndexNet");
                    high = updateInfo.getNewValue("IndexHigh");
                    low = updateInfo.getNewValue("IndexLow");
                    open = updateInfo.getNewValue("IndexOpen");
                    prev = updateInfo.getNewValue("IndexPrev");
                    netPercentage = updateInfo.getNewValue("IndexNetPrecentage");
                    isHoliday = updateInfo.getNewValue("IndexIsHoliday");
                    isHolidayDesc = updateInfo.getNewValue("IndexIsHolidayDesc");

                    // Without a last price the update is dropped and nothing reaches the screen. A
                    // missing open or prev instead defaults to 0.00.
                    if (last == null) {
                        return;
                    }
                    if (open == null) {
                        open = "0.00";
                    }
                    if (prev == null) {
                        prev = "0.00";
                    }
                    // A formatting failure is only logged. Values after the failing call keep
                    // their raw form and still reach the entity.
                    try {
                        last = NumberFormatUtils.roundHalfUpToInteger(last, "");
                        net = CommonUtils.formatSignedChange(net);
                        netPercentage = CommonUtils.formatSignedPercent(netPercentage);
                        String[] majorCodes = IndexCodes.majorIndexCodes;
                        // For the codes in slots 0 and 8 of majorIndexCodes, the Prev column shows
                        // the Turnover value formatted by the dataManager instead of the previous
                        // close.
                        if (!code.equals(majorCodes[0]) && !code.equals(majorCodes[8])) {
                            prev = NumberFormatUtils.roundHalfUpToInteger(prev, "---");
                        } else {
                            prev = activity.dataManager.formatAmount(updateInfo.getNewValue("Turnover"));
                        }
                    } catch (Exception e) {
                        Logger2.error("IndexActivity", e.toString());
                    }
                    // Fields this feed does not carry are set to null so every variable is
                    // assigned before the shared code below.
                    adapter = "TELETEXT";
                    vol = null;
                    isCop = null;
                    vcm1 = null;
                    vcm2 = null;
                    isVcm = null;
                    cop = null;
                    mm = null;
                } else if ("Indentifier_Futures".equals(identifier)) {
                    last = updateInfo.getNewValue("Last");
                    net = updateInfo.getNewValue("Net");
                    high = updateInfo.getNewValue("High");
                    low = updateInfo.getNewValue("Low");
                    open = updateInfo.getNewValue("Open");
                    prev = updateInfo.getNewValue("Prev");
                    mm = updateInfo.getNewValue("MM");
                    vol = updateInfo.getNewValue("Vol");
                    netPercentage = updateInfo.getNewValue("NetPercentage");
                    isHoliday = updateInfo.getNewValue("IsHoliday");
                    cop = updateInfo.getNewValue("Cop");
                    isCop = updateInfo.getNewValue("IsCop");
                    isHolidayDesc = updateInfo.getNewValue("IsHolidayDesc");
                    isVcm = updateInfo.getNewValue("IsVCM");
                    vcm1 = updateInfo.getNewValue("VCM1");
                    vcm2 = updateInfo.getNewValue("VCM2");
                    // IsDaySession is tested only against Y and N. Any other value, including
                    // null, leaves all the session fields null further down.
                    String isDaySession = updateInfo.getNewValue("IsDaySession");
                    // the COP price replaces the last price, except for an HK index whose day session is over
                    if ((!IndexCodes.isHkIndex(code) || !"N".equals(isDaySession)) && "Y".equals(isCop)) {
                        // Example: an HK index code with IsDaySession=N and IsCop=Y keeps the live
                        // Last. The same code with IsDaySession=Y, or any non-HK code with
                        // IsCop=Y, shows Cop instead.
                        last = cop;
                    }
                    try {
                        // Index or custom codes that are not HK keep decimals (six digits for
                        // last, scale four for net) and get no session fields. Every other code
                        // goes through roundHalfUpToInteger and gets the day/night fields.
                        if (IndexCodes.isIndexOrCustom(code) && !IndexCodes.isHkIndex(code)) {
                            // This path requires the live last, possibly replaced by Cop above.
                            if (last == null) {
                                return;
                            }
                            last = NumberFormatUtils.formatWithDigits(6, last, "---");
                            net = NumberFormatUtils.formatSignedScale(4, net);
                        } else {
                            String sessionLast = null;
                            String sessionOpen = null;
                            String sessionHigh = null;
                            String sessionLow = null;
                            String sessionVol = null;
                            String sessionPrev = null;
                            String sessionNet = null;
                            String sessionNetPercentage = null;
                            String sessionIsHoliday = null;
                            String sessionIsHolidayDesc = null;
                            String sessionRecDate = null;
                            if ("Y".equals(isDaySession)) {
                                // day session: the night history fills the session fields
                                sessionLast = updateInfo.getNewValue("NightLastHist");
                                sessionOpen = updateInfo.getNewValue("NightOpenHist");
                                sessionHigh = updateInfo.getNewValue("NightHighHist");
                                sessionLow = updateInfo.getNewValue("NightLowHist");
                                sessionVol = updateInfo.getNewValue("NightVolHist");
                                sessionPrev = updateInfo.getNewValue("NightPrevHist");
                                sessionNet = updateInfo.getNewValue("NightNetHist");
                                sessionNetPercentage = updateInfo.getNewValue("NightNetPercentageHist");
                                sessionIsHoliday = updateInfo.getNewValue("NightIsHolidayHist");
                                sessionIsHolidayDesc = updateInfo.getNewValue("NightIsHolidayDescHist");
                                sessionRecDate = updateInfo.getNewValue("NightRecDateHist");
                            } else if ("N".equals(isDaySession)) {
                                String dayRecDate = updateInfo.getNewValue("DayRecDateHist");
                                String dayLast = updateInfo.getNewValue("DayLastHist");
                                String dayOpen = updateInfo.getNewValue("DayOpenHist");
                                String dayHigh = updateInfo.getNewValue("DayHighHist");
                                String dayLow = updateInfo.getNewValue("DayLowHist");
                                String dayVol = updateInfo.getNewValue("DayVolHist");
                                String dayPrev = updateInfo.getNewValue("DayPrevHist");
                                String dayNet = updateInfo.getNewValue("DayNetHist");
                                String dayNetPercentage = updateInfo.getNewValue("DayNetPercentageHist");
                                String dayIsHoliday = updateInfo.getNewValue("DayIsHolidayHist");
                                String dayIsHolidayDesc = updateInfo.getNewValue("DayIsHolidayDescHist");
                                // night session: the live values fill the session fields, the day history the item
                                sessionLast = last;
                                sessionOpen = open;
                                sessionHigh = high;
                                sessionLow = low;
                                sessionVol = vol;
                                sessionPrev = prev;
                                sessionNet = net;
                                sessionNetPercentage = netPercentage;
                                sessionIsHoliday = isHoliday;
                                sessionIsHolidayDesc = isHolidayDesc;
                                sessionRecDate = dayRecDate;
                                last = dayLast;
                                open = dayOpen;
                                high = dayHigh;
                                low = dayLow;
                                vol = dayVol;
                                prev = dayPrev;
                                net = dayNet;
                                netPercentage = dayNetPercentage;
                                isHoliday = dayIsHoliday;
                                isHolidayDesc = dayIsHolidayDesc;
                            }
                            // In the night session last now holds the day history. The update is
                            // therefore kept if either the day history or the live last exists.
                            // For example, a null DayLastHist with a live Last of 21000 still
                            // continues to formatting.
                            if (last == null && sessionLast == null) {
                                return;
                            }
                            // Item and session values go through the same formatters. The session
                            // high, low, open and vol get --- as fallback text, while both lasts
                            // get an empty string.
                            last = NumberFormatUtils.roundHalfUpToInteger(last, "");
                            net = CommonUtils.formatSignedChange(net);
                            String formattedSessionLast = NumberFormatUtils.roundHalfUpToInteger(sessionLast, "");
                            String formattedSessionNet = CommonUtils.formatSignedChange(sessionNet);
                            // When the feed sends no session percentage, it is computed from the
                            // already formatted session net and the raw session prev.
                            String formattedSessionPercentage = TextUtils.isEmpty(sessionNetPercentage)
                                    ? CommonUtils.calcPercentRatio(formattedSessionNet, sessionPrev)
                                    : CommonUtils.formatSignedPercent(sessionNetPercentage);
                            String formattedSessionHigh = NumberFormatUtils.roundHalfUpToInteger(sessionHigh, "---");
                            String formattedSessionLow = NumberFormatUtils.roundHalfUpToInteger(sessionLow, "---");
                            String formattedSessionOpen = NumberFormatUtils.roundHalfUpToInteger(sessionOpen, "---");
                            String formattedSessionVol = NumberFormatUtils.roundHalfUpToInteger(sessionVol, "---");
                            // The raw flag is stored next to the values, because it decides which
                            // set lands in the item fields and which in the dn fields.
                            indexEntity.dnIsDaySession = isDaySession;
                            indexEntity.dnNightLast = formattedSessionLast;
                            indexEntity.dnNightHigh = formattedSessionHigh;
                            indexEntity.dnNightLow = formattedSessionLow;
                            indexEntity.dnNightOpen = formattedSessionOpen;
                            indexEntity.dnNightVol = formattedSessionVol;
                            indexEntity.dnNightNet = formattedSessionNet;
                            indexEntity.dnNightNetPercentage = formattedSessionPercentage;
                            indexEntity.dnNightIsHoliday = sessionIsHoliday;
                            indexEntity.dnNightIsHolidayDesc = sessionIsHolidayDesc;
                            indexEntity.dnNightRecDateValue = sessionRecDate;
                        }
                        // Runs for both futures paths. It must come before the next line
                        // overwrites prev with the volume, because the fallback ratio uses prev.
                        netPercentage = TextUtils.isEmpty(netPercentage) ? CommonUtils.calcPercentRatio(net, prev)
                                : CommonUtils.formatSignedPercent(netPercentage);
                        // for futures the Prev/Vol column shows the volume
                        prev = NumberFormatUtils.roundHalfUpToInteger(vol, "---");
                    } catch (Exception e) {
                        // Logged under onUpdate. As in the other branches, the entity is still
                        // built from whatever was formatted before the failure.
                        cmc.AppHelpers.logException(e, new StringBuilder("onUpdate: "), "IndexActivity", e);
                    }
                    adapter = "FUTURES";
                } else if ("Indentifier_WorldIndex".equals(identifier)
                        || "Indentifier_WorldDelayIndex".equals(identifier)
                        || "Indentifier_SSEI".equals(identifier) || "Indentifier_SSEI_2".equals(identifier)
                        || "Indentifier_SSEI_SSE1".equals(identifier)
                        || "Indentifier_SSEI_SS300".equals(identifier)) {
                    // The world and SSEI identifiers share these field names. Only the adapter tag
                    // differs, and the four SSEI identifiers share one tag.
                    last = updateInfo.getNewValue("Last");
                    net = updateInfo.getNewValue("Net");
                    high = updateInfo.getNewValue("High");
                    low = updateInfo.getNewValue("Low");
                    open = updateInfo.getNewValue("Open");
                    prev = updateInfo.getNewValue("Prev");
                    vol = updateInfo.getNewValue("Vol");
                    netPercentage = updateInfo.getNewValue("NetPercentage");
                    isHoliday = updateInfo.getNewValue("IsHoliday");
                    isHolidayDesc = updateInfo.getNewValue("IsHolidayDesc");
                    if ("Indentifier_WorldIndex".equals(identifier)) {
                        adapter = "WORLDINDEX";
                    } else if ("Indentifier_WorldDelayIndex".equals(identifier)) {
                        adapter = "WORLDINDEXDELAY";
                    } else if ("Indentifier_SSEI".equals(identifier) || "Indentifier_SSEI_2".equals(identifier)
                            || "Indentifier_SSEI_SSE1".equals(identifier)
                            || "Indentifier_SSEI_SS300".equals(identifier)) {
                        adapter = "WORLDINDEXWORLDINDEXDELAY";
                    } else {
                        adapter = null;
                    }
                    if (last == null) {
                        return;
                    }
                    try {
                        last = NumberFormatUtils.roundHalfUpToInteger(last, "");
                        net = CommonUtils.formatSignedChange(net);
                        netPercentage = CommonUtils.formatSignedPercent(netPercentage);
                        // For SSE1, SS300, SSEA and SSEB, the Prev column shows the volume
                        // formatted by the dataManager. Other codes show the rounded previous
                        // close.
                        if (!code.equals("SSE1") && !code.equals("SS300") && !code.equals("SSEA")
                                && !code.equals("SSEB")) {
                            prev = NumberFormatUtils.roundHalfUpToInteger(prev, "---");
                        } else {
                            prev = activity.dataManager.formatVolume(vol);
                        }
                    } catch (Exception e) {
                        Logger2.error("IndexActivity", e.toString());
                    }
                    mm = null;
                    isCop = null;
                    vcm1 = null;
                    vcm2 = null;
                    isVcm = null;
                    cop = null;
                } else if ("Indentifier_WorldFutures".equals(identifier)) {
                    // World futures carry MM but no volume, Cop or VCM fields, so those are set to
                    // null after formatting.
                    last = updateInfo.getNewValue("Last");
                    net = updateInfo.getNewValue("Net");
                    high = updateInfo.getNewValue("High");
                    low = updateInfo.getNewValue("Low");
                    open = updateInfo.getNewValue("Open");
                    prev = updateInfo.getNewValue("Prev");
                    mm = updateInfo.getNewValue("MM");
                    netPercentage = updateInfo.getNewValue("NetPercentage");
                    isHoliday = updateInfo.getNewValue("IsHoliday");
                    isHolidayDesc = updateInfo.getNewValue("IsHolidayDesc");

                    if (last == null) {
                        return;
                    }
                    try {
                        last = NumberFormatUtils.roundHalfUpToInteger(last, "");
                        net = CommonUtils.formatSignedChange(net);
                        netPercentage = CommonUtils.formatSignedPercent(netPercentage);
                        prev = NumberFormatUtils.roundHalfUpToInteger(prev, "---");
                    } catch (Exception e) {
                        Logger2.error("IndexActivity", e.toString());
                    }
                    adapter = "WORLDFUTURES";
                    vol = null;
                    cop = null;
                    isCop = null;
                    vcm1 = null;
                    vcm2 = null;
                    isVcm = null;
                } else {
                    last = null;
                    adapter = null;
                    isHoliday = null;
                    netPercentage = null;
                    vol = null;
                    prev = null;
                    mm = null;
                    net = null;
                    open = null;
                    low = null;
                    high = null;
                    cop = null;
                    isCop = null;
                    isHolidayDesc = null;
                    vcm1 = null;
                    vcm2 = null;
                    isVcm = null;
                }

                String formattedHigh;
                String formattedLow;
                String formattedOpen;
                // This is the same code test as in the futures branch, applied to every
                // identifier: six-digit formatting for non-HK index or custom codes,
                // roundHalfUpToInteger otherwise, with --- passed as the fallback text.
                if (IndexCodes.isIndexOrCustom(code) && !IndexCodes.isHkIndex(code)) {
                    formattedHigh = NumberFormatUtils.formatWithDigits(6, high, "---");
                    formattedLow = NumberFormatUtils.formatWithDigits(6, low, "---");
                    formattedOpen = NumberFormatUtils.formatWithDigits(6, open, "---");
                } else {
                    formattedHigh = NumberFormatUtils.roundHalfUpToInteger(high, "---");
                    formattedLow = NumberFormatUtils.roundHalfUpToInteger(low, "---");
                    formattedOpen = NumberFormatUtils.roundHalfUpToInteger(open, "---");
                }
                // Prev/Vol logs whatever prev ended up holding, which is the previous close, the
                // turnover or the volume depending on the branch.
                StringBuilder sb = new StringBuilder();
                sb.append(code);
                sb.append(": Last=");
                sb.append(last);
                sb.append(", High=");
                sb.append(formattedHigh);
                sb.append(", Low=");
                sb.append(formattedLow);
                sb.append(", Open=");
                sb.append(formattedOpen);
                Logger2.debug("IndexActivity", sb.append(", Prev/Vol=").append(prev).toString());

                indexEntity.itemAdapter = adapter;
                indexEntity.itemCode = code;
                indexEntity.itemLast = last;
                indexEntity.itemNet = net;
                indexEntity.itemHigh = formattedHigh;
                indexEntity.itemLow = formattedLow;
                indexEntity.itemOpen = formattedOpen;
                indexEntity.itemPrev = prev;
                indexEntity.itemMM = mm;
                indexEntity.itemVol = vol;
                indexEntity.itemNetPercentage = netPercentage;
                // Red background only when net starts with a minus sign but does not also end with
                // one. So -12 is red, while the placeholder --- is not.
                indexEntity.isRedBGColor = net.startsWith("-") && !net.endsWith("-");
                indexEntity.itemIsholiday = isHoliday;
                indexEntity.itemCop = cop;
                indexEntity.itemIscop = isCop;
                indexEntity.itemIsholidayDesc = isHolidayDesc;
                // The VCM values travel in an AppExecutors object: code holds IsVCM, name holds
                // VCM1 and value holds VCM2. All three are null outside the futures branch.
                AppExecutors qTableEntity = new AppExecutors();
                qTableEntity.code = isVcm;
                qTableEntity.name = vcm1;
                qTableEntity.value = vcm2;
                indexEntity.vcmEntity = qTableEntity;
                // The finished entity is handed to the activity's dataManager, which is the only
                // output of this case.
                activity.dataManager.updateItem(indexEntity);
                if (!"Indentifier_SSEI".equals(identifier) && !"Indentifier_SSEI_2".equals(identifier)
                        && !"Indentifier_SSEI_SSE1".equals(identifier)) {
                    "Indentifier_SSEI_SS300".equals(identifier);
                }
                boolean needsRefresh = IndexActivity.needsRefresh;
                Logger2.debug("p", indexEntity.toString());
                return;
            }
            case 1: {
                // Kind 1. primary's service must be a MeasurementService. The session's thread and
                // initialization checks run before a new parcel is made, and run() returns once
                // the ChartTask carrying the AtomicReference and both strings is queued.
                MeasurementSession session = ((MeasurementService) ((ServiceHolder) this.primary).service).session();
                AtomicReference atomicReference = (AtomicReference) this.tertiary;
                String first = (String) this.key;
                String second = (String) this.secondary;
                session.verifyThread();
                session.verifyInitialized();

                UpdateParcel parcel = session.newUpdateParcel(false);
                session.enqueue(new ChartTask(session, atomicReference, first, second, parcel));
                return;
            }
            case 2: {
                // Kind 2. Same checks as kind 1, but the session is reached through the dynamite
                // service.
                MeasurementSession session = ((AppMeasurementDynamiteService) this.primary).a.session();
                K_2 receiver = (K_2) this.secondary;
                EventData eventData = (EventData) this.tertiary;
                String eventKey = (String) this.key;
                session.verifyThread();
                session.verifyInitialized();
                MeasurementService service = (MeasurementService) session.owner;
                ServiceComponent component = service.bundleQueue;
                MeasurementService.checkComponent(component);
                // Any non-zero result from the availability check skips bundling. The receiver
                // still gets an answer, an empty byte array, through the bundle queue.
                if (PlayServicesChecker.isGooglePlayServicesAvailable(((MeasurementService) component.owner).context, 12451000) != 0) {
                    DiagnosticsLog logger = service.logger;
                    MeasurementService.checkLog(logger);
                    logger.warnings.log("Not bundling data. Service unavailable or out of date");
                    BundleQueue bundleQueue = service.bundleQueue;
                    MeasurementService.checkComponent(bundleQueue);
                    bundleQueue.deliver(receiver, new byte[0]);
                } else {
                    // Otherwise the bundling is queued as a kind 3 task. The four-argument
                    // constructor reorders these values into the fields case 3 reads.
                    session.enqueue(new IndexUpdateTask(session, eventData, eventKey, receiver));
                }
                return;
            }
            case 3: {
                K_2 receiver = (K_2) this.tertiary;
                // Kind 3. bundled starts as null and is replaced only by a successful getPayload
                // call.
                MeasurementSession session = (MeasurementSession) this.primary;
                MeasurementService service = (MeasurementService) session.owner;
                byte[] bundled = null;
                try {
                    IPushService remoteService = session.remoteService;
                    // A missing remote service discards the event. Returning here still runs the
                    // finally block, so the receiver is sent null.
                    if (remoteService == null) {
                        DiagnosticsLog logger = service.logger;
                        MeasurementService.checkLog(logger);
                        logger.errors.log("Discarding data. Failed to send event to service to bundle");
                        return;
                    }
                    // markBundled runs only when getPayload returned without throwing. On a
                    // RemoteException, bundled stays null.
                    bundled = remoteService.getPayload((EventData) this.secondary, (String) this.key);
                    session.markBundled();
                } catch (RemoteException e) {
                    DiagnosticsLog logger = service.logger;
                    MeasurementService.checkLog(logger);
                    logger.errors.logWithException(e, "Failed to send event to the service to bundle");
                } finally {
                    // the receiver always gets an answer, null when nothing was bundled
                    BundleQueue bundleQueue = service.bundleQueue;
                    MeasurementService.checkComponent(bundleQueue);
                    bundleQueue.deliver(receiver, bundled);
                }
                return;
            }
            case 4: {
                // Kind 4 mirrors kind 1, but it passes the receiver instead of an AtomicReference
                // and uses the ChartTask constructor that takes the parcel before the receiver.
                MeasurementSession session = ((AppMeasurementDynamiteService) this.primary).a.session();
                K_2 receiver = (K_2) this.tertiary;
                String first = (String) this.key;
                String second = (String) this.secondary;
                session.verifyThread();
                session.verifyInitialized();
                session.enqueue(new ChartTask(session, first, second, session.newUpdateParcel(false), receiver));
                return;
            }
            default: {
                // Kind 5, and any kind above 4, lands here. It works only with the fields set by
                // the kind 5 constructor.
                MenuPopup menuPopup = (MenuPopup) ((com.google.gson.internal.f) this.primary).b;
                MenuItemImpl menuItemImpl = (MenuItemImpl) this.secondary;
                MenuItemHolder menuItemHolder = (MenuItemHolder) this.key;
                // closingSubmenu is set around the close(false) call and cleared right after, so
                // it is true only while that close runs.
                if (menuItemHolder != null) {
                    menuPopup.closingSubmenu = true;
                    menuItemHolder.menu.close(false);
                    menuPopup.closingSubmenu = false;
                }
                // The item action is performed only for an enabled item that has a sub menu. Any
                // other item is not acted on here.
                if (menuItemImpl.isEnabled() && menuItemImpl.hasSubMenu()) {
                    ((MenuBuilder) this.tertiary).performItemAction(menuItemImpl, null, 4);
                }
                return;
            }
        }
    }
}
