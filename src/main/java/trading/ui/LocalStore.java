/*
 * Bundles several unrelated roles behind one object: the int type picks the role, and owner and
 * data are untyped slots that each role casts in its own way. As a store it keeps stock diary rows
 * and local and server bookmark tables in SQLite through a DatabaseHelper held in owner. Each such
 * method opens a readable or writable handle into data, works on it and closes the helper in a
 * finally block, so no connection is kept between calls. It also saves an installation record as a
 * JSON file whose path is cached in data. The remaining methods are result callbacks for trading
 * requests, password or biometric prompts and dialogs, and r adjusts window insets for a ViewPager
 * or a bottom sheet view.
 */
package trading.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import adui.ActionDialog;
import adui.ActionDialogListener;
import adui.ConfirmListener;
import adui.MessageDialog;

import auth.AuthDialog;
import app.auth.ResultSupplier;
import app.base.SoapRequestManager;
import app.bookmark2.BookmarkManager;
import app.callback2.ForwardingCallback;
import app.notification.DatabaseHelper;
import app.order.StockQuote;
import app.portfolio.TradeRequest;
import app.solver.TextBuilder;
import app.text2.ItemBean;
import app.trade.AccountSnapshot;
import app.trade.CancelOrderResult;
import app.trade.LoginCallback;
import app.trade.OperationCallback;
import app.trade.PlaceOrderResult;
import app.trade.PortfolioResult;
import app.trade.QuoteRequest;
import app.trade.ReflectionResult;
import app.trade.SessionManager;
import app.trade.SoapSession;
import app.trade.StockDetailCallback;
import app.trade.StockDetailResult;
import app.trade.TradeGetStockQuoteTask;
import app.trade.TradeLoginResult;
import app.trade.VerifyPasswordCallback;

import logging.Logger2;
import provider.ContextHolder;
import logging.ErrorLogger;
import y1.ConnectionFactory;
import app.auth.AuthCallback;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.model.UserLoginInfo;
import cc.quarovo.tdstock.trading.Trade_2faOTPActivity;
import cc.quarovo.tdstock.trading.Trade_AcctHold_SubActivity;
import cc.quarovo.tdstock.trading.Trade_AcctOrderDetailActivity;
import cc.quarovo.tdstock.trading.Trade_AcctPortfolio_SubActivity;
import cc.quarovo.tdstock.trading.Trade_DeviceRegistrationActivity;
import cc.quarovo.tdstock.trading.Trade_EDDAApplyActivity;
import cc.quarovo.tdstock.trading.Trade_EDDISaveActivity;
import cc.quarovo.tdstock.trading.Trade_EIPOActivity;
import cc.quarovo.tdstock.trading.Trade_IPOOrderDetailActivity;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;
import cc.quarovo.tdstock.trading.Trade_ModifyKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_NewIPODetailActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;
import cc.quarovo.tdstock.trading.Trade_ResetPasswordConfirmActivity;
import cc.quarovo.tdstock.trading.Trade_Transaction_recordActivity;

import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each constructor fixes one role. The Context constructor sets type 26 with a DatabaseHelper, the
 * K2.g_2 constructor sets 23 for the installation file, and the ViewPager constructor sets 22 with
 * a scratch Rect. The other two take type, data and owner from the caller. Callback methods switch
 * on type and send any value they do not list to their default branch. An instance must therefore
 * be built with the type that matches its owner's class, otherwise the casts in that branch throw
 * ClassCastException.
 */
public final class LocalStore implements LoginCallback,  StockDetailCallback,  ResultSupplier,  VerifyPasswordCallback,  ActionDialogListener,  ConfirmListener,  OperationCallback,  L.w_2,  AuthCallback {
    // Set once the items of the old subscription table have been moved to the local bookmarks
    public static boolean oldVersionMigrated;
    // Selects which of the merged behaviours this instance provides
    public final int type;
    /**
     * Holds whatever the current role needs: the SQLiteDatabase from the latest
     * openReadableDatabase or openWritableDatabase call, the cached installation File, the scratch
     * Rect for ViewPager insets, or the request, view, dialog or key alias that a callback casts.
     * Each database open overwrites it. Database methods on one instance therefore share it, and
     * only the synchronized ones are kept from interleaving with one another.
     */
    public Object data;
    /**
     * Holds the object the role works against: the DatabaseHelper, the K2.g_2 object, the
     * ViewPager, the initial padding holder for the bottom sheet case, or the activity whose UI a
     * callback updates. Being final, it ties one instance to one role for its whole life.
     */
    public final Object owner;

