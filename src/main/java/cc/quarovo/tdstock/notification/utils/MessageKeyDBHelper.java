/*
 * Manages a two-table SQLite database: one table records key ids already seen, the other holds a
 * capped history of push messages. Each public operation gets a handle from the nested open
 * helper, wraps writes in a transaction, and closes the handle in a finally block, so no
 * connection stays open between calls. Failures are logged or printed and come back as false, an
 * empty list or no change instead of being thrown. The nested helper creates both tables, and on a
 * version increase it drops and recreates them, discarding stored rows.
 */
package cc.quarovo.tdstock.notification.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cc.quarovo.tdstock.notification.log.PushMsgHistory;
import cc.quarovo.tdstock.tdpush.utils.TDLog;

import java.util.ArrayList;

public class MessageKeyDBHelper {
	public static final String LOG_TAG = "SqliteHelper";
	public static final String TABLE_KEY = "tb_message_key";
	public static final String TABLE_MESSAGE_RECORD = "tb_message_record";
	/**
	 * Cap on message-record rows; insertPushMessage trims old rows before adding once the count
	 * has reached it.
	 */
	public static final int TABLE_MESSAGE_RECORD_TOTAL_MAX = 150;

	private final DBOpenHelper dbOpenHelper;

	public MessageKeyDBHelper(Context context) {
		dbOpenHelper = new DBOpenHelper(context);
	}

	/**
	 * Same effect as closeDBOpenHelper: closes the shared open helper.
	 */
	public void cleanup() {
		if (null != dbOpenHelper) {
			dbOpenHelper.close();
		}
	}

