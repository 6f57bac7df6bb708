/*
 * Declares a Room database over the Epgguide, Contents and Shows tables at schema version 2 and
 * hands out one shared instance. getInstance builds it lazily on the application context.
 * migration1To2 lets a version 1 file be upgraded by adding the contents and shows tables, so
 * existing epgguide rows are kept.
 */
package com.jalviren.domain.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalviren.domain.data.dbo.ContentsDbo;
import com.jalviren.domain.data.dbo.EpgguideDbo;
import com.jalviren.domain.data.dbo.ShowsDbo;
import com.jalviren.domain.model.Contents;
import com.jalviren.domain.model.Epgguide;
import com.jalviren.domain.model.Shows;

@Database(entities = {Epgguide.class, Contents.class, Shows.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // The field is public and not volatile; callers should read it through getInstance, whose
    // synchronized method guards its creation.
    public static AppDatabase instance;
    // Creates only the two tables added in version 2. Their columns and NOT NULL rules must match
    // what validateMigration expects, or the database will fail to open after the upgrade.
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE contents (" +
                    "id TEXT PRIMARY KEY NOT NULL, " +
                    "type INTEGER NOT NULL DEFAULT 0, " +
                    "body TEXT, " +
                    "adult INTEGER NOT NULL DEFAULT 0, " +
                    "children INTEGER NOT NULL DEFAULT 0" +
                    ")");

            database.execSQL("CREATE TABLE shows (" +
                    "id TEXT PRIMARY KEY NOT NULL, " +
                    "body TEXT, " +
                    "timeSync INTEGER NOT NULL DEFAULT 0" +
                    ")");
        }
    };

    public abstract EpgguideDbo epgguideDbo();

    public abstract ContentsDbo contentsDbo();

    public abstract ShowsDbo showsDbo();

    // getApplicationContext keeps the singleton from holding an Activity. synchronized stops two
    // threads from each building a database.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "bluemax_guide")
                    .addMigrations(migration1To2)
                    .build();
        }
        return instance;
    }
}
