/*
 * Writes bookmark rows for a BookmarkSyncTask into the local bookmarkrecord_server table on a
 * worker thread. Mode 0 appends the owner's item at the next free item_index. Any other mode
 * deletes every row and inserts the owner's items numbered from 1 in list order. Each database
 * phase opens the LocalStore, works on its SQLiteDatabase and closes the helper in a finally
 * block, and closeDatabase runs at the end.
 */
package app.bookmark;

import app.text2.ItemBean;

import logging.Logger2;

import trading.ui.LocalStore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class BookmarkWriteTask implements Runnable {
    /**
     * 0 selects insertBookmark; every other value selects the full rewrite in run.
     */
    public final int mode;
    public final BookmarkSyncTask owner;

    public BookmarkWriteTask(BookmarkSyncTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Leaves the table unchanged when the owner's item is null.
     */
    private final void insertBookmark() {
        BookmarkSyncTask owner = this.owner;
        ItemBean itemBean = owner.item;
        LocalStore localStorage = new LocalStore(owner.context.getApplicationContext());
        synchronized (localStorage) {
            if (itemBean != null) {
                Logger2.debug("a", "LocalStorage=>InsertOne:" + itemBean.index + "," + itemBean.name + "," + itemBean.label + "," + itemBean.type);
                // The next index is one past the largest stored item_index, e.g. a maximum of 7
                // gives 8; an empty table yields a NULL maximum and keeps 1.
                int i = 1;
                try {
                    localStorage.openReadableDatabase();
                    Cursor cursor = ((SQLiteDatabase) localStorage.data).rawQuery("select max(item_index) from bookmarkrecord_server", null);
                    if (cursor != null && cursor.getCount() >= 1) {
                        cursor.moveToFirst();
                        if (!cursor.isNull(0)) {
                            i = 1 + cursor.getInt(0);
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } finally {
                    // The read phase is closed before the write phase opens the database again for
                    // writing.
                    localStorage.closeHelper();
                }
                // Mutates the owner's item so the item_name column gets an empty string instead of
                // null.
                if (itemBean.label == null) {
                    itemBean.label = "";
                }
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("item_index", Integer.valueOf(i));
                    contentValues.put("typeid", Integer.valueOf(itemBean.index));
                    contentValues.put("item_code", itemBean.name);
                    contentValues.put("item_name", itemBean.label);
                    contentValues.put("item_adapter", itemBean.type);
                    localStorage.openWritableDatabase();
                    ((SQLiteDatabase) localStorage.data).insert("bookmarkrecord_server", null, contentValues);
                    contentValues.clear();
                } finally {
                    localStorage.closeHelper();
                }
            }
        }
        localStorage.closeDatabase();
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                insertBookmark();
                return;
            default:
                BookmarkSyncTask owner = this.owner;
                ArrayList items = owner.items;
                LocalStore localStorage = new LocalStore(owner.context.getApplicationContext());
                synchronized (localStorage) {
                    // A null list leaves the table untouched, whereas an empty list clears it and
                    // inserts nothing.
                    if (items != null) {
                        try {
                            localStorage.openWritableDatabase();
                            ((SQLiteDatabase) localStorage.data).delete("bookmarkrecord_server", null, null);
                            if (items.size() > 0) {
                                // One ContentValues is reused and cleared after each insert so no
                                // column carries over into the next row.
                                ContentValues contentValues = new ContentValues();
                                // Numbers rows 1..n in list order, dropping whatever indexes the
                                // rows had before.
                                int i = 1;
                                for (Object element : items) {
                                    ItemBean itemBean = (ItemBean) element;
                                    Logger2.debug("a", "LocalStorage=>UpdateFromServer:" + itemBean.index + "," + itemBean.name + "," + itemBean.label + "," + itemBean.type);
                                    contentValues.put("item_index", Integer.valueOf(i));
                                    contentValues.put("item_code", itemBean.name);
                                    contentValues.put("typeid", Integer.valueOf(itemBean.index));
                                    contentValues.put("item_name", itemBean.label);
                                    contentValues.put("item_adapter", itemBean.type);
                                    ((SQLiteDatabase) localStorage.data).insert("bookmarkrecord_server", null, contentValues);
                                    contentValues.clear();
                                    i++;
                                }
                            }
                        } finally {
                            localStorage.closeHelper();
                        }
                    }
                }
                localStorage.closeDatabase();
                return;
        }
    }
}