	/**
	 * Only the key table is emptied; message history stays. A failure before
	 * setTransactionSuccessful leaves the transaction unmarked, so endTransaction in finally rolls
	 * the delete back.
	 */
	public void clearAllData() {
		SQLiteDatabase db = null;
		try {
			db = openWritableDB();

			db.beginTransaction();
			db.delete(TABLE_KEY, null, null);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != db && db.inTransaction()) {
				db.endTransaction();
			}

			closeDatabse(db);
		}
	}

	public void closeDBOpenHelper() {
		if (null != dbOpenHelper) {
			dbOpenHelper.close();
		}
	}

	/**
	 * Close database
	 * 
	 * @param db
	 *            SQLiteDatabase to be closed.
	 */
	public void closeDatabse(SQLiteDatabase db) {
		if (null != db && db.isOpen()) {
			db.close();
		}
	}

	/**
	 * Get push message history, newest first.
	 */
	public ArrayList<PushMsgHistory> getPushMsgHistory() {
		ArrayList<PushMsgHistory> result = new ArrayList<PushMsgHistory>();

		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {
			db = openReadableDB();

			// Distinct query over all columns, ordered by id descending, so the highest id comes
			// first.
			cursor = db.query(true, TABLE_MESSAGE_RECORD, null, null, null
					, null, null, "id desc", null);

			if (null != cursor && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					PushMsgHistory pushMsgHistory = new PushMsgHistory();
					// Columns are looked up by name, so their order in the schema does not matter
					// here.
					pushMsgHistory.setId(cursor.getInt(cursor
							.getColumnIndex("id")));
					pushMsgHistory.setKeyId(cursor.getString(cursor
							.getColumnIndex("key_id")));
					pushMsgHistory.setFromType(cursor.getString(cursor
							.getColumnIndex("from_type")));
					pushMsgHistory.setFrist(cursor.getString(cursor
							.getColumnIndex("frist")));
					pushMsgHistory.setReceiveTime(cursor.getString(cursor
							.getColumnIndex("time")));
					pushMsgHistory.setMessage(cursor.getString(cursor
							.getColumnIndex("message")));

					result.add(pushMsgHistory);
				}
			}
		} catch (Exception e) {
			TDLog.e(LOG_TAG, "getPushMsgHistory Exception: " + e.toString());
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			closeDatabse(db);
		}

		return result;
	}

	/**
	 * Synchronized on this helper. A repeated id breaks the UNIQUE primary key, and
	 * SQLiteDatabase.insert then returns -1, so inserting the same id twice yields true then
	 * false.
	 */
	public synchronized boolean insertMessageKeyId(String id) {
		long rowID = -1;
		SQLiteDatabase db = null;

		try {
			db = openWritableDB();

			db.beginTransaction();

			ContentValues cValue = new ContentValues();
			cValue.put("id", id);

			rowID = db.insert(TABLE_KEY, null, cValue);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			TDLog.e(LOG_TAG, "insert exception: " + e.toString());
		} finally {
			if (null != db && db.inTransaction()) {
				db.endTransaction();
			}

			closeDatabse(db);
		}

		return rowID != -1;
	}

	/**
	 * Insert message into database.
	 * 
	 * @param pushMsgHistory
	 *            PushMsgHistory Message model.
	 * @return true: insert success, false: insert failure.
	 */
	public boolean insertPushMessage(PushMsgHistory pushMsgHistory) {
		long rowID = -1;
		SQLiteDatabase db = null;

		try {
			db = openWritableDB();

			db.beginTransaction();

			ContentValues cValue = new ContentValues();
			cValue.put("key_id", pushMsgHistory.getKeyId());
			cValue.put("from_type", pushMsgHistory.getFromType());
			cValue.put("frist", pushMsgHistory.getFrist());
			cValue.put("time", pushMsgHistory.getReceiveTime());
			cValue.put("message", pushMsgHistory.getMessage());

			// Trimming has its own try, so a failure there is logged and the insert still runs in
			// the same transaction.
			try {
				// One row: the largest id and the row count. On an empty table the count is 0, so
				// no trimming happens.
				Cursor cursor = db.rawQuery("select max(id), count(*) from " + TABLE_MESSAGE_RECORD, null);
				if (null != cursor) {
					cursor.moveToPosition(0);

					int maxId = cursor.getInt(0);
					int count = cursor.getInt(1);

					// Trim the oldest records once the table is full
					if (count >= TABLE_MESSAGE_RECORD_TOTAL_MAX) {
						// Keeps ids above maxId minus 150. Example: maxId 200, count 150 deletes
						// ids up to 51; with contiguous ids that leaves 149 rows, and the insert
						// brings it back to 150.
						int del = db.delete(TABLE_MESSAGE_RECORD,"id <= " + (maxId - TABLE_MESSAGE_RECORD_TOTAL_MAX + 1), null);
						TDLog.i(LOG_TAG, "insertPushMessage: maxId=" + maxId + ", count=" + count + ", del=" + del);
					}

					cursor.close();
				}
			} catch (Exception e) {
				TDLog.e(LOG_TAG, "insertPushMessage RawQuery logic exception: " + e.toString());
				e.printStackTrace();
			}

			// id is not supplied; as an INTEGER PRIMARY KEY SQLite assigns it, normally one past
			// the current largest.
			rowID = db.insert(TABLE_MESSAGE_RECORD, null, cValue);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			TDLog.e(LOG_TAG, "insertPushMessage Exception: " + e.toString());
			e.printStackTrace();
		} finally {
			if (null != db && db.inTransaction()) {
				db.endTransaction();
			}

			closeDatabse(db);
		}

		return rowID != -1;
	}

	/**
	 * Whether key exists in database.
	 * 
	 * @param keyId
	 *            key value.
	 * @return true: exist, false: does not exists.
	 */
	public boolean isExistKeyId(String keyId) {
		Cursor cs = null;
		SQLiteDatabase db = null;
		boolean result = false;

		try {
			db = openReadableDB();

		    // Exact match on the key id, bound as a parameter; any matching row makes the result
		    // true.
		    cs = db.query(true, TABLE_KEY, new String[]{"id"}
		    		, "id=?", new String[]{keyId}, null, null, null, null);

		    if(cs != null && cs.getCount() >= 1) {
		    	cs.moveToPosition(0);
		        String localId = cs.getString(0);

		        TDLog.d(LOG_TAG, "Search exists KeyID: " + localId);
		        result = true;
		    }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cs) {
				cs.close();
			}

			closeDatabse(db);
		}

		return result;
	}

	public SQLiteDatabase openReadableDB() {
		return dbOpenHelper.getReadableDatabase();
	}

	public SQLiteDatabase openWritableDB() {
		return dbOpenHelper.getWritableDatabase();
	}

	public static class DBOpenHelper extends SQLiteOpenHelper {

		/**
		 * Raising this number runs onUpgrade on existing installs, which drops both tables and
		 * their data.
		 */
		private static final int DB_VERSION = 12;
		private static final String DB_NAME = "db_push_message_key";

		public DBOpenHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		public void onCreate(SQLiteDatabase db) {
			try {
				db.execSQL(String.format(
						"CREATE TABLE %s(id TEXT UNIQUE PRIMARY KEY)",
						TABLE_KEY));

				db.execSQL(String.format(
						"CREATE TABLE %s(id INTEGER PRIMARY KEY, key_id TEXT NOT NULL, from_type TEXT, frist TEXT, time TEXT, message TEXT)",
						TABLE_MESSAGE_RECORD));
			} catch (SQLException e) {
				TDLog.e(LOG_TAG, "SQLException: " + e.toString());
			}
		}

		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
		}

		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Both branches end in onCreate; only an increase first drops the existing tables.
			if (oldVersion < newVersion) {
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_KEY);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGE_RECORD);

				onCreate(db);
			} else {
				onCreate(db);
			}
		}

	}
}
