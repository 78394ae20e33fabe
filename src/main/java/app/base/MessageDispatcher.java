/*
 * Routes Android Handler messages to one of many targets: the branch is chosen by the kind fixed
 * at construction, then the step by message.what. Kind 0 serves the application object (screen,
 * network, orientation, login, upgrade and reset events), and kinds 1 to 4 pass trial and
 * device-check replies to a repository's listener. Kind 5 keeps the image loader's request
 * bookkeeping, kind 6 sums load statistics, kind 7 flashes a portfolio row and kind 8 relays
 * dialog button clicks. Kinds 9 to 28 and the default hand a request result to a callback: what 0
 * is failure with a null payload, what 1 is success with message.obj. Because target is cast on
 * every message, each kind must be paired with its matching target type, and all work runs on the
 * handler's looper.
 */
package app.base;

import app.error.TrialActivationResult;
import app.error.FreeVerifyResult;
import app.error.ImeiLoginResult;
import app.error.ResultEvent;
import app.error.KeyValuePair;
import app.error.AccountSession;
import app.error.UpdateListener;
import app.error.IndexListener;
import app.error.StatusListener;

import app.imageload.PriorityThreadPool;
import app.imageload.ImageDispatcher;
import app.imageload.ImageAction;
import app.imageload.ImageLoader;
import app.imageload.BitmapRequest;
import app.imageload.BitmapCache;
import app.imageload.CacheEntry;
import app.imageload.NetworkPolicy;
import app.imageload.LoadStatistics;
import app.imageload.RetryablePolicy;
import app.imageload.MessageRunnable;
import app.imageload.ResourcePlaceholder;

import app.ui.LoginBaseActivity;
import app.ui.ActivationResponseHandler;

import app.device.ForegroundListener;
import app.device.NetworkStateListener;
import app.device.NetworkStateReceiver;
import app.device.OrientationListener;

import app.analytics.ActionHandler;
import app.analytics.ActivityStack;

import app.bookmark2.BookmarkHelper;
import app.bookmark2.IpoAnimationListener;

import app.callback.DispatchCallback;
import app.callback2.TradeCallbackAdapter;

import app.notification.SharedPrefsManager;

import app.portfolio.TradeRequest;

import app.trade.ModifyOrderResult;
import app.trade.PlaceOrderResult;
import app.trade.QuoteDetail;
import app.trade.SessionParams;
import app.trade.ReflectionResult;
import app.trade.CancelOrderResult;
import app.trade.AccountSnapshot;
import app.trade.PortfolioResult;
import app.trade.StockDetailCallback;
import app.trade.StockDetailResult;
import app.trade.StockDetailQuoter;
import app.trade.TradeLoginResult;
import app.trade.LoginParams;
import app.trade.OrderDetail;
import app.trade.LoginCallback;
import app.trade.NavigationRequest;
import app.trade.OperationCallback;
import app.trade.QuoteRequest;
import app.trade.QuoteCallback;
import app.trade.StockQuoteInfo;
import app.trade.ResultCallback;
import app.trade.ResultInfo;
import app.trade.VerifyPasswordCallback;
import app.trade.LoginInfo;
import app.trade.SoapSession;

import trading.ui.BiometricNotificationHelper;
import trading.ui.LocalStore;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.ByPassLoginNavActivity;
import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;
import cc.quarovo.tdstock.view.TouchListView;

import com.google.android.gms.internal.measurement.f1_2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.LruCache;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

import app.font.FontRequestCallback;
import data.EmojiMetadataRepo;
import logging.ErrorLogger;
import logging.Logger2;
import app.login.LoginRequest;
import app.tradelogin.TradeLoginCallback;

public final class MessageDispatcher extends Handler {
	// Selects which kind of target this handler serves and how its messages are interpreted.
	public final int kind;
	/**
	 * The object this handler acts on; its runtime type must match what the kind's branch casts it
	 * to, or the cast throws ClassCastException. Only kind 0's what 1 to 7 catch that; elsewhere
	 * it escapes handleMessage.
	 */
	public Object target;

