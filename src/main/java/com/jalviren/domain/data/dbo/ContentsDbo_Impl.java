/*
 * Implements ContentsDbo in the form Room 2.1's annotation processor generates, kept by hand like
 * AppDatabase_Impl, which creates it. Inserts go through one shared INSERT OR REPLACE statement,
 * the delete through a shared prepared statement, and getByType maps each cursor row to Contents
 * through its full constructor, turning the 0/1 columns back into booleans.
 */
package com.jalviren.domain.data.dbo;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalviren.domain.model.Contents;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method first asserts it is not inside a suspending transaction. Every write runs in its own
 * transaction, so a failure before setTransactionSuccessful rolls the whole call back. The raw
 * EntityInsertionAdapter field type is what the unchecked suppression covers.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContentsDbo_Impl implements ContentsDbo {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfContents;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

    public ContentsDbo_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Built once per DAO instance, so insert(list) reuses one compiled statement and binds
        // each Contents in turn through bind below.
        this.__insertionAdapterOfContents = new EntityInsertionAdapter<Contents>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `contents`(`id`,`type`,`body`,`adult`,`children`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Contents value) {
                // Placeholders are 1-based and follow the column order in createQuery. A null
                // string field is bound as SQL NULL through bindNull instead of bindString.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                stmt.bindLong(2, value.type);
                if (value.body == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.body);
                }
                final int _tmp;
                // SQLite has no boolean type, so the flags are stored as 1 or 0. For example,
                // adult true and children false bind placeholder 4 to 1 and placeholder 5 to 0.
                _tmp = value.adult ? 1 : 0;
                stmt.bindLong(4, _tmp);
                final int _tmp_1;
                _tmp_1 = value.children ? 1 : 0;
                stmt.bindLong(5, _tmp_1);
            }
        };
        // acquire hands out this compiled statement, or compiles a fresh one while another caller
        // holds it. Every acquire is paired with a release.
        this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM contents WHERE type = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<Contents> contents) {
        // An empty list runs no insert and commits an empty transaction. If any row throws,
        // endTransaction without setTransactionSuccessful discards the rows this call already
        // wrote.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfContents.insert(contents);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByType(final int type) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, type);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released in finally, so a delete that throws still frees the shared statement for
            // the next caller.
            __preparedStmtOfDeleteByType.release(_stmt);
        }
    }

    @Override
    public List<Contents> getByType(final int type) {
        final String _sql = "SELECT * FROM contents WHERE type = ?";
        // Pooled query object sized for one argument. It goes back to the pool through release in
        // the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        __db.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor into memory, so rows are read from the live
        // cursor, which is closed before returning.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Column indexes are looked up once by name before the loop. A missing column throws
            // here, and the finally block still closes the cursor.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "adult");
            final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
            // Presized to the row count, so a type with no cached rows returns an empty list,
            // never null.
            final List<Contents> _result = new ArrayList<Contents>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Contents _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                final boolean _tmpAdult;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAdult);
                // Any non-zero value reads back as true, so the 1/0 written by bind round-trips. A
                // stored 1 and 0 give adult true and children false.
                _tmpAdult = _tmp != 0;
                final boolean _tmpChildren;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfChildren);
                _tmpChildren = _tmp_1 != 0;
                _item = new Contents(_tmpId,_tmpType,_tmpBody,_tmpAdult,_tmpChildren);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