	/**
	 * Shows the error as a toast in the screen picked by type. Type 9 uses a long toast and then
	 * resets the login screen. Types 5, 6 and 11 only show the toast. Every other type is treated
	 * as the professional order keypad.
	 */
	@Override
	public void onAuthError(final String errorMessage) {
		switch(this.type) {
			case 5:
				Toast.makeText((Trade_EDDAApplyActivity) this.owner, errorMessage, Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText((Trade_EDDISaveActivity) this.owner, errorMessage, Toast.LENGTH_SHORT).show();
				break;
			case 9:
				Toast.makeText((Trade_LoginActivity) this.owner, errorMessage, Toast.LENGTH_LONG).show();
				final String hash = Trade_LoginActivity.loginAccount;
				((Trade_LoginActivity) this.owner).resetLogin();
				break;
			case 11:
				Toast.makeText((Trade_ModifyKeypadActivity) this.owner, errorMessage, Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText((Trade_OrderKeypadProfessionalActivity) this.owner, errorMessage, Toast.LENGTH_SHORT).show();
		}
    }

    /**
     * Brings the cached name and adapter of one server bookmark row in line with info. The row is
     * matched on item_code equal to info.name and typeid equal to info.index. The stored values
     * are read first, and the write is skipped only when both already equal info.label and
     * info.type. In every other case, including no matching row or a failed read, an UPDATE runs,
     * and it changes nothing when no row matches. A null info returns at once without touching the
     * database.
     */
    public void updateItemName(final ItemBean info) {
        if ( info == null ) {
            return;
        }
        boolean unchanged = false;
        try {
            String itemNameDB = null;
            String adapterDB = null;
            this.openReadableDatabase();

            SQLiteDatabase db = (SQLiteDatabase) this.data;
            String[] columns = new String[]{"item_name","item_adapter"};
            // typeid is formatted into the SQL text as an int, while the code is bound as a
            // parameter. For info.index 1 and info.name "700" the selection becomes item_code=?
            // and typeid=1, with "700" bound to the placeholder.
            String selection = String.format("item_code=? and typeid=%d", info.index);
            // The distinct query can return several rows for one code and type, but only the first
            // one read is compared below.
            Cursor cursor = db.query(true, "bookmarkrecord_server",columns, selection, new String[]{String.valueOf(info.name)}, null, null, null, null);

            if ( cursor != null && cursor.getCount() >= 1 ) {
                cursor.moveToFirst();
                itemNameDB = cursor.getString(0);
                adapterDB = cursor.getString(1);
            }

            cursor.close();

            // Nothing to update when the stored name and adapter are already current
            unchanged = itemNameDB != null && adapterDB != null && adapterDB.equals(info.type) && itemNameDB.equals(info.label);
        }
        catch(final Exception ex) {
            Logger2.error("a", "UpdateLocalItemName=>Exception: " + ex.toString());
            ex.printStackTrace();
        }
        finally {
            // The read connection is closed here, before the write path opens a new writable
            // handle, so the two phases never share a handle.
            this.closeHelper();
        }
        if (unchanged) {
            return;
        }

        // Reached whenever the stored values differ or could not be read; the values about to be
        // written are logged first under the tag "a".
        ErrorLogger.appendAndLog(new StringBuilder("UpdateLocalItemName=>").append(info.index).append(",").append(info.name).append(",").append(info.label).append(","), info.type, "a");
        try {
            // Only item_name and item_adapter are set, so item_index, typeid and item_code of the
            // matched row stay as they were.
            final ContentValues dbSession = new ContentValues();
            dbSession.put("item_name", info.label);
            dbSession.put("item_adapter", info.type);

            this.openWritableDatabase();
            ((SQLiteDatabase) this.data).update("bookmarkrecord_server", dbSession, String.format("item_code=? and typeid=%d", info.index), new String[]{String.valueOf(info.name)});
            dbSession.clear();
        }
        catch(final Exception ex) {
            String js_ouput_string2= "UpdataLocalItemName=>Exceptioin: " + ex.toString();
            Logger2.error("a", js_ouput_string2);
            ex.printStackTrace();
        }
        finally {
            this.closeHelper();
        }
    }

    /**
     * Closes the helper and then the handle last stored in data. data keeps the reference to the
     * closed handle afterwards, so callers must reopen through openReadableDatabase or
     * openWritableDatabase before any further query.
     */
    public void closeDatabase() {
        this.closeHelper();
        if (((SQLiteDatabase) this.data != null)) {
            ((SQLiteDatabase) this.data).close();
        }
    }

    /**
     * Each database method here calls this from a finally block, so a failure inside a query still
     * releases the helper. owner must be the DatabaseHelper set by the Context constructor; a null
     * owner makes this a no-op.
     */
    public void closeHelper() {
        if (((DatabaseHelper) this.owner != null)) {
            ((DatabaseHelper) this.owner).close();
        }
    }

    /**
     * Deletes the diary row whose recno matches. The int is concatenated into the WHERE clause, so
     * 42 gives recno=42, and a recno with no row deletes nothing. It is synchronized like
     * saveDiaryRecord, so a delete and a save on one instance never overlap on the shared data
     * handle. Failures are not caught here and reach the caller after the helper is closed.
     */
    public synchronized void deleteDiaryRecord(final int recno) {
        try {
            this.openWritableDatabase();
            ((SQLiteDatabase) this.data).delete("f_stockdiary", "recno" + "=" + recno, null);
        }
        finally {
            this.closeHelper();
        }
    }

    /**
     * Builds the installation file path once and caches it in data. The file sits in the directory
     * returned by getFilesDir on the owner's field a. Its name is "PersistedInstallation."
     * followed by the value of c() and ".json". a() is called on the owner before that field is
     * read.
     */
    public java.io.File getInstallationFile() {
        // The unlocked check skips locking once the path exists. The second check inside the lock
        // stops two threads that both saw null from building the path twice.
        if (( this.data == null )) {
            synchronized(this) {
                if (( this.data == null )) {
                    ((K2.g_2) this.owner).a();
                    final java.io.File file = ((K2.g_2) this.owner).a.getFilesDir();
                    this.data = new java.io.File(file, "PersistedInstallation" + "." + ((K2.g_2) this.owner).c() + ".json");
                }
            }
        }
        return (java.io.File) this.data;
    }

    /**
     * Returns every diary row for one stock code. Rows come newest input_date first and, within
     * one date, highest recno first. Each element is a String[5] holding recno, input_date,
     * lotsize, price and desc_content, all read as strings, so callers must parse the numbers
     * back. A stock with no rows yields an empty Vector, not null.
     */
    public Vector getDiaryRecords(final String stockCode) {
        final Vector result = new Vector();
        try {
            this.openReadableDatabase();
            // A null stockCode is queried as the empty string, so it matches only rows stored with
            // an empty code instead of failing on a null binding.
            final Cursor cursor = ((SQLiteDatabase) this.data).query(true, "f_stockdiary", new String[] { "recno", "input_date", "lotsize", "price", "desc_content" }, "stockcode" + "= ?", new String[] { (stockCode != null) ? stockCode : "" }, null, null, " input_date  desc, recno desc", null);
            if ((cursor != null) && (cursor.getCount() >= 1)) {
                while (cursor.moveToNext()) {
                    final String[] record = new String[5];
                    for (int column = 0; column < 5; ++column) {
                        record[column] = cursor.getString(column);
                    }
                    result.add(record);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        finally {
            this.closeHelper();
        }
        return result;
    }

    /**
     * Serialises the installation fields into one JSON object, with keys that readInstallation
     * reads back by the same names. The text is written to a temporary file in the files directory
     * first and then renamed onto the path from getInstallationFile. The target is therefore
     * replaced only after the whole content has been written. JSON and IO failures, including a
     * rename that returns false, end in the empty catch, so the method returns normally in every
     * case.
     */
    public void saveInstallation(final q3.a_2 installation) {
        try {
            final JSONObject installationJson = new JSONObject();
            installationJson.put("Fid", installation.a);
            installationJson.put("Status", TextBuilder.statusName(installation.b));
            installationJson.put("AuthToken", installation.c);
            installationJson.put("RefreshToken", installation.d);
            installationJson.put("TokenCreationEpochInSecs", installation.f);
            installationJson.put("ExpiresInSecs", installation.e);
            installationJson.put("FisError", installation.g);
			((K2.g_2) this.owner).a();
            // Creating the temporary file in the same directory as the target keeps the later
            // rename inside one directory.
            final File installationFile = File.createTempFile("PersistedInstallation", "tmp", ((K2.g_2) this.owner).a.getFilesDir());
            try (FileOutputStream outputStream = new FileOutputStream(installationFile)) {
                // The JSON text is encoded as UTF-8 bytes, and the try-with-resources closes the
                // stream before the rename below.
                outputStream.write(installationJson.toString().getBytes("UTF-8"));
            }
            if(  installationFile.renameTo(this.getInstallationFile()) ) {
                return;
            }
            throw new IOException("unable to rename the tmpfile to PersistedInstallation");
        }
        catch(final JSONException | IOException exception) {
        }
    }

	/**
	 * Inserts or updates one diary row, depending on recno. A recno above 0 updates that row and
	 * returns the number of rows changed, which is 0 when no row has that recno. A recno of 0 or
	 * below inserts a new row and returns its row id, or -1 when the insert fails. A null
	 * description is stored as an empty string.
	 */
	public synchronized long saveDiaryRecord( int recno, String stockCode, String inputDate, int lotsize,  double price, String description) {
        long code = -1;
		try {
			final ContentValues dbSession = new ContentValues();
			dbSession.put("stockcode",stockCode);
			dbSession.put("input_date",inputDate);
			dbSession.put("lotsize",lotsize);
			dbSession.put("price",price);
            final String memo = description != null ? description : "";
			dbSession.put("desc_content", memo);
			this.openWritableDatabase();
			// When the handle or helper is missing or the database is not open, neither write runs
			// and the method returns -1, as it does for a failed insert.
			if ((((SQLiteDatabase) this.data == null) || (((DatabaseHelper) this.owner == null) || !((SQLiteDatabase) this.data).isOpen()))) {
				code = -1;
			}
            else if (recno > 0) {
                Logger2.debug("a", "ready to upate a record to stock diary which recno is " + recno);
                code = ((SQLiteDatabase) this.data).update("f_stockdiary", dbSession, "recno" + "=" + recno, null);
            }
            else if ( recno <= 0 ){
                Logger2.debug("a", "ready to insert a record to stock diary");
                code = ((SQLiteDatabase) this.data).insert("f_stockdiary",null,dbSession);
                Logger2.debug("a", "have inserted a record to stock diary and the recno is " + code);
            }
        }
		finally {
			this.closeHelper();
		}
        return code;
	}

    /**
     * Replaces data with a readable handle from the helper. Every caller pairs it with closeHelper
     * in a finally block.
     */
    public void openReadableDatabase() {
        this.data = ((DatabaseHelper) this.owner).getReadableDatabase();
    }

    /**
     * Replaces data with a writable handle, with the same pairing rule as the readable open.
     */
    public void openWritableDatabase() {
        this.data = ((DatabaseHelper) this.owner).getWritableDatabase();
    }

    /**
     * Loads the installation record from its file. A missing, unreadable or malformed file is
     * replaced by an empty JSON object, so every field falls back to its default: null strings, 0
     * times and raw status 0. The raw status is used as an index into the array from
     * TextBuilder.statusValues(5). A mapped status of 0 throws a NullPointerException instead of
     * returning a record.
     */
    public q3.a_2 readInstallation() {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[16384];
        JSONObject installationJson;
        try (final FileInputStream fileInputStream = new FileInputStream(this.getInstallationFile())) {
            while (true) {
                // Reads in chunks of 16384 bytes and appends each chunk to the in-memory buffer. A
                // read returning a negative count marks the end of the stream, and only then is
                // the whole text parsed.
                final int lengthRead = fileInputStream.read(buffer, 0, 16384);
                if (lengthRead < 0) {
                    installationJson = new JSONObject(byteArrayOutputStream.toString());
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, lengthRead);
            }
        }
        catch(final IOException | JSONException exception) {
            installationJson = new JSONObject();
        }

        final String fid = installationJson.optString("Fid", null);
        final int rawStatus = installationJson.optInt("Status", 0);
        final String authToken = installationJson.optString("AuthToken", null);
        final String refreshToken = installationJson.optString("RefreshToken", null);
        final long tokenCreationEpochInSecs = installationJson.optLong("TokenCreationEpochInSecs", 0L);
        final long expiresInSecs = installationJson.optLong("ExpiresInSecs", 0L);
        final String fisError = installationJson.optString("FisError", null);
        final int[] statusValues = TextBuilder.statusValues(5);
        // The stored integer is not used directly; it is converted to a status value through the
        // lookup array, so the stored integer and the returned status are distinct values.
        final int status = statusValues[rawStatus];
        if (status == 0) {
            throw new NullPointerException("Null registrationStatus");
        }
        String missingProperties = "";
        if (status == 0) {
            missingProperties += " registrationStatus";
        }
        if (!missingProperties.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missingProperties);
        }
		// The constructor receives expiresInSecs before tokenCreationEpochInSecs, which is the
		// reverse of the order they are read above. Any change to this call must keep the argument
		// positions in step with the constructor.
		return new q3.a_2(fid, status, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
    }

    /**
     * Type 13 handles confirmation on the new IPO detail screen. It clears confirmShown and
     * refuses with an info box when the app is neither in secondary mode nor logged in. Otherwise
     * it either asks for the trading password or submits directly. Any other type removes the
     * biometric key whose alias is the String in data and returns to the trade login screen.
     */
    @Override
    public void onConfirm() {
		switch(this.type) {
			case 13:
				((Trade_NewIPODetailActivity) this.owner).confirmShown = false;
				if (!SessionManager.isSecondaryMode && !((cc.quarovo.tdstock.ITDLApplication) ((Trade_NewIPODetailActivity) this.owner).session).isLoggedIn()) {
					((Trade_NewIPODetailActivity) this.owner).showInfoBox(((Trade_NewIPODetailActivity) this.owner).getString(R.string._880_R));
				} else {
					final ProgressDialogHolder pwCallback = new ProgressDialogHolder(this, 2);
					// A missing pwdSettingYesNo preference counts as true, so the password dialog
					// is the default path, and ProgressDialogHolder with code 2 receives the
					// entered password.
					final boolean isPasswordSet = SessionManager.sharedPrefs.getBoolean("pwdSettingYesNo", true);
					if (isPasswordSet) {
						((Trade_NewIPODetailActivity) this.owner).showPasswordDialog(pwCallback, ((Trade_NewIPODetailActivity) this.owner).needsSetup);
					} else {
						// With the preference off, the order is submitted at once with an empty
						// string as the second argument and the String in data as the last.
						Trade_NewIPODetailActivity.submitOrder(((Trade_NewIPODetailActivity) this.owner), "",((Trade_NewIPODetailActivity) this.owner).newIpoFilter, ((String) this.data));
					}
				}
				break;
			default:
				app.auth.BiometricHelper.getInstance().removeKey(((String) this.data));
				((Trade_ResetPasswordConfirmActivity) this.owner).goToTradeLogin();
		}
    }

    /**
     * Handles a failed password or biometric prompt for the screen picked by type. Types 5 and 6
     * clear needsSetup, hide the View held in data and show the error in a message dialog. Type 11
     * toggles the modify keypad first, and the default branch finishes password input on the
     * professional keypad, before the error is shown.
     */
    @Override
    public void onPromptFailed(final String errorMessage) {
		switch(this.type) {
			case 5:
				((Trade_EDDAApplyActivity) this.owner).needsSetup = false;
				((View) this.data).setVisibility(View.GONE);
				((Trade_EDDAApplyActivity) this.owner).showMessageDialog(errorMessage, null);
				break;
			case 6:
				((Trade_EDDISaveActivity) this.owner).needsSetup = false;
				((View) this.data).setVisibility(View.GONE);
				((Trade_EDDISaveActivity) this.owner).showMessageDialog(errorMessage, null);
				break;
			case 9:
				Toast.makeText((Trade_LoginActivity) this.owner, errorMessage, Toast.LENGTH_SHORT).show();
				final String hash = Trade_LoginActivity.loginAccount;
				// The auth dialog is closed only when it exists and is not already closed, so
				// close is never called twice on it.
				if (((Trade_LoginActivity) this.owner).authDialog != null && !((Trade_LoginActivity) this.owner).authDialog.closed) ((Trade_LoginActivity) this.owner).authDialog.close(false, false);
				// The static account and password shared by the login screen are cleared before
				// handleLoginResponse runs, so that handler sees no stored credentials.
				Trade_LoginActivity.loginAccount = null;
				Trade_LoginActivity.loginPassword = null;
				((Trade_LoginActivity) this.owner).handleLoginResponse();
				break;
			case 11:
				Trade_ModifyKeypadActivity.toggleKeypad((Trade_ModifyKeypadActivity) this.owner);
				((Trade_ModifyKeypadActivity) this.owner).showMessageDialog(errorMessage, null);
				break;
			default:
				Trade_OrderKeypadProfessionalActivity.finishPasswordInput((Trade_OrderKeypadProfessionalActivity) this.owner);
				((Trade_OrderKeypadProfessionalActivity) this.owner).showMessageDialog(errorMessage, null);
		}
    }

    /**
     * Handles a login reply for the one-time-password screen (type 0) or the device registration
     * screen (any other type). When the request succeeded, status "3" starts the trading session
     * and offers the redirect dialog. Any other status clears the request's finder and shows the
     * broker message. A failed request shows the generic error text.
     */
    @Override
    public void onLoginResult( final boolean isSuccess, final TradeLoginResult loginResult) {
		switch(this.type) {
			case 0:
				((Trade_2faOTPActivity) this.owner).busy = false;
				if (isSuccess) {
					String statusCode = loginResult.statusCode;
					if ((statusCode != null) && statusCode.equals("3")) {
						SessionManager.startSession();
						((Trade_2faOTPActivity) this.owner).DismissWaitingDialog();
						((Trade_2faOTPActivity) this.owner).checkCanShowRedirectDialog(Trade_2faOTPActivity.brokerMessage, Trade_2faOTPActivity.usrMessage);
					} else {
						((Trade_2faOTPActivity) this.owner).DismissWaitingDialog();
						((TradeRequest) this.data).finder = null;
						String responseMessage = "";
						// A null or whitespace-only broker message is replaced in loginResult by
						// the fallback string, so "   " shows the fallback text and not a blank
						// dialog.
						if (((loginResult.brokerMessage == null) || (loginResult.brokerMessage.trim().length() == 0))) {
							loginResult.brokerMessage = ((Trade_2faOTPActivity) this.owner).getString((R.string._630_R));
						}
						responseMessage = loginResult.brokerMessage;
						((Trade_2faOTPActivity) this.owner).showInfoDialog(responseMessage);
					}
				} else {
					((Trade_2faOTPActivity) this.owner).DismissWaitingDialog();
					((Trade_2faOTPActivity) this.owner).showInfoDialog2(((Trade_2faOTPActivity) this.owner).getString(R.string._880_R));
				}
				break;
			default:
				if (isSuccess) {
					final String statusCode = loginResult.statusCode;
					if ((statusCode != null) && statusCode.equals("3")) {
						SessionManager.startSession();
						((Trade_DeviceRegistrationActivity) this.owner).DismissWaitingDialog();
						((Trade_DeviceRegistrationActivity) this.owner).checkCanShowRedirectDialog(Trade_DeviceRegistrationActivity.brokerMessage, Trade_DeviceRegistrationActivity.usrMessage);
					} else {
						((Trade_DeviceRegistrationActivity) this.owner).DismissWaitingDialog();
						((TradeRequest) this.data).finder = null;
						String responseMessage = "";
						if (((loginResult.brokerMessage == null) || (loginResult.brokerMessage.trim().length() == 0))) {
							loginResult.brokerMessage = ((Trade_DeviceRegistrationActivity) this.owner).getString((R.string._630_R));
						}
						responseMessage = loginResult.brokerMessage;
						((Trade_DeviceRegistrationActivity) this.owner).showInfoDialog(responseMessage);
					}
				} else {
					((Trade_DeviceRegistrationActivity) this.owner).DismissWaitingDialog();
					// The previous infoDialog is dismissed before a new info box is stored in the
					// same field, so the field refers only to the box now on screen.
					final String responseMessage = ((Trade_DeviceRegistrationActivity) this.owner).getString(R.string._880_R);
					final Dialog infoDialog = ((Trade_DeviceRegistrationActivity) this.owner).infoDialog;
					if (infoDialog != null) {
						infoDialog.dismiss();
					}
					((Trade_DeviceRegistrationActivity) this.owner).DismissWaitingDialog();
					((Trade_DeviceRegistrationActivity) this.owner).infoDialog = ((Trade_DeviceRegistrationActivity) this.owner).ShowInfoBox(responseMessage);
				}
		}
    }

    /**
     * Handles the transaction record request. On success, token is used as the message text and
     * accountNo as the status code. Code "12" shows the message with a listener built from
     * ProgressDialogHolder with code 6, or goes straight to trade login when there is no message.
     * Code "0" loads sessionKey into the web view as HTML. Any other code only shows the message.
     * On every outcome the TradeRequest in data loses its listener and finder at the end, after
     * the success-only order cache clear.
     */
    @Override
    public void onOperationResult( final boolean isSuccess, final QuoteRequest quoteRequest) {
		if (!isSuccess) {
			final String responseMessage = ((Trade_Transaction_recordActivity) this.owner).getString((R.string._880_R));
			final Dialog infoDialog = ((Trade_Transaction_recordActivity) this.owner).waitingDialog4;
			if (infoDialog != null) {
				infoDialog.dismiss();
			}
			((Trade_Transaction_recordActivity) this.owner).DismissWaitingDialog();
			((Trade_Transaction_recordActivity) this.owner).waitingDialog4 = ((Trade_Transaction_recordActivity) this.owner).ShowInfoBox(responseMessage);
		} else {
			final String html = quoteRequest.token;
			final String code = quoteRequest.accountNo;
			String responseMessage = "";
			MessageDialog messageDialog = null;
			if ((html != null) && (html.length() != 0)) {
				messageDialog = new MessageDialog((Trade_Transaction_recordActivity) this.owner);
				responseMessage = html;
				messageDialog.setMessage(responseMessage);
				final int messageDialogShowID = R.string._920_R;
				messageDialog.setButtonTextRes(messageDialogShowID);
			}
			// accountNo is compared by calling equals on itself, so a successful result must carry
			// a non-null code here.
			if (code.equals("12")) {
				((Trade_Transaction_recordActivity) this.owner).DismissWaitingDialog();
				if (messageDialog != null) {
					final ProgressDialogHolder callback = new ProgressDialogHolder((Trade_Transaction_recordActivity) this.owner, 6);
					messageDialog.showWithListener(callback, true);
				} else {
					((Trade_Transaction_recordActivity) this.owner).goToTradeLogin();
				}
			} else if (code.equals("0")) {
				final String resultString = quoteRequest.sessionKey;
				((Trade_Transaction_recordActivity) this.owner).webView.loadDataWithBaseURL(null, resultString, "text/html", "utf-8", null);
				Logger2.debug("TAG", ("format_Html : " + resultString));
				((Trade_Transaction_recordActivity) this.owner).DismissWaitingDialog();
			} else {
				((Trade_Transaction_recordActivity) this.owner).DismissWaitingDialog();
				if (((html != null) && (html.length() != 0))) {
					if (messageDialog != null) {
						messageDialog.showWithListener(null, true);
					}
				}
			}
			SessionManager.clearOrderCache();
		}
		((TradeRequest) this.data).listener = null;
        ((TradeRequest) this.data).finder = null;
    }

    /**
     * Ignores type and always acts like the default branch of onConfirm. data must be the key
     * alias String and owner the reset-password confirm screen.
     */
    @Override
    public void onDismiss() {
        app.auth.BiometricHelper.getInstance().removeKey(((String) this.data));
        ((Trade_ResetPasswordConfirmActivity) this.owner).goToTradeLogin();
    }

    /**
     * Moves items from the old subscription table into the local bookmarks at most once per
     * process, guarded by the static flag. Rows are read in item_index order, and each gets its
     * market type from BookmarkManager. They are inserted one by one through insertLocalBookmark,
     * and the old table is emptied only when at least one row was read. The flag is set even when
     * the read failed and nothing moved, so no second attempt happens in the same process.
     */
    public void migrateOldVersionItems() {
        if ( !oldVersionMigrated ) {
           Vector list = new Vector();
           try {
                this.openReadableDatabase();
                final String[] columns=new String[]{"item_name","item_adapter","item_index"};
                final Cursor cursor = ((SQLiteDatabase)this.data).query(true, "f_subscriptioninfo",columns, null, null, null, null, "item_index asc", null);
                if ( cursor != null && cursor.getCount() >= 1) {
                    while (cursor.moveToNext()){
                        String tmpName=cursor.getString(0);
                        String tmpAdapter=cursor.getString(1);
                        ItemBean tmpBean=new ItemBean();
                        tmpBean.name=tmpName;
                        tmpBean.type=tmpAdapter;
                        BookmarkManager bookmarkManager = BookmarkManager.getInstance();

                        int marketType = bookmarkManager.getMarketType(tmpName,tmpAdapter);
                        if ( marketType == -1 ) {
                            // When no market type is found for an adapter containing FUTURESDELAY,
                            // every "DELAY" is removed and the lookup is repeated. An adapter
                            // "XFUTURESDELAY" becomes "XFUTURES". A second miss leaves the index
                            // at -1.
                            if ( tmpAdapter.contains("FUTURESDELAY")) {
                                tmpAdapter = tmpAdapter.replace("DELAY","");
                                Logger2.debug("a", "OldVersionItem=>ChangeAdapter: " + tmpBean.type + " to " + tmpAdapter);
                                tmpBean.type = tmpAdapter;
                                BookmarkManager bookmarkManager2 = BookmarkManager.getInstance();
                                marketType = bookmarkManager2.getMarketType(tmpName, tmpAdapter);
                            }
                        }
                        tmpBean.index=marketType;
                        // The old item_index is kept in count only for logging.
                        // insertLocalBookmark assigns its own index of the current maximum plus
                        // one, and since the list is in ascending old order, the relative order
                        // survives the move.
                        tmpBean.count=cursor.getInt(2);
                        list.add(tmpBean);
                    }
                }
                if (cursor != null){
                    cursor.close();
                }
            }
            catch(final Exception ex){
                ex.printStackTrace();
                String tmpMsg = "GetAllSubscribeItemByOldVersion=>Exception: " + ex.toString();
                Logger2.error("a", tmpMsg);
            }
            finally
            {
                this.closeHelper();
            }

            String strFill="FillOldVersionItemToNowVersion: " + list.size();
            Logger2.debug("a", strFill);
            if ( list.size() > 0  ) {
                Iterator<ItemBean> it = list.iterator();
                while (it.hasNext()) {
					ItemBean bean_item = it.next();
                    // Each insert opens and closes its own connection, which is why the loop runs
                    // only after the read connection above is closed.
                    this.insertLocalBookmark(bean_item);
                    String js_ouput_string = "OldVersionItem: " +bean_item.index + "," + bean_item.name + "," + bean_item.type + "," + bean_item.label + "," + bean_item.count;
                    Logger2.verbose("a",js_ouput_string);
                }

                try {
                    // The old rows are deleted only after every item has been inserted. A failure
                    // during the inserts therefore leaves the old table in place, although the
                    // flag below is still set.
                    this.openWritableDatabase();
                    ((SQLiteDatabase) this.data).delete("f_subscriptioninfo", null, null);
                } finally {
                    this.closeHelper();
                }
            }
            oldVersionMigrated = true;
        }
    }

    /**
     * Clears the same confirmShown flag that onConfirm clears, so a retry on the IPO confirmation
     * leaves the screen ready to show the confirmation again.
     */
    @Override
    public void onRetry(final ActionDialog actionDialog) {
        ((Trade_NewIPODetailActivity) this.owner).confirmShown = false;
    }

    /**
     * Builds a ConnectionFactory from the Context inside the ContextHolder in data and the
     * TradeNavigator returned by the ProgressDialogHolder in owner.
     */
    @Override
    public Object get() {
        return new ConnectionFactory((Context) ((ContextHolder) this.data).context, (TradeNavigator)((ProgressDialogHolder) this.owner).get());
    }

    /**
     * Handles IPO request results. Type 7 feeds master data to the EIPO screen, and type 8 handles
     * the IPO order detail screen. Any other type handles the new IPO detail screen. In types 8
     * and default, token is shown as a message, accountNo is read as the status code, and the
     * SoapSession in data has its accountInfo cleared on success. Type 7 instead clears the finder
     * of a TradeRequest in data on every outcome.
     */
    @Override
    public void onResult(boolean success, g1_2 result) {
		switch(this.type) {
			case 7:
				final AccountSnapshot enquiryResult = (AccountSnapshot) result;
				if (!success) {
					((Trade_EIPOActivity) this.owner).showErrorMessage(((Trade_EIPOActivity) this.owner).getString(R.string._880_R));
				} else {
					((Trade_EIPOActivity) this.owner).onMasterDataReceived(enquiryResult);
				}
				((TradeRequest) this.data).finder = null;
				Logger2.verbose("TradeGetClientIPOEnquiry", "We have no reference anymore");
				break;
			case 8:
				final ReflectionResult ipoEnquiryResp = (ReflectionResult) result;
				((Trade_IPOOrderDetailActivity) this.owner).busy = false;
				if (!success) {
					((Trade_IPOOrderDetailActivity) this.owner).DismissWaitingDialog();
					((Trade_IPOOrderDetailActivity) this.owner).showInfoDialog3(((Trade_IPOOrderDetailActivity) this.owner).getString(R.string._880_R));
				} else {
					// The stock cache is cleared on every successful reply, before the status code
					// is checked.
					SessionManager.clearStockCache();
					MessageDialog dialog = null;
					if ((ipoEnquiryResp.token != null) && (ipoEnquiryResp.token.length() != 0)) {
						dialog = new MessageDialog((Trade_IPOOrderDetailActivity) this.owner);
						dialog.setMessage(ipoEnquiryResp.token);
						final int messageDialogShowID = R.string._920_R;
						dialog.setButtonTextRes(messageDialogShowID);
					}
					// Code "3" leads to a dialog whose listener is built with code 29, or to
					// onBackPressed when there is no message. Any other code just shows the
					// message if one exists.
					if (ipoEnquiryResp.accountNo.equals("3")) {
						((Trade_IPOOrderDetailActivity) this.owner).DismissWaitingDialog();
						if (dialog != null) {
							final com.google.gson.internal.f callback = new com.google.gson.internal.f((Trade_IPOOrderDetailActivity) this.owner, 29);
							dialog.showWithListener(callback, false);
						} else {
							((Trade_IPOOrderDetailActivity) this.owner).onBackPressed();
						}
					} else {
						((Trade_IPOOrderDetailActivity) this.owner).DismissWaitingDialog();
						if (dialog != null) {
							dialog.showWithListener(null, true);
						}
					}
					((SoapSession) this.data).accountInfo = null;
				}
				break;
			default:
				final ReflectionResult reflectionResult = (ReflectionResult) result;
				((Trade_NewIPODetailActivity) this.owner).submitting = false;
				if (!success) {
					((Trade_NewIPODetailActivity) this.owner).DismissWaitingDialog();
					((Trade_NewIPODetailActivity) this.owner).showInfoBox(((Trade_NewIPODetailActivity) this.owner).getString(R.string._880_R));
				} else {
					SessionManager.clearStockCache();
					MessageDialog dialog = null;
					if ((reflectionResult.token != null) && (reflectionResult.token.length() != 0)) {
						dialog = new MessageDialog((Trade_NewIPODetailActivity) this.owner);
						dialog.setMessage(reflectionResult.token);

						final int messageDialogShowID = R.string._920_R;
						dialog.setButtonTextRes(messageDialogShowID);
					}
					// Code "3" here leads to a dialog listened to by ProgressDialogHolder with
					// code 1, or to switchToEipo when there is no message.
					if (reflectionResult.accountNo.equals("3")) {
						((Trade_NewIPODetailActivity) this.owner).DismissWaitingDialog();
						if (dialog != null) {
							final ProgressDialogHolder sessionCallback = new ProgressDialogHolder((Trade_NewIPODetailActivity) this.owner, 1);
							dialog.showWithListener(sessionCallback, false);
						} else {
							((Trade_NewIPODetailActivity) this.owner).switchToEipo();
						}
					} else {
						((Trade_NewIPODetailActivity) this.owner).DismissWaitingDialog();
						if (dialog != null) {
							dialog.showWithListener(null, true);
						}
					}
					((SoapSession) this.data).accountInfo = null;
				}
		}
    }

    /**
     * Handles a biometric key that can no longer be used, per screen. Types 5 and 6 clear
     * needsSetup, hide the View in data and show msg. Type 9 instead treats data as an AuthDialog,
     * closes it and shows a fixed string with a LoginButtonListener, ignoring msg. Type 11 and the
     * default branch reset their keypad before showing msg.
     */
    @Override
    public void onKeyInvalidated(String msg) {
		switch(this.type) {
			case 5:
				((Trade_EDDAApplyActivity) this.owner).needsSetup = false;
				((View) this.data).setVisibility(View.GONE);
				((Trade_EDDAApplyActivity) this.owner).showMessageDialog(msg, null);
				break;
			case 6:
				((Trade_EDDISaveActivity) this.owner).needsSetup = false;
				((View) this.data).setVisibility(View.GONE);
				((Trade_EDDISaveActivity) this.owner).showMessageDialog(msg, null);
				break;
			case 9:
				final AuthDialog auth_fragment = (AuthDialog) this.data;
				if ( auth_fragment != null) auth_fragment.close(false, false);
				final String hash = Trade_LoginActivity.loginAccount;
				final String string = ((Trade_LoginActivity) this.owner).getString(R.string._189_R);
				final LoginButtonListener listener = new LoginButtonListener(((Trade_LoginActivity) this.owner), true);
				((Trade_LoginActivity) this.owner).showMessageDialog(string, listener);
				break;
			case 11:
				Trade_ModifyKeypadActivity.toggleKeypad((Trade_ModifyKeypadActivity) this.owner);
				((Trade_ModifyKeypadActivity) this.owner).showMessageDialog(msg, null);
				break;
			default:
				Trade_OrderKeypadProfessionalActivity.finishPasswordInput((Trade_OrderKeypadProfessionalActivity) this.owner);
				((Trade_OrderKeypadProfessionalActivity) this.owner).showMessageDialog(msg, null);
		}
    }

    /**
     * Replaces the whole server bookmark table with list. Each element is a String[] with the code
     * at position 0 and the typeid at position 1. item_index runs 1, 2, 3 in list order, and
     * item_name and item_adapter are left unset, unlike saveServerBookmarks. A null or empty list
     * returns before anything is deleted, so the stored rows stay as they were.
     */
    public void replaceServerBookmarks(ArrayList list){
        if (list == null) return;
        if (list.size() <= 0) return;
        try {
            this.openWritableDatabase();
            ((SQLiteDatabase) this.data).delete("bookmarkrecord_server",null,null);
            // One ContentValues object is reused for every row and cleared after each insert, so
            // no column carries over from one row to the next.
            ContentValues dbSession = new ContentValues();
            int id = 1;
            for (final Object bean_serversession : list) {
                final String[] info= ( String[])bean_serversession;
                dbSession.put("item_index",id);
                dbSession.put("item_code",info[0]);
                dbSession.put("typeid",info[1]);
                ((SQLiteDatabase)this.data).insert("bookmarkrecord_server",null,dbSession);
                dbSession.clear();
                id++;
            }
        } finally {
            this.closeHelper();
        }
    }

    /**
     * Returns the local bookmarks in ascending item_index order, after first running the one-time
     * migration so old subscription items appear in the result. Each ItemBean gets typeid as
     * index, item_code as name, item_name as label, item_adapter as type and item_index as count.
     * Query failures are not caught and reach the caller after the helper is closed.
     */
    public Vector getLocalBookmarks() {
        Vector list = new Vector();
        try{
            this.migrateOldVersionItems();
            this.openReadableDatabase();
            final String[] columns=new String[]{"typeid","item_code","item_name","item_adapter","item_index"};
            final Cursor cursor = ((SQLiteDatabase)this.data).query(true, "bookmarkrecord_local",columns, null, null, null, null, "item_index asc", null);
            if ( cursor != null && cursor.getCount() >= 1) {
                while (cursor.moveToNext()){
                    ItemBean tmpBean=new ItemBean();
                    tmpBean.index=cursor.getInt(0);
                    tmpBean.name=cursor.getString(1);
                    tmpBean.label=cursor.getString(2);
                    tmpBean.type=cursor.getString(3);
                    tmpBean.count=cursor.getInt(4);
                    list.add(tmpBean);
                }
            }
            if (cursor != null){
                cursor.close();
            }
        }
        finally
        {
            this.closeHelper();
        }
        return list;
    }

    /**
     * Returns the server bookmarks as ItemBean values mapped the same way as getLocalBookmarks.
     * When limitStockItems is false, every row is returned in item_index order. Exceptions are
     * logged and the beans gathered so far are returned, so a failure can yield a partial or empty
     * Vector and never throws.
     */
    public Vector getServerBookmarks(final boolean limitStockItems) {
        Vector arrayList = new Vector();
        try {
            final String[] arg={"typeid","item_code","item_name","item_adapter","item_index"};
            this.openReadableDatabase();
            Cursor cursor = null;
            if (limitStockItems) {
                // Keeps only the first 20 items of type 1, all other items are returned
                final String sql = "select typeid,item_code,item_name,item_adapter,item_index from (select * from bookmarkrecord_server where typeid=1 order by item_index asc limit 20) UNION select typeid,item_code,item_name,item_adapter,item_index from (select * from bookmarkrecord_server where typeid!=1 order by item_index asc) order by item_index asc";
                // UNION also drops duplicate rows, and the outer ORDER BY restores the overall
                // item_index order. With 25 rows of typeid 1 and 3 of other types, 23 rows come
                // back: the 20 lowest-indexed type 1 rows and all 3 others.
                cursor = ((SQLiteDatabase)this.data).rawQuery(sql, null);
            }
            else {
                cursor = ((SQLiteDatabase)this.data).query(true, "bookmarkrecord_server", arg, null, null, null, null, "item_index asc", null);
            }
            if (cursor != null && cursor.getCount() >= 1) {
                while (cursor.moveToNext()) {
                    final ItemBean tmpBean = new ItemBean();
                    tmpBean.index = cursor.getInt(0);
                    tmpBean.name = cursor.getString(1);
                    tmpBean.label = cursor.getString(2);
                    tmpBean.type = cursor.getString(3);
                    tmpBean.count = cursor.getInt(4);
                    arrayList.add(tmpBean);
                }
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        catch(final Exception ex) {
            String js_ouput_string = "GetAllBookmarkItem_Server=>Exception: " + ex.toString();
            Logger2.error("a",js_ouput_string);
            ex.printStackTrace();
        }
        finally {
            this.closeHelper();
        }
        return arrayList;
    }

	/**
	 * Handles a stock quote reply for the screen picked by type: type 1 is the holdings list, type
	 * 10 the modify keypad, type 15 the order keypad and the default branch the professional
	 * keypad. Each branch first releases the request held in data. Each then shows the generic
	 * error on failure or the returned message for a status other than "0". On success the quote
	 * is applied to the screen.
	 */
	@Override
    public void onQuoteResult(final boolean isSuccess, final StockDetailResult result) {
		switch(this.type) {
			case 1:
				((SoapRequestManager) this.data).releaseReference();
				if (!isSuccess) {
					final String responseMessage = ((Trade_AcctHold_SubActivity)this.owner).getString(R.string._880_R);
					((Trade_AcctHold_SubActivity)this.owner).showMessageDialog(responseMessage);
				} else if (!result.status.equals("0")) {
					String responseMessage = result.message;
					if (responseMessage.equals("")) {
						responseMessage = ((Trade_AcctHold_SubActivity)this.owner).getString(R.string._880_R);
					}
					((Trade_AcctHold_SubActivity)this.owner).showMessageDialog(responseMessage);
				} else {
					((Trade_AcctHold_SubActivity)this.owner).openOrderPage(((Trade_AcctHold_SubActivity)this.owner).pendingOrderAction, ((Trade_AcctHold_SubActivity)this.owner).pendingPrice, result.quote);
					((Trade_AcctHold_SubActivity)this.owner).loading = false;
				}
				break;
			case 10:
				((Trade_ModifyKeypadActivity)this.owner).isOrderSending = false;
				((SoapRequestManager) this.data).releaseReference();
				if (!isSuccess) {
					((Trade_ModifyKeypadActivity)this.owner).showInfoMessage(((Trade_ModifyKeypadActivity)this.owner).getString(R.string._880_R));
				} else if (!result.status.equals("0")) {
					String responseString = result.message;
					if (responseString.equals("")) {
						responseString = ((Trade_ModifyKeypadActivity)this.owner).getString(R.string._880_R);
					}
					((Trade_ModifyKeypadActivity)this.owner).showInfoMessage(responseString);
				} else {
					final StockQuote quote = result.quote;
					if (quote != null) {
						// High, low and price are applied only when their formatted text is
						// non-empty. An empty price re-applies the view's own formatted price, so
						// the setPrice update with true still runs on every successful quote that
						// carries a quote object.
						if (!quote.formatHigh().equals("")) {
							((Trade_ModifyKeypadActivity)this.owner).stockView.setHigh(quote.formatHigh());
						}
						if (!quote.formatLow().equals("")) {
							((Trade_ModifyKeypadActivity)this.owner).stockView.setLow(quote.formatLow());
						}
						if (!quote.formatPrice().equals("")) {
							((Trade_ModifyKeypadActivity)this.owner).stockView.setPrice(quote.formatPrice(), true);
						} else {
							((Trade_ModifyKeypadActivity)this.owner).stockView.setPrice(((Trade_ModifyKeypadActivity)this.owner).stockView.formatPrice(), true);
						}
					}
					((Trade_ModifyKeypadActivity)this.owner).DismissWaitingDialog();
					if (((Trade_ModifyKeypadActivity)this.owner).isUIActive) {
						Trade_ModifyKeypadActivity.refreshWithToast((Trade_ModifyKeypadActivity) this.owner, ((Trade_ModifyKeypadActivity)this.owner).stockView);
					}
				}
				break;
			case 15:
				((Trade_OrderKeypadActivity)this.owner).isSubmitting = false;
				((TradeGetStockQuoteTask) this.data).release();
				if (!isSuccess) {
					((Trade_OrderKeypadActivity)this.owner).showErrorDialog(((Trade_OrderKeypadActivity)this.owner).getString(R.string._880_R));
				} else if (!"0".equals(result.status)) {
					String responseString = result.message;
					if ("".equals(responseString)) {
						responseString = ((Trade_OrderKeypadActivity)this.owner).getString(R.string._880_R);
					}
					((Trade_OrderKeypadActivity)this.owner).showErrorDialog(responseString);
					// Status "-1" also resets all session info, after the message has been shown.
					if ("-1".equals(result.status)) {
						SessionManager.resetAllInfo();
					}
				} else {
					final StockQuote quote = result.quote;
					if (quote != null) {
						if (!"".equals(quote.formatHigh())) {
							((Trade_OrderKeypadActivity)this.owner).stockViewInfo.setHigh(quote.formatHigh());
						}
						if (!"".equals(quote.formatLow())) {
							((Trade_OrderKeypadActivity)this.owner).stockViewInfo.setLow(quote.formatLow());
						}
						if (!"".equals(quote.formatPrice())) {
							((Trade_OrderKeypadActivity)this.owner).stockViewInfo.setPrice(quote.formatPrice(), true);
						} else {
							((Trade_OrderKeypadActivity)this.owner).stockViewInfo.setPrice(((Trade_OrderKeypadActivity)this.owner).stockViewInfo.formatPrice(), true);
						}
					}
					((Trade_OrderKeypadActivity)this.owner).DismissWaitingDialog();
					if (((Trade_OrderKeypadActivity)this.owner).isUIActive) {
						Trade_OrderKeypadActivity.refreshAndToast((Trade_OrderKeypadActivity) this.owner, ((Trade_OrderKeypadActivity)this.owner).stockViewInfo);
					}
				}
				break;
			default:
				((Trade_OrderKeypadProfessionalActivity)this.owner).submitting = false;
				((TradeGetStockQuoteTask) this.data).release();
				if (!isSuccess) {
					((Trade_OrderKeypadProfessionalActivity)this.owner).showErrorDialog(((Trade_OrderKeypadProfessionalActivity)this.owner).getString(R.string._880_R));
				} else if (!"0".equals(result.status)) {
					String responseString = result.message;
					if ("".equals(responseString)) {
						responseString = ((Trade_OrderKeypadProfessionalActivity)this.owner).getString(R.string._880_R);
					}
					((Trade_OrderKeypadProfessionalActivity)this.owner).showErrorDialog(responseString);
					if ("-1".equals(result.status)) {
						SessionManager.resetAllInfo();
					}
				} else {
					final StockQuote quote = result.quote;
					if (quote != null) {
						if (!"".equals(quote.formatHigh())) {
							((Trade_OrderKeypadProfessionalActivity)this.owner).stockViewInfo.setHigh(quote.formatHigh());
						}
						if (!"".equals(quote.formatLow())) {
							((Trade_OrderKeypadProfessionalActivity)this.owner).stockViewInfo.setLow(quote.formatLow());
						}
						if (!"".equals(quote.formatPrice())) {
							((Trade_OrderKeypadProfessionalActivity)this.owner).stockViewInfo.setPrice(quote.formatPrice(), true);
						} else {
							((Trade_OrderKeypadProfessionalActivity)this.owner).stockViewInfo.setPrice(((Trade_OrderKeypadProfessionalActivity)this.owner).stockViewInfo.formatPrice(), true);
						}
					}
					((Trade_OrderKeypadProfessionalActivity)this.owner).DismissWaitingDialog();
					if (((Trade_OrderKeypadProfessionalActivity)this.owner).isUIActive) {
						Trade_OrderKeypadProfessionalActivity.onQuoteRefreshed(
								((Trade_OrderKeypadProfessionalActivity)this.owner),
								((Trade_OrderKeypadProfessionalActivity)this.owner).stockViewInfo);
					}
				}
		}
    }

    /**
     * Appends info to the local bookmarks with item_index set to the current maximum plus one, and
     * returns the new row id or -1. An empty table has a null maximum, which counts as 0, so the
     * first row gets 1; a maximum of 7 gives 8. The maximum is read on one connection and the
     * insert runs on another. synchronized keeps two inserts on this instance from computing the
     * same index.
     */
    public synchronized long insertLocalBookmark(ItemBean info) {
		if ( info == null ) return -1;
        String logString = "LocalStorage=>InsertOne:" + info.index + "," + info.name + "," + info.label + ",";
        logString += info.type;
        Logger2.debug("a",logString);
        final ContentValues dbSession = new ContentValues();
        dbSession.put("typeid", info.index);
        dbSession.put("item_code",info.name);
        dbSession.put("item_name",info.label);
        dbSession.put("item_adapter",info.type);

        try {
            this.openReadableDatabase();
            final Cursor cursor = ((SQLiteDatabase)this.data).rawQuery("select max(item_index) from bookmarkrecord_local", null);
            if (cursor != null && cursor.getCount() >= 1) {
                cursor.moveToFirst();
                int itemIndex=0;
                if ( !cursor.isNull(0) ) {
                    itemIndex = cursor.getInt(0);
                }
                dbSession.put("item_index", (itemIndex+1));
            }
            else {
                dbSession.put("item_index", 1);
            }
            if (cursor != null ) {
                cursor.close();
            }
        } finally {
            this.closeHelper();
        }

        long code = -1;
        try {
            this.openWritableDatabase();
            // A transaction still open on this handle is ended first. Without
            // setTransactionSuccessful that ends it by rolling it back, and the insert then runs
            // in a fresh transaction.
            if(((SQLiteDatabase)this.data).inTransaction()) {
                ((SQLiteDatabase)this.data).endTransaction();
            }
            ((SQLiteDatabase)this.data).beginTransaction();
            // When the handle is not open the insert is skipped and -1 is returned, while the
            // empty transaction is still marked successful and ended below.
            if((this.data != null) && (this.owner != null) && ((SQLiteDatabase) this.data).isOpen() ) {
                code = ((SQLiteDatabase)this.data).insert("bookmarkrecord_local", null, dbSession);
            }
            ((SQLiteDatabase)this.data).setTransactionSuccessful();
        } finally {
            // The transaction is ended before the helper closes, whether or not the insert threw.
            // Without setTransactionSuccessful having run, this rolls the insert back.
            if(((SQLiteDatabase)this.data).inTransaction()) {
                ((SQLiteDatabase)this.data).endTransaction();
            }
            this.closeHelper();
        }
        return  code;
    }

    /**
     * Handles a prompt closed by the user. Types 5 and 6 clear needsSetup and hide the View in
     * data without any message. Type 9 resets the login screen, type 11 toggles the modify keypad
     * and the default branch finishes password input on the professional keypad.
     */
    @Override
    public void onPromptClosed() {
		switch(this.type) {
			case 5:
				((Trade_EDDAApplyActivity) this.owner).needsSetup = false;
				((View) this.data).setVisibility(View.GONE);
				break;
			case 6:
				((Trade_EDDISaveActivity) this.owner).needsSetup = false;
				((View) this.data).setVisibility(View.GONE);
				break;
			case 9:
				final String hash = Trade_LoginActivity.loginAccount;
				((Trade_LoginActivity) this.owner).resetLogin();
				break;
			case 11:
				Trade_ModifyKeypadActivity.toggleKeypad((Trade_ModifyKeypadActivity) this.owner);
				break;
			default:
				Trade_OrderKeypadProfessionalActivity.finishPasswordInput((Trade_OrderKeypadProfessionalActivity) this.owner);
		}
    }

    /**
     * Reports whether a local bookmark with the same typeid and code exists, whatever its name or
     * adapter. typeid is concatenated into the SQL and the code is bound, so index 2 and name
     * "700" query typeid=2 with "700" as the argument.
     */
    public boolean isLocalBookmarkExists(ItemBean info) {
        boolean result = false;
        try {
            Logger2.debug("a", "DelayLocal=>isSubscribeItemExist: " + info.index + "," + info.name + "," + info.type);
            this.openReadableDatabase();
            final String sql = "select item_index from bookmarkrecord_local where typeid=" +info.index + " and item_code=?";
            final Cursor cursor = ((SQLiteDatabase)this.data).rawQuery(sql, new String[]{String.valueOf(info.name)});
            if (cursor != null && cursor.getCount() >= 1) {
                result=true;
            }
            cursor.close();
        } finally {
            this.closeHelper();
        }
        return result;
    }

    /**
     * Reports whether the local bookmark table holds 100 or more rows: 99 gives false and 100
     * gives true. count(*) always returns one row, so the count check below applies once that row
     * is selected.
     */
    public boolean isLocalBookmarkFull() {
        boolean result = false;
        try {
            this.openReadableDatabase();
            final Cursor cursor = ((SQLiteDatabase)this.data).rawQuery("select count(*) as items from bookmarkrecord_local", null);
            if (cursor != null ) {
                cursor.moveToLast();
            }
            if (cursor != null && cursor.getCount() == 1){
                int count=cursor.getInt(0);
                if (count >= 100) {
                    result=true;
                }
            }
            cursor.close();
        }
        finally {
            this.closeHelper();
        }
        return result;
    }


    /**
     * Adjusts window insets for two view kinds. Type 22 takes the ViewPager in owner and the Rect
     * in data, and every other type handles a bottom sheet view, using the initial padding holder
     * in owner and the listener in data. The insets passed in are returned unchanged by the
     * default branch, while type 22 returns a reduced copy.
     */
    @Override
    public L.x0_2 r(final View v, final L.x0_2 insets) {
		switch(this.type) {
			case 22: {
				final ViewPager pager = (ViewPager) this.owner;
				final L.x0_2 innerInsets = L.Z_2.l(v, insets);
				if (!innerInsets.a.m()) {
					// The Rect in data is reused on every pass instead of being allocated. It
					// starts from the four values of innerInsets, and each side is then lowered to
					// the smallest value any child reports. With a top value of 48 and two
					// children reporting 48 and 0, the top ends at 0.
					final Rect padding = (Rect) this.data;
					padding.left = innerInsets.b();
					padding.top = innerInsets.d();
					padding.right = innerInsets.c();
					padding.bottom = innerInsets.a();
					for (int i = 0, count = pager.getChildCount(); i < count; i++) {
						final L.x0_2 childInsets = L.Z_2.b(pager.getChildAt(i), innerInsets);
						padding.left = Math.min(childInsets.b(), padding.left);
						padding.top = Math.min(childInsets.d(), padding.top);
						padding.right = Math.min(childInsets.c(), padding.right);
						padding.bottom = Math.min(childInsets.a(), padding.bottom);
					}
					return innerInsets.f(padding.left, padding.top, padding.right, padding.bottom);
				} else {
					return innerInsets;
				}
			}
			default: {
				final J.i_2 insetsListener = (J.i_2) this.data;
				final V1.d_2 initialPadding = (V1.d_2) this.owner;
				// The start, end and bottom paddings the view had before insets are kept in the
				// holder, so each pass adds insets to those fixed values and not to padding
				// already grown by an earlier pass.
				final int paddingStartStart = initialPadding.a;
				final int paddingEndStart = initialPadding.b;
				final int paddingBottomStart = initialPadding.c;
				final L.v0_2 insetsImpl = insets.a;
				final B.d_2 systemBarInsets = insetsImpl.f(7);
				final B.d_2 gestureInsets = insetsImpl.f(32);
				final BottomSheetBehavior behavior = (BottomSheetBehavior) insetsListener.b;
				behavior.w = systemBarInsets.b;
				final boolean isRtl = x2.k_2.f(v);
				int paddingBottom = v.getPaddingBottom();
				int paddingLeft = v.getPaddingLeft();
				int paddingRight = v.getPaddingRight();
				final boolean paddingBottomEnabled = behavior.o;
				// With bottom padding enabled, the bottom padding is the bottom value from insets
				// plus the initial bottom padding, so 48 and 16 give 64. With it disabled, the
				// view's current bottom padding is kept.
				if (paddingBottomEnabled) {
					behavior.v = insets.a();
					paddingBottom = behavior.v + paddingBottomStart;
				}
				if (behavior.p) {
					// In right-to-left layout the left side belongs to the end, so the initial end
					// padding is used there, and the right side below uses the start padding.
					paddingLeft = (isRtl ? paddingEndStart : paddingStartStart) + systemBarInsets.a;
				}
				if (behavior.q) {
					paddingRight = (isRtl ? paddingStartStart : paddingEndStart) + systemBarInsets.c;
				}
				final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
				boolean needsMarginUpdate = false;
				if (behavior.s && params.leftMargin != systemBarInsets.a) {
					params.leftMargin = systemBarInsets.a;
					needsMarginUpdate = true;
				}
				if (behavior.t && params.rightMargin != systemBarInsets.c) {
					params.rightMargin = systemBarInsets.c;
					needsMarginUpdate = true;
				}
				if (behavior.u && params.topMargin != systemBarInsets.b) {
					params.topMargin = systemBarInsets.b;
					needsMarginUpdate = true;
				}
				// setLayoutParams runs only when at least one margin actually changed, which
				// avoids a new layout request on passes where the margins already match.
				if (needsMarginUpdate) {
					v.setLayoutParams(params);
				}
				v.setPadding(paddingLeft, v.getPaddingTop(), paddingRight, paddingBottom);
				final boolean handleGestureInsets = insetsListener.a;
				if (handleGestureInsets) {
					behavior.m = gestureInsets.d;
				}
				// The behavior is told to refresh only when bottom padding or gesture handling
				// could have changed one of its values on this pass.
				if (paddingBottomEnabled || handleGestureInsets) {
					behavior.J();
				}
				return insets;
			}
		}
	}

	/**
	 * Clears confirmShown on cancel, as onRetry does, so the IPO confirmation can be shown again.
	 */
	@Override
    public void onCancelled(final ActionDialog actionDialog) {
        ((Trade_NewIPODetailActivity) this.owner).confirmShown = false;
    }

    /**
     * Handles the portfolio reply. Failure replaces any info box with the generic error. Code "12"
     * shows the message with a listener built with code 21, or goes to trade login when there is
     * no message. Code "0" loads html into the web view and also stores it in
     * SessionManager.pendingCode when tradePage is "0". Any other code shows the message if
     * present. The TradeRequest in data loses its finder on every outcome.
     */
    public void onPortfolioResponse( boolean isSuccess, final PortfolioResult portfolioResult) {
        String responseMessage = "";
        MessageDialog messageDialog = null;
        if (!isSuccess) {
            responseMessage = ((Trade_AcctPortfolio_SubActivity)this.owner).getString(R.string._880_R);
            final Dialog infoDialog = ((Trade_AcctPortfolio_SubActivity)this.owner).infoDialog;
            if (infoDialog != null) infoDialog.dismiss();
            ((Trade_AcctPortfolio_SubActivity)this.owner).DismissWaitingDialog();
            ((Trade_AcctPortfolio_SubActivity)this.owner).infoDialog = ((Trade_AcctPortfolio_SubActivity)this.owner).ShowInfoBox(responseMessage);
        }
        else {
            responseMessage = portfolioResult.message;
            final String responseCode = portfolioResult.statusCode;
            if (responseMessage != null && responseMessage.length() != 0) {
                messageDialog = new MessageDialog((Trade_AcctPortfolio_SubActivity) this.owner);
                messageDialog.setMessage(responseMessage);
                messageDialog.setButtonTextRes(R.string._920_R);
            }
            // statusCode is compared by calling equals on itself, so a successful reply must carry
            // a non-null code.
            if (responseCode.equals("12")) {
                ((Trade_AcctPortfolio_SubActivity)this.owner).DismissWaitingDialog();
                if (messageDialog != null) {
                    final com.google.gson.internal.f callback = new com.google.gson.internal.f((Trade_AcctPortfolio_SubActivity) this.owner, 21);
                    messageDialog.showWithListener(callback, true);
                }
                else {
                    ((Trade_AcctPortfolio_SubActivity)this.owner).goToTradeLogin();
                }
            }
            else if (responseCode.equals("0")) {
                final String html_view = portfolioResult.html;
                if (((Trade_AcctPortfolio_SubActivity)this.owner).tradePage.equals("0")) {
                    SessionManager.pendingCode = html_view;
                }
                ((Trade_AcctPortfolio_SubActivity)this.owner).webView.loadDataWithBaseURL(null, html_view, "text/html", "utf-8", null);
                ((Trade_AcctPortfolio_SubActivity)this.owner).DismissWaitingDialog();
            }
            else {
                ((Trade_AcctPortfolio_SubActivity)this.owner).DismissWaitingDialog();
                if (responseMessage != null && responseMessage.length() != 0) {
                    if (messageDialog != null) {
                        messageDialog.showWithListener(null, true);
                    }
                }
            }
        }
        ((TradeRequest) this.data).finder = null;
    }

    /**
     * Handles a prompt the user cancelled, showing errorMessage as a toast. Unlike onPromptFailed,
     * types 5 and 6 clear needsSetup but leave the View in data visible. Type 9 uses a long toast
     * and resets the login screen.
     */
    @Override
    public void onPromptCancelled(final String errorMessage) {
		switch(this.type) {
			case 5:
				((Trade_EDDAApplyActivity) this.owner).needsSetup = false;
				Toast.makeText((Trade_EDDAApplyActivity) this.owner, errorMessage, Toast.LENGTH_SHORT).show();
				break;
			case 6:
				((Trade_EDDISaveActivity) this.owner).needsSetup = false;
				Toast.makeText((Trade_EDDISaveActivity) this.owner, errorMessage, Toast.LENGTH_SHORT).show();
				break;
			case 9:
				Toast.makeText((Trade_LoginActivity) this.owner, errorMessage, Toast.LENGTH_LONG).show();
				final String hash = Trade_LoginActivity.loginAccount;
				((Trade_LoginActivity) this.owner).resetLogin();
				break;
			case 11:
				Trade_ModifyKeypadActivity.toggleKeypad((Trade_ModifyKeypadActivity) this.owner);
				Toast.makeText((Trade_ModifyKeypadActivity) this.owner, errorMessage, Toast.LENGTH_SHORT).show();
				break;
			default:
				Trade_OrderKeypadProfessionalActivity.finishPasswordInput((Trade_OrderKeypadProfessionalActivity) this.owner);
				Toast.makeText((Trade_OrderKeypadProfessionalActivity) this.owner, errorMessage, Toast.LENGTH_SHORT).show();
		}
    }

    /**
     * Handles an order cancel or change reply. Type 2 handles the order detail screen, and any
     * other type the professional keypad. On success the watch list cache is cleared and the
     * message, if any, is shown with the _268_R button. Code "3" and code "12" each get their own
     * listener or fallback action, and extra on the SoapRequestManager in data is cleared. The
     * in-progress flag is cleared first on every outcome.
     */
    public void onOrderResult(final boolean isSuccess, final CancelOrderResult cancelResp) {
		switch(this.type) {
			case 2:
				((Trade_AcctOrderDetailActivity)this.owner).cancelInProgress = false;
				if (!isSuccess) {
					((Trade_AcctOrderDetailActivity)this.owner).DismissWaitingDialog();
					((Trade_AcctOrderDetailActivity)this.owner).showInfo(((Trade_AcctOrderDetailActivity)this.owner).getString(R.string._880_R));
				} else {
					SessionManager.clearWatchListCache();
					String responseMessage = cancelResp.message;
					final String responseCode = cancelResp.statusCode;
					MessageDialog dialogMessageDialog = null;
					if ((responseMessage != null) && (responseMessage.length() != 0)) {
						dialogMessageDialog = new MessageDialog((Trade_AcctOrderDetailActivity) this.owner);
						responseMessage = cancelResp.message;
						dialogMessageDialog.setMessage(responseMessage);
						final int messageDialogShowID = R.string._268_R;
						dialogMessageDialog.setButtonTextRes(messageDialogShowID);
					}
					// Code "3" is tested before "12" here. With no message, "3" falls back to
					// openCombo and "12" to trade login.
					if (responseCode.equals("3")) {
						((Trade_AcctOrderDetailActivity)this.owner).DismissWaitingDialog();
						if (dialogMessageDialog != null) {
							final com.google.gson.internal.f acctCallback = new com.google.gson.internal.f((Trade_AcctOrderDetailActivity) this.owner, 20);
							dialogMessageDialog.showWithListener(acctCallback, false);
						} else {
							((Trade_AcctOrderDetailActivity)this.owner).openCombo();
						}
					} else if (responseCode.equals("12")) {
						((Trade_AcctOrderDetailActivity)this.owner).DismissWaitingDialog();
						if (dialogMessageDialog != null) {
							final OrderDetailCallback dialogCallback = new OrderDetailCallback((Trade_AcctOrderDetailActivity) this.owner, 1);
							dialogMessageDialog.showWithListener(dialogCallback, true);
						} else {
							((Trade_AcctOrderDetailActivity)this.owner).goToTradeLogin();
						}
					} else {
						((Trade_AcctOrderDetailActivity)this.owner).DismissWaitingDialog();
						if (dialogMessageDialog != null) {
							dialogMessageDialog.showWithListener(null, true);
						}
					}
					((SoapRequestManager) this.data).extra = null;
				}
				break;
			default:
				((Trade_OrderKeypadProfessionalActivity) this.owner).orderPlacing = false;
				if (!isSuccess) {
					((Trade_OrderKeypadProfessionalActivity) this.owner).showErrorDialog(((Trade_OrderKeypadProfessionalActivity) this.owner).getString(R.string._880_R));
				} else {
					SessionManager.clearWatchListCache();
					String responseMessage = cancelResp.message;
					final String responseCode = cancelResp.statusCode;
					MessageDialog dialogMessageDialog = null;
					if ((responseMessage != null) && (responseMessage.length() != 0)) {
						dialogMessageDialog = new MessageDialog((Trade_OrderKeypadProfessionalActivity) this.owner);
						responseMessage = cancelResp.message;
						dialogMessageDialog.setMessage(responseMessage);
						final int messageDialogShowID = R.string._268_R;
						dialogMessageDialog.setButtonTextRes(messageDialogShowID);
					}
					if (responseCode.equals("3")) {
						((Trade_OrderKeypadProfessionalActivity) this.owner).DismissWaitingDialog();
						if (dialogMessageDialog != null) {
							final OrderKeypadListener orderKeyListener = new OrderKeypadListener((Trade_OrderKeypadProfessionalActivity) this.owner, 4);
							dialogMessageDialog.showWithListener(orderKeyListener, false);
						} else {
							((Trade_OrderKeypadProfessionalActivity)this.owner).exitEditMode();
						}
					} else if (responseCode.equals("12")) {
						((Trade_OrderKeypadProfessionalActivity)this.owner).DismissWaitingDialog();
						if (dialogMessageDialog != null) {
							final OrderKeypadRetryListener shortListener = new OrderKeypadRetryListener((Trade_OrderKeypadProfessionalActivity) this.owner, 3);
							dialogMessageDialog.showWithListener(shortListener, true);
						} else {
							((Trade_OrderKeypadProfessionalActivity)this.owner).goToTradeLogin();
						}
					} else {
						((Trade_OrderKeypadProfessionalActivity)this.owner).DismissWaitingDialog();
						if (dialogMessageDialog != null) {
							dialogMessageDialog.showWithListener(null, true);
						}
					}
					((SoapRequestManager) this.data).extra = null;
				}
		}
    }

    /**
     * Handles a successful biometric unlock. Types 5, 6, 11 and default copy the stored password
     * into the screen's password field and click that screen's submit button, so the normal submit
     * path runs as if typed. Type 9 only resets the login screen. Types 11 and default do nothing
     * when their root view is null.
     */
    @Override
    public void onSucceeded(final Object userLoginInfo) {
		switch(this.type) {
			case 5:
				final String password = ((UserLoginInfo) userLoginInfo).getPassword();
				((Trade_EDDAApplyActivity) this.owner).passwordEdit.setText(password);
				((Trade_EDDAApplyActivity) this.owner).findViewById(R.id._loginBT).performClick();
				break;
			case 6:
				final String password2 = ((UserLoginInfo) userLoginInfo).getPassword();
				((Trade_EDDISaveActivity) this.owner).passwordEdit.setText(password2);
				((Trade_EDDISaveActivity) this.owner).findViewById(R.id._nextBT).performClick();
				break;
			case 9:
				final String hash = Trade_LoginActivity.loginAccount;
				((Trade_LoginActivity) this.owner).resetLogin();
				break;
			case 11:
				final UserLoginInfo modifyLoginInfo = (UserLoginInfo) userLoginInfo;
				if (((Trade_ModifyKeypadActivity) this.owner).contentView != null) {
					((EditText) ((Trade_ModifyKeypadActivity) this.owner).contentView.findViewById(R.id.trading_passwd)).setText(modifyLoginInfo.getPassword());
					((Trade_ModifyKeypadActivity) this.owner).contentView.findViewById(R.id.footerbar_submit).performClick();
				}
				break;
			default:
				final UserLoginInfo orderLoginInfo = (UserLoginInfo) userLoginInfo;
				if (((Trade_OrderKeypadProfessionalActivity) this.owner).rootView != null) {
					((EditText) ((Trade_OrderKeypadProfessionalActivity) this.owner).rootView.findViewById(R.id.numEditText)).setText(orderLoginInfo.getPassword());
					((Trade_OrderKeypadProfessionalActivity) this.owner).rootView.findViewById(R.id.p4_order_keypad_professional_activity_id_069d).performClick();
				}
		}
	}


    /**
     * Handles a lockout of the biometric key. Every branch cancels authentication, closes the key
     * for alias, clears needsSetup, hides the View in data and shows the lockout text. There is no
     * case for 9, so every type other than 5, 6 and 11 takes the professional keypad branch.
     */
    @Override
    public void onLockedOut(final String alias) {
		switch(this.type) {
			case 5:
				BiometricNotificationHelper.getInstance().cancelAuthentication();
				app.auth.BiometricHelper.getInstance().closeKey(alias);
				((Trade_EDDAApplyActivity)this.owner).needsSetup = false;
				((View) this.data).setVisibility( View.GONE );
				((Trade_EDDAApplyActivity)this.owner).showMessageDialog(((Trade_EDDAApplyActivity)this.owner).getString(R.string._1027_R),null);
				break;
			case 6:
				BiometricNotificationHelper.getInstance().cancelAuthentication();
				app.auth.BiometricHelper.getInstance().closeKey(alias);
				((Trade_EDDISaveActivity)this.owner).needsSetup = false;
				((View) this.data).setVisibility( View.GONE );
				((Trade_EDDISaveActivity)this.owner).showMessageDialog(((Trade_EDDISaveActivity)this.owner).getString(R.string._1027_R),null);
				break;
			case 11:
				BiometricNotificationHelper.getInstance().cancelAuthentication();
				app.auth.BiometricHelper.getInstance().closeKey(alias);
				((Trade_ModifyKeypadActivity)this.owner).needsSetup = false;
				((View) this.data).setVisibility( View.GONE );
				((Trade_ModifyKeypadActivity)this.owner).showMessageDialog(((Trade_ModifyKeypadActivity)this.owner).getString(R.string._1027_R),null);
				break;
			default:
				BiometricNotificationHelper.getInstance().cancelAuthentication();
				app.auth.BiometricHelper.getInstance().closeKey(alias);
				((Trade_OrderKeypadProfessionalActivity)this.owner).needsSetup = false;
				((View) this.data).setVisibility( View.GONE );
				((Trade_OrderKeypadProfessionalActivity)this.owner).showMessageDialog(((Trade_OrderKeypadProfessionalActivity)this.owner).getString(R.string._1027_R),null);
		}
    }

    /**
     * Handles an order submit reply. Type 14 handles the order keypad, and any other type the
     * professional keypad. Here "12" is tested before "3", and both compare the literal first, so
     * a null code falls to the last branch. With no message, "12" goes to trade login, while "3"
     * opens the account selector or exits edit mode. The TradeRequest in data loses its finder
     * only on success.
     */
    public void onSubmitResult(final boolean success, final PlaceOrderResult orderResponse) {
		switch(this.type) {
			case 14:
				((Trade_OrderKeypadActivity)this.owner).isPlacing = false;
				if (!success) {
					((Trade_OrderKeypadActivity)this.owner).showErrorDialog(((Trade_OrderKeypadActivity)this.owner).getString(R.string._880_R));
				} else {
					SessionManager.clearWatchListCache();
					final String responseMessage = orderResponse.message;
					final String responseCode = orderResponse.statusCode;
					MessageDialog dialogMessageDialog = null;
					if ((responseMessage != null) && (responseMessage.length() != 0)) {
						dialogMessageDialog = new MessageDialog((Trade_OrderKeypadActivity) this.owner);
						final String msgDialogMessage = responseMessage;
						dialogMessageDialog.setMessage(msgDialogMessage);
						final int messageDialogShowID = R.string._268_R;
						dialogMessageDialog.setButtonTextRes(messageDialogShowID);
					}
					if ("12".equals(responseCode)) {
						((Trade_OrderKeypadActivity)this.owner).DismissWaitingDialog();
						if (dialogMessageDialog != null) {
							final ForwardingCallback forwardingCallback = new ForwardingCallback((Trade_OrderKeypadActivity) this.owner, 23);
							dialogMessageDialog.showWithListener(forwardingCallback, false);
						} else {
							((Trade_OrderKeypadActivity)this.owner).goToTradeLogin();
						}
					} else if ("3".equals(responseCode)) {
						((Trade_OrderKeypadActivity)this.owner).DismissWaitingDialog();
						if (dialogMessageDialog != null) {
							final ProgressDialogHolder comboListener = new ProgressDialogHolder((Trade_OrderKeypadActivity) this.owner, 3);
							dialogMessageDialog.showWithListener(comboListener, true);
						} else {
							((Trade_OrderKeypadActivity)this.owner).openAccountSelector();
						}
					} else {
						((Trade_OrderKeypadActivity)this.owner).DismissWaitingDialog();
						if (((responseMessage != null) && (responseMessage.length() != 0))) {
							if (dialogMessageDialog != null) {
								dialogMessageDialog.showWithListener(null, true);
							}
						}
					}
					((TradeRequest) this.data).finder = null;
				}
				break;
			default:
				((Trade_OrderKeypadProfessionalActivity) this.owner).orderPlacing = false;
				if (!success) {
					((Trade_OrderKeypadProfessionalActivity) this.owner).showErrorDialog(((Trade_OrderKeypadProfessionalActivity) this.owner).getString(R.string._880_R));
				} else {
					SessionManager.clearWatchListCache();
					final String responseMessage = orderResponse.message;
					final String responseCode = orderResponse.statusCode;
					MessageDialog dialogMessageDialog = null;
					if ((responseMessage != null) && (responseMessage.length() != 0)) {
						dialogMessageDialog = new MessageDialog((Trade_OrderKeypadProfessionalActivity) this.owner);
						final String msgDialogMessage = responseMessage;
						dialogMessageDialog.setMessage(msgDialogMessage);
						final int messageDialogShowID = R.string._268_R;
						dialogMessageDialog.setButtonTextRes(messageDialogShowID);
					}
					if ("12".equals(responseCode)) {
						((Trade_OrderKeypadProfessionalActivity) this.owner).DismissWaitingDialog();
						if (dialogMessageDialog != null) {
							final OrderKeypadLoginListener orderKeyLogin = new OrderKeypadLoginListener((Trade_OrderKeypadProfessionalActivity) this.owner, 1);
							dialogMessageDialog.showWithListener(orderKeyLogin, false);
						} else {
							((Trade_OrderKeypadProfessionalActivity) this.owner).goToTradeLogin();
						}
					} else if ("3".equals(responseCode)) {
						((Trade_OrderKeypadProfessionalActivity) this.owner).DismissWaitingDialog();
						if (dialogMessageDialog != null) {
							final OrderKeypadListener orderKeyListener = new OrderKeypadListener((Trade_OrderKeypadProfessionalActivity) this.owner, 2);
							dialogMessageDialog.showWithListener(orderKeyListener, true);
						} else {
							((Trade_OrderKeypadProfessionalActivity) this.owner).exitEditMode();
						}
					} else {
						((Trade_OrderKeypadProfessionalActivity) this.owner).DismissWaitingDialog();
						if ((( responseMessage != null) && ( responseMessage.length() != 0))) {
							if (dialogMessageDialog != null) {
								dialogMessageDialog.showWithListener(null, true);
							}
						}
					}
					((TradeRequest) this.data).finder = null;
				}
		}
    }

    /**
     * Rewrites the server bookmark table from list while keeping names and adapters already
     * cached. The current rows are read first, and must be, since the table is deleted next. Each
     * new row copies item_name and item_adapter from a stored row with the same code and typeid,
     * and gets empty strings when there is none. A stored ("700", 1, "Alpha", "X") keeps "Alpha"
     * and "X" when list holds ("700", 1).
     */
    public synchronized void saveServerBookmarks(ArrayList list) {
        Vector localItems = this.getServerBookmarks(false);
        try {
            this.openWritableDatabase();
            ((SQLiteDatabase) this.data).delete("bookmarkrecord_server",null,null);
            ContentValues dbSession = new ContentValues();
            int id = 1;
            for (final Object bean_serversession : list) {
                ItemBean sessionData=( ItemBean)bean_serversession;
                String codeStr = sessionData.name;
                int typeInt = sessionData.index;
                String codeLocal = "";
                String typeLocal = "";
                Iterator<ItemBean> localIterator = localItems.iterator();
                while (localIterator.hasNext()) {
                    ItemBean bean_serversession2 = localIterator.next();
                    int typeLocalInt = bean_serversession2.index;
                    String codeLocalStr = bean_serversession2.name;
                    String itemName = bean_serversession2.label;
                    String itemType = bean_serversession2.type;

                    // The whole stored list is scanned for each new item, so when several stored
                    // rows match, the last one read wins. Stored codes must be non-null, since
                    // equals is called on them.
                    if (codeLocalStr.equals(codeStr) ) {
                        if (typeLocalInt == typeInt) {
                            codeLocal = itemName;
                            typeLocal = itemType;
                        }
                    }
                }
                dbSession.put("item_index",id);
                dbSession.put("typeid",typeInt);
                dbSession.put("item_code",codeStr);
                dbSession.put("item_name",codeLocal);
                dbSession.put("item_adapter",typeLocal);
                ((SQLiteDatabase)this.data).insert("bookmarkrecord_server",null,dbSession);
                dbSession.clear();
                id++;
            }
        } finally {
            this.closeHelper();
        }
    }

    /**
     * Takes type, data and owner as given. The type must match the class of owner for the
     * callbacks this instance receives.
     */
    public LocalStore( int type, Object data, Object owner) {
        this.type= type;
        this.data=data;
        this.owner=owner;
    }

    /**
     * Same as the first constructor with the arguments in a different order, with owner taken as a
     * BaseTradeActivity.
     */
    public LocalStore( BaseTradeActivity activity, Object data, int type) {
        this.type= type;
        this.owner= activity;
        this.data= data;
    }

    /**
     * Sets type 23 for the installation file role, and leaves data null so getInstallationFile
     * builds the path on first use.
     */
    public LocalStore(final K2.g_2 app) {
        type=23;
        this.owner=app;
    }

    /**
     * Sets type 26 and creates the DatabaseHelper for the "f_quotedev" database. Every database
     * method depends on this helper.
     */
    public LocalStore(final Context context) {
        type=26;
        this.owner = new DatabaseHelper(context,"f_quotedev",null,12,2);
    }

    /**
     * Sets type 22 and gives data a fresh Rect, which r reuses as scratch space on each insets
     * pass.
     */
    public LocalStore(final ViewPager pager) {
        type=22;
        this.owner=pager;
        this.data = new Rect();
    }
}
