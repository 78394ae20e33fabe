/*
 * Routes several unrelated jobs through one class; the constructor and kind decide what store,
 * owner and initialized hold. As the kind-3 singleton it takes push messages from FCM or a
 * WebSocket and builds a PageAllInfo. It uses the key set held in store to skip notifications for
 * messages already seen, and records every arrival in tb_message_record. Kind 4 drives a
 * saved-state registry through attach, restore and save, checked against the owner's lifecycle.
 * Kind 5 uses owner as a lock around a listener queue that drainQueue empties. The other kinds
 * receive stock quote results and update the screen held in store, while kind 0 carries a request
 * for WriteCallOperation.
 */
package app.ui2;

import app.base.SoapRequestManager;
import app.notification.DatabaseHelper;
import app.notification.NotificationClientManager;
import app.notification.SharedPrefsManager;
import app.order.StockQuote;
import app.order.TradeBatchRecord;
import app.order.TradeOrder;
import app.stock.StockFragment;
import app.stock.StockInfoClickListener;
import app.stock.StockViewClickListener;
import app.trade.SessionManager;
import app.trade.StockDetailCallback;
import app.trade.StockDetailQuoter;
import app.trade.StockDetailResult;
import app.util2.CommonUtils;
import app.util2.ComponentWrapper;
import client.ClientBroker;
import logging.AppLog;
import page.PageAllInfo;
import push.PushManager;
import push2.PushClient;
import tasks.TaskResult;
import message.PushMessage;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import androidx.lifecycle.v_2;
import androidx.savedstate.Recreator;

import cc.quarovo.tdstock.activity.groups.stock.AShareCurrentStockInfoActivity;
import cc.quarovo.tdstock.trading.Trade_AcctOrderDetailActivity;

import java.util.ArrayDeque;
import java.util.Map;

public final class PushNotificationManager implements StockDetailCallback {
	/**
	 * Lazily created by getInstance; not set by any constructor.
	 */
	public static PushNotificationManager instance;
	/**
	 * Depends on kind: a ComponentWrapper for push, an i0.c_2 registry for kind 4, an ArrayDeque
	 * for kind 5, a click listener or activity for quote kinds, and an H0.f request for kind 0.
	 */
	public Object store;
	/**
	 * Push: store and owner are set up. Kind 4: registry attached. Kind 5: a drain is running.
	 * Quote kinds: the signed-in flag. Kind 0: auto-resolve requested.
	 */
	public boolean initialized;
	public final int kind;
	public Object owner;

	/**
	 * Only kind 5 gets a lock object here; other kinds built this way leave owner null.
	 */
	public PushNotificationManager(int kind) {
		this.kind = kind;
		if (kind == 5) {
			// Lock object for the listener queue
			owner = new Object();
		}
	}

	/**
	 * The instance starts uninitialized, so the first onFcmMessage call creates its store and
	 * context.
	 */
	public static PushNotificationManager getInstance() {
		if (instance == null) {
			instance = new PushNotificationManager(3);
			instance.initialized = false;
		}

		return instance;
	}

	/**
	 * Writes the interface token, then a presence int (1 with the payload, 0 without). It sends
	 * transaction code 1 with flag 1, which is Binder's one-way flag, hence the null reply parcel.
	 */
	public void sendNotificationToRemote(ClientBroker clientBroker, tasks.TaskCompletionSource taskCompletionSource)
			throws RemoteException {
		N1.l_2 payload = (N1.l_2) ((ComponentWrapper) ((H0.f) store).b).target;

		P1.a_2 service = (P1.a_2) ((P1.d_2) clientBroker).r();

		Parcel parcel = Parcel.obtain();
		parcel.writeInterfaceToken(service.b);
		int flag = X1.b_2.a;
		if (payload == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			payload.writeToParcel(parcel, 0);
		}

		// The parcel is recycled even when transact throws; the RemoteException then propagates
		// and the task stays incomplete here.
		try {
			service.a.transact(1, parcel, null, 1);
		} finally {
			parcel.recycle();
		}

		taskCompletionSource.setResult(null);
	}

	public synchronized boolean isExistingMessage(String messageId, String fromType) {
		boolean isExist = ((ComponentWrapper) store).hasMessageKey(messageId);
		AppLog.debug("NotificationClientManager", "Received Message KeyId(" + fromType + "): " + messageId + ", IsExist: " + isExist);
		return isExist;
	}

