/*
 * Exposes the single table TDInfoTable to other apps under authority cc.quarovo.tdstock. onCreate
 * creates the DatabaseHelper. query matches the URI and runs a strict SQLiteQueryBuilder over a
 * readable database from that helper. getType reports a directory MIME type. insert, delete and
 * update change nothing and return null or 0.
 */
package cc.quarovo.tdstock;

import logging.Logger2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import app.notification.DatabaseHelper;

/**
 * A read-only {@link ContentProvider} exposing the TDInfoTable.
 */
public class TDContentProvider extends ContentProvider {
    // database
    public DatabaseHelper databaseHelper;

    // Used for the UriMatcher
    private static final int INFO = 1;

    private static final String AUTHORITY = "cc.quarovo.tdstock";

    private static final String INFO_TABLE = "TDInfoTable";

    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(AUTHORITY, INFO_TABLE, INFO);
    }


    @Override
    public boolean onCreate() {
        Logger2.v("TDContentProvider", "onCreate");

        // Returning true reports a successful start; the database itself is opened only when query
        // asks the helper for it.
        databaseHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Logger2.v("TDContentProvider", "query->uri=" + uri);
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        switch (uriMatcher.match(uri)) {
            case INFO:
                queryBuilder.setTables(INFO_TABLE);
                // Strict mode makes the builder check the caller's selection before running it.
                queryBuilder.setStrict(true);
                // Requested on each query; the grouping and having clauses are always null.
                final SQLiteDatabase db =
                        databaseHelper.getReadableDatabase();
                // The caller's projection, selection and sortOrder are applied.
                return queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public String getType(final Uri uri) {
        Logger2.v("TDContentProvider", "getType->uri=" + uri);

        // Return a string that identifies the MIME type for a URI

        switch (uriMatcher.match(uri)) {
            case INFO:
                // The dir subtype tells callers that a cursor may hold zero or more rows.
                return "vnd.android.cursor.dir/vnd.cc.quarovo.tdstock.TDInfoTable";

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        // Inserting is not supported.
        return null;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        // Deleting is not supported.
        return 0;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
            final String[] selectionArgs) {
        // Updating is not supported.
        return 0;
    }
}