	/**
	 * Uses the no-argument Handler constructor, so messages are handled on the looper of the
	 * thread that builds this object.
	 */
	public MessageDispatcher(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Binds the handler to an explicit looper, so callbacks run on that thread whatever thread
	 * sends the messages.
	 */
	public MessageDispatcher(Looper looper, Object target, int kind) {
		super(looper);
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void handleMessage(Message message) {
		// Two-level dispatch: the outer switch picks the target type by kind, and each branch then
		// reads message.what. A what code a branch does not list is ignored, except in kinds 5 and
		// 6, which forward it.
		switch (kind) {
			case 0: {
					// Application events. In what 1 to 7, message.obj is the listener to notify
					// and a null obj skips the call. Exceptions are logged with a per-event prefix
					// so one failing listener does not stop the looper.
					ITDLApplication application = (ITDLApplication) target;
					switch (message.what) {
						case 1:
							try {
								if (message.obj == null) {
									break;
								}
								((ForegroundListener) message.obj).onScreenStateChanged(application.screenReceiver.screenOn);
							} catch (Exception e) {
								// The StringBuilder carries a prefix that names the event, so a
								// log entry shows which event's listener threw.
								ErrorLogger.log(e, new StringBuilder("UPDATE_DISPLAY_CALLER: "), application.getLogTag());
							}
							break;
						case 2:
							try {
								if (message.obj == null) {
									break;
								}
								NetworkStateListener networkStateListener = (NetworkStateListener) message.obj;
								NetworkStateReceiver networkMonitor = application.networkMonitor;
								int state = networkMonitor.state;
								// Network info is passed only when the monitor's state is neither
								// 1 nor 5; in those two states the listener gets null and must
								// read the state code alone.
								networkStateListener.onNetworkChanged(state, state != 1 && state != 5 ? networkMonitor.networkInfo : null);
							} catch (Exception e) {
								ErrorLogger.log(e, new StringBuilder("UPDATE_NETWORK_CALLER: "), application.getLogTag());
							}
							break;
						case 3:
							try {
								if (message.obj == null) {
									break;
								}
								((OrientationListener) message.obj).onOrientationChanged(application.appStateMonitor.orientation);
							} catch (Exception e) {
								ErrorLogger.log(e, new StringBuilder("UPDATE_ORIENTATION_CALLER: "), application.getLogTag());
							}
							break;
						case 4:
							try {
								if (message.obj == null) {
									break;
								}
								ResultEvent i = (ResultEvent) message.obj;
								// The update listener is one-shot: it is cleared after it receives
								// a result, so a second what-4 message finds null and does
								// nothing.
								UpdateListener updateListener = application.updateListener;
								if (updateListener != null) {
									// The welcome session is built from the result before the
									// listener runs, so the listener can already read
									// LoginBaseActivity.welcomeInfo.
									LoginBaseActivity.welcomeInfo = new AccountSession(i);
									updateListener.onReceive(i);
									application.updateListener = null;
								}
							} catch (Exception e) {
								ErrorLogger.log(e, new StringBuilder("UPDATE_AUTHENTICATION_CALLER: "), application.getLogTag());
							}
							break;
						case 5:
							try {
								if (message.obj == null) {
									break;
								}
								throw new ClassCastException();
							} catch (Exception e) {
								ErrorLogger.log(e, new StringBuilder("UPDATE_ACTIVITYCHANGE_CALLER: "), application.getLogTag());
							}
							break;
						case 6:
							try {
								if (message.obj == null) {
									break;
								}
								((IndexListener) message.obj).onIndex(application.streamClient.reportedStatus);
							} catch (Exception e) {
								ErrorLogger.log(e, new StringBuilder("UPDATE_LS_CONNECT_CALLER: "), application.getLogTag());
							}
							break;
						case 7:
							try {
								if (message.obj == null) {
									break;
								}
								((StatusListener) message.obj).setStatus(message.arg1);
							} catch (Exception e) {
								ErrorLogger.log(e, new StringBuilder("UPDATE_LS_TIMER_CALLER: "), application.getLogTag());
							}
							break;
						case 9: {
								// There is no null check here: message.obj must be an
								// AccountSession, which is saved through the shared-preferences
								// manager before the splash is shown with upgradePending set.
								AccountSession isForegroundProtocolData = (AccountSession) message.obj;
								FontRequestCallback.enabled = true;
								SharedPrefsManager.getMixInstance().saveUpgradeErrorMessage(isForegroundProtocolData);
								application.upgradePending = true;
								application.showSplash();
							break;
						}
						case 10: {
								AccountSession msgProtocolData = (AccountSession) message.obj;
								Intent intent = new Intent();
								intent.putExtra("INTENT_PARAM_DATA", msgProtocolData.tdstockErrorMessage);
								ActivityStack appConfig = application.appConfig;
								// Order matters: the bypass-login screen is started from the
								// current activity before the session stops, the activity stack is
								// cleared and the app exits. The navigate result is only logged,
								// so a failed navigation still resets the client.
								boolean iResult = appConfig.navigate(application.currentActivity, ByPassLoginNavActivity.class, intent);
								application.stopSession();
								appConfig.clear();
								application.exitApp();
								ProtocolUtils.appendAndLog(new StringBuilder("ResetClient_ByPassLogin_Report: success=").append(iResult).append(", tdstockErrorMessage="), msgProtocolData.tdstockErrorMessage, "TAG");
							break;
						}
					}
				break;
			}

			case 1:
				if (message.what == 1) {
					// Kinds 1 to 4 read the listener held by an EmojiMetadataRepo target and act
					// only on what 1. A null listener drops the reply, and exceptions from the
					// listener are logged under a request-specific tag.
					f1_2 freeTrialHandler = (f1_2) ((EmojiMetadataRepo) target).listener;
					if (freeTrialHandler != null) {
						try {
							freeTrialHandler.h((KeyValuePair) message.obj);
						} catch (Exception e) {
							cmc.AppHelpers.logException(e,
								new StringBuilder("Handler:FREE_TRIAL_REPORT=>ex:"),
								"TDStockReqFreeTrial", e);
						}
					}
				}
				break;
			case 2:
				if (message.what == 1) {
					// The same listener field is cast to ActivationResponseHandler here and in
					// kinds 3 and 4, so for those kinds the repository must hold that type.
					ActivationResponseHandler responseHandler = (ActivationResponseHandler) ((EmojiMetadataRepo) target).listener;
					if (responseHandler != null) {
						try {
							responseHandler.onTrialActivationResponse((TrialActivationResult) message.obj);
						} catch (Exception e) {
							ErrorLogger.log(
								e, new StringBuilder("Handler:FREE_TRIAL_REPORT=>ex:"),
								"TDStockReqFreeTrialActivation");
						}
					}
				}
				break;
			case 3:
				if (message.what == 1) {
					ActivationResponseHandler responseHandler = (ActivationResponseHandler) ((EmojiMetadataRepo) target).listener;
					if (responseHandler != null) {
						try {
							responseHandler.onTrialStatusResponse((FreeVerifyResult) message.obj);
						} catch (Exception e) {
							ErrorLogger.log(e,
								new StringBuilder("Handler:FREE_TRIAL_VERIFY=>ex:"),
								"TDStockReqFreeVerify");
						}
					}
				}
				break;
			case 4:
				if (message.what == 1) {
					ActivationResponseHandler responseHandler = (ActivationResponseHandler) ((EmojiMetadataRepo) target).listener;
					if (responseHandler != null) {
						try {
							responseHandler.onImeiResponse((ImeiLoginResult) message.obj);
						} catch (Exception e) {
							ErrorLogger.log(e,
								new StringBuilder("Handler:CHECK_IMEI=>ex:"),
								"TDStockReqIMEI");
						}
					}
				}
				break;
			case 5: {
					// Image-loader bookkeeping. requestsByKey groups actions under one
					// BitmapRequest per cache key. tags holds paused tags, viewTargets holds
					// actions parked by a pause, and pendingTargets holds actions waiting for the
					// network.
					ImageDispatcher imageLoader = (ImageDispatcher) target;
					switch (message.what) {
						case 1:
							// what 1 submits a new image action; the true flag is passed through
							// to ImageDispatcher.dispatch.
							imageLoader.dispatch((ImageAction) message.obj, true);
							break;
						case 2: {
							// what 2 cancels an action. It is detached from its key's request, the
							// request is dropped once it has no actions left, and the action is
							// removed from the paused and network-waiting maps.
							ImageAction imageRequest4 = (ImageAction) message.obj;
							imageLoader.getClass();
							LinkedHashMap requestsByKey = (LinkedHashMap) imageLoader.requestsByKey;
							String key = imageRequest4.key;
							ImageLoader loader = imageRequest4.loader;
							BitmapRequest bitmapRequest = (BitmapRequest) requestsByKey.get(key);
							if (bitmapRequest != null) {
								bitmapRequest.removeRequest(imageRequest4);
								if (bitmapRequest.isEmpty()) {
									requestsByKey.remove(key);
									loader.getClass();
								}
							}
							// An action can only be in viewTargets if its tag is paused, so that
							// map is touched only when the tag is present.
							if (((LinkedHashSet) imageLoader.tags).contains(imageRequest4.tag)) {
								((WeakHashMap) imageLoader.viewTargets).remove(imageRequest4.getKey());
								loader.getClass();
							}
							ImageAction pendingRequest = (ImageAction) ((WeakHashMap) imageLoader.pendingTargets).remove(imageRequest4.getKey());
							if (pendingRequest != null) {
								pendingRequest.loader.getClass();
							}
							break;
						}
						case 4: {
							// what 4 stores a finished bitmap in the memory cache under the
							// request's cache key, then clears the key from requestsByKey and lets
							// the dispatcher handle completion through onCached.
							BitmapRequest bitmapRequest3 = (BitmapRequest) message.obj;
							imageLoader.getClass();
							bitmapRequest3.getClass();
							String cacheKey = bitmapRequest3.cacheKey;
							ActionHandler cacheHolder = (ActionHandler) imageLoader.cacheHolder;
							Bitmap bitmap = bitmapRequest3.bitmap;
							LruCache cache = (BitmapCache) cacheHolder.target;
							// These checks run before the cache is touched, so a request missing a
							// key or bitmap throws here and nothing is cached.
							if (cacheKey == null || bitmap == null) {
								throw new NullPointerException("key == null || bitmap == null");
							}
							int allocationByteCount = bitmap.getAllocationByteCount();
							if (allocationByteCount < 0) {
								throw new IllegalStateException("Negative size: " + bitmap);
							}
							// A bitmap whose allocation size is larger than the cache's maxSize is
							// never stored, and any older entry for the key is evicted. For
							// example, with maxSize 4,000,000 a 6,000,000-byte bitmap only removes
							// the key, while a 1,000,000-byte one is put with that size.
							if (allocationByteCount > cache.maxSize()) {
								cache.remove(cacheKey);
							} else {
								cache.put(cacheKey, new CacheEntry(bitmap, allocationByteCount));
							}
							((LinkedHashMap) imageLoader.requestsByKey).remove(cacheKey);
							imageLoader.onCached(bitmapRequest3);
							bitmapRequest3.loader.getClass();
							break;
						}
						case 5: {
							// what 5 retries a failed request. A cancelled future ends it
							// silently, and a shut-down pool finishes it without retry.
							BitmapRequest imageRequest = (BitmapRequest) message.obj;
							imageLoader.getClass();
							WeakHashMap weakHashMap = (WeakHashMap) imageLoader.pendingTargets;
							boolean needNetworkCheck = imageLoader.checkNetwork;
							PriorityThreadPool executorService = (PriorityThreadPool) imageLoader.executor;
							Future future = imageRequest.future;
							NetworkPolicy staticNetworkPolicy = imageRequest.policy;
							if (future != null && future.isCancelled()) {
								break;
							}
							if (executorService.isShutdown()) {
								imageLoader.finish(imageRequest, false);
								break;
							}
							NetworkInfo netInfo = null;
							if (needNetworkCheck) {
								Context context = imageLoader.context;
								// The active network is looked up only when the loader checks the
								// network; otherwise netInfo stays null and the policy is asked
								// with null.
								netInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
							}
							int retriesLeft = imageRequest.retriesLeft;
							boolean networkConnected;
							// Each retry uses up one attempt before the policy is asked. With
							// retriesLeft 2, the first retry sets it to 1 and resubmits if
							// policy.allows(netInfo). At 0 the request goes straight to the
							// failure path.
							if (retriesLeft > 0) {
								imageRequest.retriesLeft = retriesLeft - 1;
								networkConnected = staticNetworkPolicy.allows(netInfo);
							} else {
								networkConnected = false;
							}
							if (networkConnected) {
								imageRequest.loader.getClass();
								if (imageRequest.placeholder instanceof ResourcePlaceholder) {
									// Bit 1 of flags is set only for requests whose placeholder is
									// a ResourcePlaceholder, before the request is resubmitted.
									imageRequest.flags |= 1;
								}
								// The new future replaces the old one, so a later cancel check or
								// cancel acts on the resubmitted task.
								imageRequest.future = executorService.submit(imageRequest);
								break;
							}
							boolean willRetry = false;
							// A request is queued to wait for the network only when network checks
							// are on and its policy is a RetryablePolicy. Otherwise finish is told
							// not to retry.
							if (needNetworkCheck) {
								staticNetworkPolicy.getClass();
								if (staticNetworkPolicy instanceof RetryablePolicy) {
									willRetry = true;
								}
							}
							imageLoader.finish(imageRequest, willRetry);
							// Waiting actions, the primary and every secondary with a non-null
							// key, are marked inCache and parked in pendingTargets. The what 9
							// branch replays them when a connection comes back.
							if (willRetry) {
								ImageAction primaryRequest = imageRequest.primaryRequest;
								if (primaryRequest != null) {
									Object requestKey = primaryRequest.getKey();
									if (requestKey != null) {
										primaryRequest.inCache = true;
										weakHashMap.put(requestKey, primaryRequest);
									}
								}
								ArrayList list2 = imageRequest.secondaryRequests;
								if (list2 != null) {
									int size2 = list2.size();
									for (int index = 0; index < size2; index++) {
										ImageAction imageRequestR = (ImageAction) list2.get(index);
										Object requestKey = imageRequestR.getKey();
										if (requestKey != null) {
											imageRequestR.inCache = true;
											weakHashMap.put(requestKey, imageRequestR);
										}
									}
								}
							}
							break;
						}
						case 6:
							// what 6 finishes a request as failed with no retry.
							imageLoader.finish((BitmapRequest) message.obj, false);
							break;
						case 7: {
							imageLoader.getClass();
							// what 7 moves all queued results into a new list and clears the queue
							// before sending, so the list sent as what 8 does not change as new
							// results are queued.
							ArrayList queue = imageLoader.queue;
							ArrayList arrayList = new ArrayList<>(queue);
							queue.clear();
							Handler resultHandler = (Handler) imageLoader.resultHandler;
							resultHandler.sendMessage(resultHandler.obtainMessage(8, arrayList));
							if (!arrayList.isEmpty()) {
								((BitmapRequest) arrayList.get(0)).loader.getClass();
							}
							break;
						}
						case 9: {
							// what 9 reacts to a network change: it resizes the pool, then replays
							// actions that were waiting for a connection.
							NetworkInfo networkInfo = (NetworkInfo) message.obj;
							PriorityThreadPool executorService2 = (PriorityThreadPool) imageLoader.executor;
							WeakHashMap weakHashMap2 = (WeakHashMap) imageLoader.pendingTargets;
							// Pool size follows the connection type: 4 on Wi-Fi/WiMAX/Ethernet, fewer on slower mobile links.
							if (cmc.AppHelpers.isNotNull(executorService2)) {
								if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
									int networkType = networkInfo.getType();
									// Type 0 is ConnectivityManager.TYPE_MOBILE. Subtypes 1 and 2
									// (GPRS, EDGE) get 1 thread; 3, 4, 5, 6 and 12 (UMTS, CDMA,
									// EVDO) get 2; 13, 14, 15 and any other subtype get 3.
									if (networkType == 0) {
										switch (networkInfo.getSubtype()) {
											case 1:
											case 2:
												executorService2.setPoolSize(1);
												break;
											case 3:
											case 4:
											case 5:
											case 6:
											case 12:
												executorService2.setPoolSize(2);
												break;
											case 13:
											case 14:
											case 15:
												executorService2.setPoolSize(3);
												break;
											default:
												executorService2.setPoolSize(3);
												break;
										}
									} else if (networkType == 1 || networkType == 6 || networkType == 9) {
										executorService2.setPoolSize(4);
									} else {
										executorService2.setPoolSize(3);
									}
								} else {
									executorService2.setPoolSize(3);
								}
							}
							// Pending actions are replayed only when fully connected. A network
							// that is still connecting resizes the pool but leaves the actions
							// waiting.
							if (networkInfo != null && networkInfo.isConnected() && !weakHashMap2.isEmpty()) {
								Iterator it2 = weakHashMap2.values().iterator();
								while (it2.hasNext()) {
									ImageAction imageRequest2 = (ImageAction) it2.next();
									// Each entry is removed through the iterator before it is
									// redispatched. That is the only way to drop entries during
									// this loop without a ConcurrentModificationException, and it
									// keeps a replayed action from staying in the waiting map.
									it2.remove();
									imageRequest2.loader.getClass();
									imageLoader.dispatch(imageRequest2, false);
								}
							}
							break;
						}
						case 10:
							imageLoader.getClass();
							break;
						case 11: {
							// what 11 pauses a tag. If the tag is already paused, add returns
							// false and nothing changes. Otherwise every action with that tag is
							// taken out of its request and parked in viewTargets.
							Object obj = message.obj;
							Set tags = (LinkedHashSet) imageLoader.tags;
							WeakHashMap viewTargets = (WeakHashMap) imageLoader.viewTargets;
							if (!tags.add(obj)) {
								break;
							}
							Iterator it = ((LinkedHashMap) imageLoader.requestsByKey).values().iterator();
							while (it.hasNext()) {
								BitmapRequest bitmapRequest = (BitmapRequest) it.next();
								bitmapRequest.loader.getClass();
								ImageAction o = bitmapRequest.primaryRequest;
								ArrayList list = bitmapRequest.secondaryRequests;
								boolean hasSecondary = list != null && !list.isEmpty();
								// Requests with no primary and no secondary actions have nothing
								// to pause, so they are skipped without being removed.
								if (o == null && !hasSecondary) {
									continue;
								}
								if (o != null && o.tag.equals(obj)) {
									bitmapRequest.removeRequest(o);
									viewTargets.put(o.getKey(), o);
								}
								if (hasSecondary) {
									// Secondaries are scanned from the end, so if removeRequest
									// drops entries from this same list, the indices still to be
									// visited stay valid.
									for (int size = list.size() - 1; size >= 0; size--) {
										ImageAction secondary = (ImageAction) list.get(size);
										if (secondary.tag.equals(obj)) {
											bitmapRequest.removeRequest(secondary);
											viewTargets.put(secondary.getKey(), secondary);
										}
									}
								}
								// A request left with no actions is removed through the iterator,
								// so its key no longer shows up as in progress.
								if (bitmapRequest.isEmpty()) {
									it.remove();
								}
							}
							break;
						}
						case 12: {
							// what 12 resumes a tag. If the tag was not paused, nothing changes.
							// Otherwise each parked action with that tag is removed from
							// viewTargets and sent as a list in a what-13 message to the result
							// handler.
							Object obj2 = message.obj;
							if (!((LinkedHashSet) imageLoader.tags).remove(obj2)) {
								break;
							}
							ArrayList arrayList2 = null;
							Iterator it3 = ((WeakHashMap) imageLoader.viewTargets).values().iterator();
							while (it3.hasNext()) {
								ImageAction imageRequest3 = (ImageAction) it3.next();
								if (imageRequest3.tag.equals(obj2)) {
									// The list is created only on the first match, so a resume
									// with no parked actions sends no message.
									if (arrayList2 == null) {
										arrayList2 = new ArrayList<>();
									}
									arrayList2.add(imageRequest3);
									it3.remove();
								}
							}
							if (arrayList2 != null) {
								Handler resultHandler2 = (Handler) imageLoader.resultHandler;
								resultHandler2.sendMessage(resultHandler2.obtainMessage(13, arrayList2));
							}
							break;
						}
						default:
							// Unknown what codes are wrapped with 0 and posted to the loader's
							// main handler instead of being dropped.
							ImageLoader.mainHandler.post(new MessageRunnable(message, 0));
							break;
					}
				}
				break;
			case 6: {
					// Counters for the image loader. what 0 and 1 count hits and misses. what 2
					// and 3 add arg1 to a running sum, and what 4 adds a Long from obj, each
					// keeping a long average.
					LoadStatistics stats = (LoadStatistics) target;
					switch (message.what) {
						case 0:
							stats.hitCount++;
							break;
						case 1:
							stats.missCount++;
							break;
						case 2: {
							long j = message.arg1;
							int countB = ++stats.countB;
							// The count goes up before the division, so the average includes the
							// new sample. With timeSumB 300 over 1 sample and arg1 200, the sum
							// becomes 500, countB becomes 2 and avgB becomes 250. Division is
							// integral, so 501/2 gives 250.
							stats.avgB = (stats.timeSumB += j) / countB;
							break;
						}
						case 3: {
							long j2 = message.arg1;
							stats.countC++;
							stats.avgC = (stats.timeSumC += j2) / stats.countC;
							break;
						}
						case 4: {
							// Unlike what 2 and 3, the sample comes boxed in message.obj, which
							// allows values wider than int arg1. A null obj would throw on
							// unboxing.
							Long size = (Long) message.obj;
							stats.countA++;
							long timeSumA = stats.timeSumA;
							stats.avgA = (stats.timeSumA = size + timeSumA) / stats.countA;
							break;
						}
						default:
							// Unknown what codes are wrapped with 1 and posted to the main
							// handler.
							ImageLoader.mainHandler.post(new MessageRunnable(message, 1));
							break;
					}
				break;
			}
			case 7:
				if (message.what == 1) {
					String obj3 = (String) message.obj;
					int i = message.arg1;
					// obj must be non-null and arg1, the row index, must not be -1, or the message
					// is ignored.
					if (obj3 != null && i != -1) {
						PortfolioActivity portfolioActivity = (PortfolioActivity) target;
						BookmarkHelper bookmarkManager = portfolioActivity.bookmarkManager;
						TouchListView listView = portfolioActivity.listView;
						bookmarkManager.getClass();
						// Holding the list view's monitor keeps other code that also locks on the
						// list view from changing it while the row is looked up and animated.
						synchronized (listView) {
							if (i != -1) {
								try {
									// getChildAt counts visible children only, so arg1 must be a
									// visible position. An out-of-range index gives null, and the
									// resulting exception is logged by the catch below.
									View childAt = listView.getChildAt(i);
									Animation animation = AnimationUtils.loadAnimation(portfolioActivity, cc.quarovo.tdstock.R.anim.p4_order_keypad_professional_activity_animation_0027);
									// The row is given a highlight background and a 300 ms
									// animation whose listener gets both the row and the list,
									// then the row is redrawn.
									animation.setDuration(300L);
									animation.setAnimationListener(new IpoAnimationListener(childAt, listView));
									childAt.setBackgroundColor(portfolioActivity.getResources().getColor(2131099709));
									childAt.setAnimation(animation);
									animation.startNow();
									childAt.invalidate();
								} catch (Exception e) {
									Logger2.logError("BookmarkHelper", "PortItemUpdate: " + e.getMessage(), e);
								}
							}
						}
					}
				}
				break;
			case 8:
					// Values -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE
					// and BUTTON_NEUTRAL. For those, obj is a click listener; what 1 dismisses the
					// dialog in obj; any other what does nothing.
					if (!(message.what == -3 || message.what == -2 || message.what == -1)) {
						if (message.what == 1) {
							((DialogInterface) message.obj).dismiss();
							return;
						}
						return;
					}
				((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) ((WeakReference) target).get(), message.what);
			break;
			case 9: {
				// Kinds 9 to 28 share one pattern: fetch the callback from the target, skip if it
				// is null, and report what 0 as failure with null or what 1 as success with obj
				// cast to the result type. Other what values are ignored.
				TradeCallbackAdapter callback = (TradeCallbackAdapter) ((TradeRequest) target).listener;
				if (callback != null) {
					switch (message.what) {
						case 0:
							callback.onPasswordChangeResult(false, null);
							break;
						case 1:
							callback.onPasswordChangeResult(true, (LoginInfo) message.obj);
							break;
					}
				}
			break;
			}
			case 10: {
				TradeLoginCallback callback = (TradeLoginCallback) ((TradeRequest) target).listener;
				if (callback != null) {
					switch (message.what) {
						case 0:
							callback.onResult(false, null);
							break;
						case 1:
							callback.onResult(true, (TradeLoginResult) message.obj);
							break;
					}
				}
			break;
			}
			case 11: {
				ResultCallback callback = (ResultCallback) ((TradeRequest) target).listener;
				if (callback != null) {
					switch (message.what) {
						case 0:
							callback.onResult(false, null);
							break;
						case 1:
							callback.onResult(true, (ResultInfo) message.obj);
							break;
					}
				}
				break;
			}
			case 12: {
				LocalStore callback = (LocalStore) ((TradeRequest) target).listener;
				if (callback != null) {
					switch (message.what) {
						case 0:
							callback.onResult(false, (AccountSnapshot) null);
							break;
						case 1:
							callback.onResult(true, (AccountSnapshot) message.obj);
							break;
					}
				}
				break;
			}
			case 13: {
				LocalStore callback = (LocalStore) ((TradeRequest) target).listener;
				if (callback != null) {
					switch (message.what) {
						case 0:
							callback.onPortfolioResponse(false, null);
							break;
						case 1:
							callback.onPortfolioResponse(true, (PortfolioResult) message.obj);
							break;
					}
				}
				break;
			}
			case 14: {
				StockDetailCallback stockDetailCallback = ((StockDetailQuoter) target).callback;
				if (stockDetailCallback != null) {
					switch (message.what) {
						case 0:
							stockDetailCallback.onQuoteResult(false, null);
							break;
						case 1:
							stockDetailCallback.onQuoteResult(true, (StockDetailResult) message.obj);
							break;
					}
				}
				break;
			}
			case 15: {
				TradeCallbackAdapter callback = (TradeCallbackAdapter) ((TradeRequest) target).listener;
				if (callback != null) {
					switch (message.what) {
						case 0:
							callback.onResult(false, (AccountSnapshot) null);
							break;
						case 1:
							callback.onResult(true, (AccountSnapshot) message.obj);
							break;
					}
				}
			break;
			}
			case 16: {
				OperationCallback callback = (OperationCallback) ((TradeRequest) target).listener;
				if (callback != null) {
					switch (message.what) {
						case 0:
							callback.onOperationResult(false, null);
							break;
						case 1:
							callback.onOperationResult(true, (QuoteRequest) message.obj);
							break;
					}
				}
				break;
			}
			case 17: {
				QuoteCallback quoteCallback = (QuoteCallback) ((TradeRequest) target).listener;
				if (quoteCallback != null) {
					switch (message.what) {
						case 0:
							quoteCallback.onResult(false, null);
							break;
						case 1:
							quoteCallback.onResult(true, (StockQuoteInfo) message.obj);
							break;
					}
				}
				break;
			}
			case 18: {
				// The callback comes from the SoapRequestManager's extra field rather than a
				// listener field, so it must be a StockDetailCallback for this kind.
				StockDetailCallback callback = (StockDetailCallback) ((SoapRequestManager) target).extra;
				if (callback != null) {
					switch (message.what) {
						case 0:
							callback.onQuoteResult(false, null);
							break;
						case 1:
							callback.onQuoteResult(true, (StockDetailResult) message.obj);
							break;
					}
				}
			break;
			}
			case 19: {
				TradeCallbackAdapter callback = (TradeCallbackAdapter) ((TradeRequest) target).listener;
				if (callback != null) {
					switch (message.what) {
						case 0:
							callback.onEddaResult(false, null);
							break;
						case 1:
							callback.onEddaResult(true, (LoginParams) message.obj);
							break;
					}
				}
			break;
			}
			case 20: {
				DispatchCallback callback = (DispatchCallback) ((TradeRequest) target).listener;
				if (callback != null) {
					switch (message.what) {
						case 0:
							callback.handleEddaEnquiryResult(false, null);
							break;
						case 1:
							callback.handleEddaEnquiryResult(true, (QuoteDetail) message.obj);
							break;
					}
				}
			break;
			}
			case 21: {
				TradeCallbackAdapter callback = (TradeCallbackAdapter) ((TradeRequest) target).listener;
				if (callback != null) {
					switch (message.what) {
						case 0:
							callback.onEdisResult(false, null);
							break;
						case 1:
							callback.onEdisResult(true, (SessionParams) message.obj);
							break;
					}
				}
				break;
			}
			case 22: {
				DispatchCallback callback = (DispatchCallback) ((TradeRequest) target).listener;
				if (callback != null) {
					switch (message.what) {
						case 0:
							callback.handleEddiEnquiryResult(false, null);
							break;
						case 1:
							callback.handleEddiEnquiryResult(true, (OrderDetail) message.obj);
							break;
					}
				}
			break;
			}
			case 23: {
				// The callback here is the SoapSession's connection field, typed as
				// VerifyPasswordCallback.
				VerifyPasswordCallback callback = ((SoapSession) target).connection;
				if (callback != null) {
					switch (message.what) {
						case 0:
							callback.onResult(false, null);
							break;
						case 1:
							callback.onResult(true, (ReflectionResult) message.obj);
							break;
					}
				}
			break;
			}
			case 24: {
				DispatchCallback loginCallback = (DispatchCallback) ((LoginRequest) target).callback;
				if (loginCallback != null) {
					switch (message.what) {
						case 0:
							loginCallback.handleLoginResult(false, null);
							break;
						case 1:
							loginCallback.handleLoginResult(true, (TradeLoginResult) message.obj);
							break;
					}
				}
			break;
			}
			case 25: {
				LoginCallback loginCallback = (LoginCallback) ((TradeRequest) target).listener;
				if (loginCallback != null) {
					switch (message.what) {
						case 0:
							loginCallback.onLoginResult(false, null);
							break;
						case 1:
							loginCallback.onLoginResult(true, (TradeLoginResult) message.obj);
							break;
					}
				}
			break;
			}
			case 26: {
				BiometricNotificationHelper biometricNotificationHelper = ((NavigationRequest) target).callback;
				if (biometricNotificationHelper != null) {
					switch (message.what) {
						case 0:
							// Both outcomes call the same navigation, so this kind ignores whether
							// the request succeeded.
							biometricNotificationHelper.navigateToRealtime();
							break;
						case 1:
							biometricNotificationHelper.navigateToRealtime();
							break;
					}
				}
			break;
			}
			case 27: {
				// Kinds 27 and 28 read the SoapRequestManager's host field, cast to LocalStore or
				// TradeCallbackAdapter depending on the kind.
				LocalStore localStore = (LocalStore) ((SoapRequestManager) target).host;
				if (localStore != null) {
					switch (message.what) {
						case 0:
							localStore.onOrderResult(false, null);
							break;
						case 1:
							localStore.onOrderResult(true, (CancelOrderResult) message.obj);
							break;
					}
				}
			break;
			}
			case 28: {
				TradeCallbackAdapter callback = (TradeCallbackAdapter) ((SoapRequestManager) target).host;
				if (callback != null) {
					switch (message.what) {
						case 0:
							callback.onModifyResult(false, null);
							break;
						case 1:
							callback.onModifyResult(true, (ModifyOrderResult) message.obj);
							break;
					}
				}
			break;
			}
			default: {
				// Any kind not listed above, including negative values, ends here. Its target must
				// therefore be a TradeRequest whose listener is a LocalStore, which receives the
				// order-submit result.
				LocalStore callback = (LocalStore) ((TradeRequest) target).listener;
				if (callback != null) {
					switch (message.what) {
						case 0:
							callback.onSubmitResult(false, null);
							break;
						case 1:
							callback.onSubmitResult(true, (PlaceOrderResult) message.obj);
							break;
					}
				}
			break;
			}
		}
	}

	/**
	 * Builds the kind-7 handler on the given looper, with the portfolio activity as the target
	 * whose list rows get highlighted.
	 */
	public MessageDispatcher(PortfolioActivity activity, Looper looper) {
		super(looper);
		this.kind = 7;
		this.target = activity;
	}

	/**
	 * Builds the kind-8 dialog-button handler on the calling thread's looper. target stays null
	 * until assigned, and a button message (what -1 to -3) before then throws a
	 * NullPointerException in the WeakReference cast's get call.
	 */
	public MessageDispatcher() {
		this.kind = 8;
	}

}