	/**
	 * A repeated key gets no notification and is recorded with frist "N". A new key shows a
	 * notification, saves its key, and is recorded with "Y". If showing fails, the exception is
	 * logged and nothing is recorded.
	 */
	public synchronized void onReceiveMessage(PageAllInfo pageAllInfo, String fromType, PushClient pushClient) {
		String keyId = (String) pageAllInfo.keyId;
		if (isExistingMessage(keyId, fromType)) {
			insertPushMessage(keyId, (String) pageAllInfo.title, fromType, true);
			return;
		}
		try {
			NotificationClientManager ncManager = new NotificationClientManager((Context) owner);
			ncManager.showNotification(pageAllInfo, pushClient);
			// isMessageSaved runs inside this log string and is what stores the key; dropping the
			// log line would stop later duplicates from being detected.
			AppLog.debug("NotificationClientManager", "Save Message KeyId(" + fromType + ")" + keyId + ", IsSuccess: " + isMessageSaved(keyId));
			insertPushMessage(keyId, (String) pageAllInfo.title, fromType, false);
		} catch (Exception ex) {
			AppLog.exception("NotificationClientManager", "onReceiveMessage: " + ex.getMessage(), ex);
		}
	}

	/**
	 * The first call binds store and owner to this context; later calls keep them even if a
	 * different context is passed. Missing map keys leave the matching fields null.
	 */
	public synchronized void onFcmMessage(Context context, Map<String, String> map) {

		if (!initialized) {
			store = new ComponentWrapper(context);
			initialized = true;
			owner = context;
		}
		SharedPrefsManager.getTdpushInstance().initPrefs(context);
		String key_id = map.get("id");
		String msg_title = map.get("title");
		String message_id = map.get("messageid");
		String message_type_id = map.get("messagetypeid");
		String sound = map.get("sound");

		String play = map.get("play");
		PageAllInfo pageAllInfo = new PageAllInfo(7, false);
		pageAllInfo.keyId = key_id;
		pageAllInfo.title = msg_title;
		pageAllInfo.sound = sound;
		pageAllInfo.play = play;
		pageAllInfo.messageId = message_id;
		pageAllInfo.messageTypeId = message_type_id;
		onReceiveMessage(pageAllInfo, "FCM", null);
		AppLog.info("NotificationClientManager", "FCM to job schedule our job Service.....");
		// Scheduling happens after the message is handled, including for duplicates.
		PushManager.getInstance().scheduleJob((Context)owner);
	}
	/**
	 * Does not set up store or owner itself; it relies on the state prepared by onFcmMessage. The
	 * push client is passed on to the notification.
	 */
	public synchronized void onWebSocketMessage(PushMessage message, PushClient pushClient) {
		PageAllInfo pageAllInfo = new PageAllInfo(7, false);
		pageAllInfo.keyId = message.id;
		pageAllInfo.title = message.title;
		pageAllInfo.messageId = message.messageId;
		pageAllInfo.messageTypeId = message.messageTypeId;
		pageAllInfo.sound = message.sound;
		pageAllInfo.play = message.play;
		onReceiveMessage(pageAllInfo, "WebSocket", pushClient);
	}

