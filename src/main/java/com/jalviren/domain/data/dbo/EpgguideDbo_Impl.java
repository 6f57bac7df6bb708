/*
 * Implements EpgguideDbo in the form Room 2.1's annotation processor generates, kept by hand like
 * AppDatabase_Impl, which creates it. insertAll uses a shared INSERT OR REPLACE statement,
 * deleteAll a shared prepared statement, and getAll fills a new Epgguide's fields from each row.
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

import com.jalviren.domain.model.Epgguide;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares the transaction pattern of the other DAOs: each write is its own transaction, rolled back
 * if a statement throws before setTransactionSuccessful. Each method asserts it is not in a
 * suspending transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EpgguideDbo_Impl implements EpgguideDbo {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfEpgguide;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public EpgguideDbo_Impl(RoomDatabase __db) {
        this.__db = __db;
        // One compiled INSERT OR REPLACE is reused for every row, so a guide entry whose uid
        // already exists overwrites the old row instead of failing.
        this.__insertionAdapterOfEpgguide = new EntityInsertionAdapter<Epgguide>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `epgguide`(`uid`,`channel`,`title`,`start`,`stop`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Epgguide value) {
                // uid is an int widened to long for bindLong. getAll reads it back with getInt, so
                // the value round-trips unchanged.
                stmt.bindLong(1, value.uid);
                // channel, title, start and stop are nullable text. Each null is bound as SQL NULL
                // rather than passed to bindString.
                if (value.channel == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.channel);
                }
                if (value.title == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.title);
                }
                if (value.start == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.start);
                }
                if (value.stop == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.stop);
                }
            }
        };
        // This statement has no arguments, so every execution empties the entire table.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM epgguide";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<Epgguide> epgguides) {
        __db.assertNotSuspendingTransaction();
        // The whole list commits atomically: either every row is written or, if one throws, none
        // of them is.
        __db.beginTransaction();
        try {
            __insertionAdapterOfEpgguide.insert(epgguides);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // acquire returns the shared statement, or a new one while another caller holds it.
        // release in finally gives it back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<Epgguide> getAll() {
        final String _sql = "SELECT * FROM epgguide";
        // The query has no placeholders, so the pooled query is acquired with zero arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The cursor is read directly without copying. It is closed in finally together with the
        // pooled query, also when a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            final int _cursorIndexOfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "stop");
            final List<Epgguide> _result = new ArrayList<Epgguide>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Epgguide _item;
                // Epgguide is built with its default constructor and then each field is assigned
                // from its column. An empty table yields an empty list.
                _item = new Epgguide();
                _item.uid = _cursor.getInt(_cursorIndexOfUid);
                _item.channel = _cursor.getString(_cursorIndexOfChannel);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.start = _cursor.getString(_cursorIndexOfStart);
                _item.stop = _cursor.getString(_cursorIndexOfStop);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
