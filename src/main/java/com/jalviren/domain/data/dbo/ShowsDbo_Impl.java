/*
 * Implements ShowsDbo in the form Room 2.1's annotation processor generates, kept by hand like
 * AppDatabase_Impl, which creates it. insert uses a shared INSERT OR REPLACE statement, deleteById
 * a shared prepared statement, and getById maps each cursor row to Shows through its constructor.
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

import com.jalviren.domain.model.Shows;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyed by the string id, which is the primary key of shows, so getById returns at most one row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShowsDbo_Impl implements ShowsDbo {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfShows;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public ShowsDbo_Impl(RoomDatabase __db) {
        this.__db = __db;
        // With INSERT OR REPLACE, inserting a Shows whose id is already cached overwrites its body
        // and timeSync rather than failing on the key.
        this.__insertionAdapterOfShows = new EntityInsertionAdapter<Shows>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `shows`(`id`,`body`,`timeSync`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Shows value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.body == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.body);
                }
                // timeSync is a primitive long, so it is always bound as a number and never as
                // NULL. getById reads it back with getLong.
                stmt.bindLong(3, value.timeSync);
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM shows WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final Shows shows) {
        // Even a single-row insert runs inside a transaction, so a failing insert leaves the table
        // unchanged.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfShows.insert(shows);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteById(final String id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null id binds SQL NULL, and id = NULL is never true in SQL, so deleteById(null)
            // removes nothing.
            if (id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, id);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public List<Shows> getById(final String id) {
        final String _sql = "SELECT * FROM shows WHERE id = ?";
        // Pooled query with one argument, returned to the pool by release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The same NULL rule applies here as in deleteById: getById(null) matches no row and
        // returns an empty list.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfTimeSync = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSync");
            // An id that was never cached, or was deleted, gives an empty list rather than null.
            final List<Shows> _result = new ArrayList<Shows>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Shows _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                final long _tmpTimeSync;
                _tmpTimeSync = _cursor.getLong(_cursorIndexOfTimeSync);
                // Each row is read into locals first and then passed to the Shows(id, body,
                // timeSync) constructor.
                _item = new Shows(_tmpId,_tmpBody,_tmpTimeSync);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