	/**
	 * The owner must still be in the INITIALIZED lifecycle state. The Recreator observer is added
	 * before the registry's observer, and a second attach is rejected through registry.b.
	 */
	public void attachSavedStateRegistry() {
		androidx.lifecycle.t_2 owner = (androidx.lifecycle.t_2) this.owner;
		androidx.lifecycle.o_2 lifecycle = owner.getLifecycle();
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lifecycle, "owner.lifecycle");
		if (((v_2) lifecycle).b != androidx.lifecycle.n_2.INITIALIZED) {
			throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
		}
		lifecycle.a(new Recreator((i0.d_2) owner));
		i0.c_2 registry = (i0.c_2) this.store;
		registry.getClass();
		if (registry.b) {
			throw new IllegalStateException("SavedStateRegistry was already attached.");
		}
		lifecycle.a(new L.n_2(registry, 1));
		registry.b = true;
		initialized = true;
	}

	/**
	 * Attaches first when needed. Rejects restoring once the lifecycle state passes the a(STARTED)
	 * check, before attach, or a second time.
	 */
	public void performRestore2(Bundle bundle) {
		if (!initialized) {
			attachSavedStateRegistry();
		}
		androidx.lifecycle.t_2 owner = (androidx.lifecycle.t_2) this.owner;
		androidx.lifecycle.o_2 lifecycle = owner.getLifecycle();
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lifecycle, "owner.lifecycle");
		v_2 lifecycleRegistry = (v_2) lifecycle;
		if (lifecycleRegistry.b.a(androidx.lifecycle.n_2.STARTED)) {
			String msg = "performRestore cannot be called when owner is " + lifecycleRegistry.b;
			throw new IllegalStateException(msg.toString());
		}
		i0.c_2 savedStateRegistry = (i0.c_2) this.store;
		if (!savedStateRegistry.b) {
			throw new IllegalStateException("You must call performAttach() before calling performRestore(Bundle).");
		}
		if (savedStateRegistry.d) {
			throw new IllegalStateException("SavedStateRegistry was already restored.");
		}
		// A null bundle, or one without this key, leaves the restored state null.
		savedStateRegistry.c = bundle != null ? bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key") : null;
		savedStateRegistry.d = true;
	}

	/**
	 * Starts from restored state not yet consumed, then lets each registered provider overwrite
	 * its own key. Nothing is written to outBundle when the result is empty.
	 */
	public void performSave(Bundle outBundle) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(outBundle, "outBundle");
		i0.c_2 savedStateRegistry = (i0.c_2) this.store;
		savedStateRegistry.getClass();
		Bundle bundle = new Bundle();
		Bundle bundle2 = savedStateRegistry.c;
		if (bundle2 != null) {
			bundle.putAll(bundle2);
		}

		m.f map = savedStateRegistry.a;
		map.getClass();
		m.d_2 iterator = new m.d_2(map);
		map.c.put(iterator, false);
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			bundle.putBundle((String) entry.getKey(), ((i0.b_2) entry.getValue()).a());
		}
		if (!bundle.isEmpty()) {
			outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle);
		}
	}
	/**
	 * Trimming and insertion share one transaction. A failing trim query is only logged, and the
	 * insert still runs.
	 */
	public void insertPushMessage(String keyId, String message, String type, boolean isFrist) {

		String receiveTime = AppLog.now();
		String frist = isFrist ? "N" : "Y";
		// A null key is stored as an empty string so the column is never null.
		String keyID = keyId == null ? "" : keyId;
		ComponentWrapper wrapper = (ComponentWrapper) store;
		SQLiteDatabase database = null;
		long id = -1L;
		try {
			database = ((DatabaseHelper) wrapper.target).getWritableDatabase();
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("key_id", keyID);
			values.put("from_type", type);
			values.put("frist", frist);
			values.put("time", receiveTime);
			values.put("message", message);
			try {
				Cursor cursor = database.rawQuery("select max(id), count(*) from tb_message_record", null);
				if (cursor != null) {
					cursor.moveToPosition(0);
					int maxId = cursor.getInt(0);
					int count = cursor.getInt(1);
					// Drop the oldest records once the table holds 150 rows
					if (count >= 150) {
						AppLog.info("SqliteHelper", "insertPushMessage: maxId=" + maxId + ", count=" + count + ", del="
								+ database.delete("tb_message_record", "id <= " + (maxId - 149), null));
					}
					cursor.close();
				}
			} catch (Exception e) {
				AppLog.error("SqliteHelper", "insertPushMessage RawQuery logic exception: " + e.toString());
				e.printStackTrace();
			}
			id = database.insert("tb_message_record", null, values);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			AppLog.error("SqliteHelper", "insertPushMessage Exception: " + e.toString());
			e.printStackTrace();
		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached; otherwise the
			// trim and the insert both roll back.
			if (database != null && database.inTransaction()) {
				database.endTransaction();
			}
			ComponentWrapper.closeDatabase(database);
		}
		// id stays -1 when any step before the insert failed.
		boolean success = id != -1;
		String log = "PushMsgHistory [id=" + 0 + ", keyId=" + keyID + ", fromType=" + type + ", frist=" + frist
				+ ", receiveTime=" + receiveTime + ", message=" + message + "]";
		AppLog.debug("NotificationClientManager", success +": "+log);
	}
	/**
	 * Stores the key; the result is what the receive log reports as IsSuccess.
	 */
	public synchronized boolean isMessageSaved(String messageId) {
		return ((ComponentWrapper) this.store).insertMessageKey(messageId);
	}

	/**
	 * Requires the kind-5 lock; the deque is created on first use.
	 */
	public void enqueue(tasks.OnCompleteListener listener) {
		synchronized (owner) {
			if ((ArrayDeque) store == null) {
				this.store = new ArrayDeque();
			}

			((ArrayDeque) store).add(listener);
		}
	}

	/**
	 * Each branch first clears its busy state and releases the request helper. It then shows the
	 * same generic error string on failure, or acts on status "0". For any other status it shows
	 * the server message, falling back to that string when the message is empty.
	 */
	@Override
	public void onQuoteResult(boolean success, StockDetailResult result) {
		switch (this.kind) {
			case 1:
				AShareCurrentStockInfoActivity activity1 = ((StockInfoClickListener) store).activity;
				activity1.loading = false;

				if (activity1.progressDialog2 != null && activity1.progressDialog2.isShowing()) {
					activity1.progressDialog2.dismiss();
				}

				((StockDetailQuoter) owner).release();
				if (!success) {
					CommonUtils.showMessageDialog(activity1.getDialogContext(), activity1.getString(2131886280), null, false, null);
				} else if (result.status.equals("0")) {
					StockQuote quote1 = result.quote;
					// Signed in uses the previous close as the order amount, otherwise the current
					// price; for example, previousClose "10.2" and price "10.5" give "10.2" when
					// signed in.
					String oldPri1 = initialized ? quote1.previousClose : quote1.price;
					Intent intent1 = new Intent();
					TradeOrder order1 = new TradeOrder("", quote1.symbol, quote1.name, quote1.exchange);
					order1.setContract("0", "0", quote1.volume);
					order1.side = "B";
					order1.setAmount(oldPri1);
					order1.currency = quote1.open;
					// rate depends on the symbol and the application's server port.
					order1.rate = SessionManager.getLoginMode(quote1.symbol, cc.quarovo.tdstock.ITDLApplication.instance.getServerPort());
					order1.setPrice(quote1.decimals);
					intent1.putExtra("StockOrderRequestInfo", order1);
					intent1.putExtra("StockViewInfo", quote1);
					SessionManager.clearCachedCodes();
					activity1.SwitchForwardActivity(SessionManager.getTradePageClass(), intent1);
				} else {
					// Status "-1" resets the session before the message is shown.
					if (result.status.equals("-1")) {
						SessionManager.resetAllInfo();
					}

					String msg1 = result.message;
					if (msg1.equals("")) {
						msg1 = activity1.getString(2131886280);
					}

					CommonUtils.showMessageDialog(activity1.getDialogContext(), msg1, null, false, null);
				}
				break;
			// Same flow as kind 1, but places a buy order in the fragment instead of opening the
			// trade page.
			case 2:
				StockFragment fragment = (StockFragment) ((StockViewClickListener) store).target;
				fragment.updating = false;
				if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
					fragment.progressDialog.dismiss();
				}

				((StockDetailQuoter) owner).release();
				if (!success) {
					CommonUtils.showMessageDialog(fragment.getActivityContext(), fragment.getString(2131886280), null, false, null);
				} else if (result.status.equals("0")) {
					StockQuote quote = result.quote;
					String oldPri = initialized ? quote.previousClose : quote.price;
					fragment.placeOrder("B", oldPri, quote);
				} else {
					if (result.status.equals("-1")) {
						SessionManager.resetAllInfo();
					}

					String msg = result.message;
					if (msg.equals("")) {
						msg = fragment.getString(2131886280);
					}

					CommonUtils.showMessageDialog(fragment.getActivityContext(), msg, null, false, null);
				}
				break;
			// Here owner is a SoapRequestManager. Status "-1" does not reset the session in this
			// branch.
			case 6:
				Trade_AcctOrderDetailActivity activity6 = (Trade_AcctOrderDetailActivity)store;
				((SoapRequestManager) owner).releaseReference();

				if (!success) {
					String string = activity6.getString(2131886280);
					int count6 = Trade_AcctOrderDetailActivity.MAX_FILTER_INDEX;
					activity6.showInfo(string);
				} else {
					String status = result.status;
					StockQuote quote7 = result.quote;
					if (status.equals("0")) {
						// Signed in opens the order keypad; otherwise the modify keypad opens for
						// the record at currentIndex. awaitingQuote is cleared only on this path.
						if (initialized) {
							TradeBatchRecord tradeBatchRecord = (TradeBatchRecord) activity6.filterList
									.get(activity6.currentIndex);
							activity6.openOrderKeypad(quote7);
						} else {
							TradeBatchRecord tradeBatchRecord = (TradeBatchRecord) activity6.filterList
									.get(activity6.currentIndex);
							activity6.openModifyKeypad(tradeBatchRecord, quote7);
						}

						activity6.awaitingQuote = false;
					} else {
						String string4 = result.message;
						if (string4.equals(""))
							string4 = activity6.getString(2131886280);
						int count7 = Trade_AcctOrderDetailActivity.MAX_FILTER_INDEX;
						activity6.showInfo(string4);
					}
				}
				break;
			// Like kind 6, but owner is a StockDetailQuoter and status "-1" resets the session
			// after the message.
			default:
				Trade_AcctOrderDetailActivity activity = (Trade_AcctOrderDetailActivity)store;
				((StockDetailQuoter) owner).release();

				if (!success) {
					String msg2 = activity.getString(2131886280);
					int count5 = Trade_AcctOrderDetailActivity.MAX_FILTER_INDEX;
					activity.showInfo(msg2);
				} else {
					String status3 = result.status;
					StockQuote quote = result.quote;
					if (status3.equals("0")) {
						if (initialized) {
							TradeBatchRecord tradeBatchRecord1 = (TradeBatchRecord)activity.filterList
									.get(activity.currentIndex);
							activity.openOrderKeypad(quote);
						} else {
							TradeBatchRecord tradeBatchRecord1 = (TradeBatchRecord)activity.filterList
									.get(activity.currentIndex);
							activity.openModifyKeypad(tradeBatchRecord1, quote);
						}

						activity.awaitingQuote = false;
					} else {
						String string4 = result.message;
						if (string4.equals("")) {
							string4 = activity.getString(2131886280);
						}

						int count4 = Trade_AcctOrderDetailActivity.MAX_FILTER_INDEX;
						activity.showInfo(string4);
						if (result.status.equals("-1")) {
							SessionManager.resetAllInfo();
						}
					}
				}
		}
	}

	/**
	 * Only one drain runs at a time: initialized marks it, and a second caller returns at once.
	 * Listeners are polled under the lock but called outside it, so enqueue is not blocked during
	 * callbacks. Listeners added during a drain run in the same loop.
	 */
	public void drainQueue(TaskResult taskResult) {
		synchronized (owner) {
			if ((ArrayDeque)store == null || initialized) {
				return;
			}

			initialized = true;
		}

		while (true) {
			tasks.OnCompleteListener listener;
			synchronized (owner) {
				listener = (tasks.OnCompleteListener) ((ArrayDeque)store).poll();
				if (listener == null) {
					// The flag is cleared under the lock at the moment the queue is seen empty, so
					// a later drainQueue call can start again.
					initialized = false;
					return;
				}
			}

			listener.onComplete(taskResult);
		}
	}

	/**
	 * Kind 4: owner is the saved-state owner and the registry starts fresh and unattached.
	 */
	public PushNotificationManager(i0.d_2 owner) {
		this.kind = 4;
		this.owner = owner;
		this.store = new i0.c_2();
	}

	/**
	 * Kind 0: auto-resolve counts only when a feature list exists, e.g. null features with
	 * autoResolve true gives false.
	 */
	public PushNotificationManager(H0.f holderRequest, K1.d_2[] requiredFeatures, boolean autoResolve) {
		this.kind = 0;
		this.store = holderRequest;
		this.owner = requiredFeatures;
		this.initialized = requiredFeatures != null && autoResolve;
	}

	/**
	 * Quote kinds: signedIn is kept in initialized and later chooses prices and keypads.
	 */
	public PushNotificationManager(View.OnClickListener stockInfoClickListener, Object owner, boolean signedIn, int kind) {
		this.kind = kind;
		this.store = (View.OnClickListener) stockInfoClickListener;
		this.owner = owner;
		this.initialized = signedIn;
	}

}
