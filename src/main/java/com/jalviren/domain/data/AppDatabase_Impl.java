/*
 * Implements AppDatabase for Room. createOpenHelper builds the SQLite helper, whose callback
 * creates, drops, opens and validates the epgguide, contents and shows tables. The three accessors
 * each create their Dbo lazily. createAllTables writes an identity hash into room_master_table,
 * and RoomOpenHelper compares that stored hash with the one passed to it whenever the file is
 * opened. clearAllTables empties all three tables in one transaction.
 */
package com.jalviren.domain.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.jalviren.domain.data.dbo.ContentsDbo;
import com.jalviren.domain.data.dbo.ContentsDbo_Impl;
import com.jalviren.domain.data.dbo.EpgguideDbo;
import com.jalviren.domain.data.dbo.EpgguideDbo_Impl;
import com.jalviren.domain.data.dbo.ShowsDbo;
import com.jalviren.domain.data.dbo.ShowsDbo_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Volatile so that the unsynchronized first check in epgguideDbo sees a fully published
    // instance; it stays null until first requested.
    public volatile EpgguideDbo _epgguideDbo;

    // Follows the same lazy, volatile pattern as _epgguideDbo and is filled by contentsDbo.
    public volatile ContentsDbo _contentsDbo;

    // Follows the same pattern again and is filled by showsDbo.
    public volatile ShowsDbo _showsDbo;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(2) ties these callbacks to schema version 2. The two strings after the delegate
        // are the identity hash and a legacy hash, and both must stay paired with this exact
        // schema.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Builds every table from scratch. uid is the primary key and the only NOT NULL
                // column of epgguide.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `epgguide` (`uid` INTEGER NOT NULL, `channel` TEXT, `title` TEXT, `start` TEXT, `stop` TEXT, PRIMARY KEY(`uid`))");
                // The index name must equal index_epgguide_channel as checked in
                // validateMigration.
                _db.execSQL("CREATE  INDEX `index_epgguide_channel` ON `epgguide` (`channel`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `contents` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `body` TEXT, `adult` INTEGER NOT NULL, `children` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `shows` (`id` TEXT NOT NULL, `body` TEXT, `timeSync` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Stores one row, with id 42, holding the identity hash that later opens compare
                // against.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9f4cc2e14702a43d12f5a965728b62d4\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the three entity tables; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `epgguide`");
                _db.execSQL("DROP TABLE IF EXISTS `contents`");
                _db.execSQL("DROP TABLE IF EXISTS `shows`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when no RoomDatabase.Callback was registered, hence the
                // guard.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open connection for RoomDatabase and starts change tracking on it
                // before any registered callback can run queries.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            // Runs after migrations. It rebuilds the expected shape of each table, compares it
            // with what TableInfo.read finds, and fails with both descriptions on the first
            // mismatch.
            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsEpgguide = new HashMap<String, TableInfo.Column>(5);
                // The Column arguments are name, SQLite type, NOT NULL flag and primary-key
                // position (1 for the key, 0 otherwise), so uid is an INTEGER, not null, and the
                // first key column.
                _columnsEpgguide.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
                _columnsEpgguide.put("channel", new TableInfo.Column("channel", "TEXT", false, 0));
                _columnsEpgguide.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsEpgguide.put("start", new TableInfo.Column("start", "TEXT", false, 0));
                _columnsEpgguide.put("stop", new TableInfo.Column("stop", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEpgguide = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEpgguide = new HashSet<TableInfo.Index>(1);
                // Expects a non-unique index on channel alone, matching the CREATE INDEX statement
                // in createAllTables.
                _indicesEpgguide.add(new TableInfo.Index("index_epgguide_channel", false, Arrays.asList("channel")));
                final TableInfo _infoEpgguide = new TableInfo("epgguide", _columnsEpgguide, _foreignKeysEpgguide, _indicesEpgguide);
                final TableInfo _existingEpgguide = TableInfo.read(_db, "epgguide");
                if (!_infoEpgguide.equals(_existingEpgguide)) {
                    throw new IllegalStateException("Migration didn't properly handle epgguide(com.jalviren.domain.model.Epgguide).\n"
                            + " Expected:\n" + _infoEpgguide + "\n"
                            + " Found:\n" + _existingEpgguide);
                }
                // For contents, id is the only primary key; type, adult and children must be NOT
                // NULL, and body may be null.
                final HashMap<String, TableInfo.Column> _columnsContents = new HashMap<String, TableInfo.Column>(5);
                _columnsContents.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsContents.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
                _columnsContents.put("body", new TableInfo.Column("body", "TEXT", false, 0));
                _columnsContents.put("adult", new TableInfo.Column("adult", "INTEGER", true, 0));
                _columnsContents.put("children", new TableInfo.Column("children", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContents = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesContents = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoContents = new TableInfo("contents", _columnsContents, _foreignKeysContents, _indicesContents);
                final TableInfo _existingContents = TableInfo.read(_db, "contents");
                if (!_infoContents.equals(_existingContents)) {
                    throw new IllegalStateException("Migration didn't properly handle contents(com.jalviren.domain.model.Contents).\n"
                            + " Expected:\n" + _infoContents + "\n"
                            + " Found:\n" + _existingContents);
                }
                // For shows, id is the primary key and timeSync must be NOT NULL; body may be
                // null.
                final HashMap<String, TableInfo.Column> _columnsShows = new HashMap<String, TableInfo.Column>(3);
                _columnsShows.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsShows.put("body", new TableInfo.Column("body", "TEXT", false, 0));
                _columnsShows.put("timeSync", new TableInfo.Column("timeSync", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysShows = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesShows = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoShows = new TableInfo("shows", _columnsShows, _foreignKeysShows, _indicesShows);
                final TableInfo _existingShows = TableInfo.read(_db, "shows");
                if (!_infoShows.equals(_existingShows)) {
                    throw new IllegalStateException("Migration didn't properly handle shows(com.jalviren.domain.model.Shows).\n"
                            + " Expected:\n" + _infoShows + "\n"
                            + " Found:\n" + _existingShows);
                }
            }
        }, "9f4cc2e14702a43d12f5a965728b62d4", "82213dd67d6504cf3d94a460f51f4100");
        // Uses the name and context from Room's configuration, with the RoomOpenHelper callback
        // above driving creation, upgrade and open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory from the configuration picks the SQLite implementation; no database file is
        // opened at this point.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // A table missing from this list would not notify observable queries that read it.
        return new InvalidationTracker(this, "epgguide", "contents", "shows");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because deleting and vacuuming can block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three DELETEs share one transaction, so either all tables are emptied or none
            // are.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `epgguide`");
            _db.execSQL("DELETE FROM `contents`");
            _db.execSQL("DELETE FROM `shows`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even when a DELETE throws, and rolls back if
            // setTransactionSuccessful was never reached.
            super.endTransaction();
            // Moves the WAL contents into the main file, then VACUUM reclaims the freed space.
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Double-checked locking: once the Dbo exists, the unsynchronized read returns quickly, and
    // the second check under the lock stops two threads from each creating an EpgguideDbo_Impl.
    @Override
    public EpgguideDbo epgguideDbo() {
        if (_epgguideDbo != null) {
            return _epgguideDbo;
        } else {
            synchronized(this) {
                if(_epgguideDbo == null) {
                    _epgguideDbo = new EpgguideDbo_Impl(this);
                }
                return _epgguideDbo;
            }
        }
    }

    // Uses the same double-checked pattern as epgguideDbo to guard _contentsDbo.
    @Override
    public ContentsDbo contentsDbo() {
        if (_contentsDbo != null) {
            return _contentsDbo;
        } else {
            synchronized(this) {
                if(_contentsDbo == null) {
                    _contentsDbo = new ContentsDbo_Impl(this);
                }
                return _contentsDbo;
            }
        }
    }

    // Uses the same pattern for _showsDbo; all three accessors lock on this database object.
    @Override
    public ShowsDbo showsDbo() {
        if (_showsDbo != null) {
            return _showsDbo;
        } else {
            synchronized(this) {
                if(_showsDbo == null) {
                    _showsDbo = new ShowsDbo_Impl(this);
                }
                return _showsDbo;
            }
        }
    }
}
