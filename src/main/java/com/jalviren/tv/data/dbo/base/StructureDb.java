/*
 * Creates, at application start, the SQLite tables that ContentDbo and HistoryDbo use through
 * GestorDb: content (watched flag, position and favorite flag by id) and history (media type,
 * date, position, viewed and favorite flags and preference by id). Flags and positions are
 * INTEGER columns defaulting to 0, so a partial write leaves them 0 and the "=?" filters with
 * '0' match them.
 */
package com.jalviren.tv.data.dbo.base;

import android.content.Context;

import com.dm.framework.Data.Core.GestorDb;
import com.jalviren.tv.data.dbo.ContentDbo;
import com.jalviren.tv.data.dbo.HistoryDbo;

public class StructureDb {
    public static final String DATABASE_NAME = "bluemax.db";

    public static void Inicializa(Context context) {
        GestorDb.Inicializa(context, DATABASE_NAME,
                "CREATE TABLE IF NOT EXISTS " + ContentDbo.tbContent + " ("
                        + ContentDbo.inContId + " TEXT PRIMARY KEY NOT NULL, "
                        + ContentDbo.inContView + " INTEGER DEFAULT 0, "
                        + ContentDbo.inContPosicion + " INTEGER DEFAULT 0, "
                        + ContentDbo.inContFavorite + " INTEGER DEFAULT 0)",
                "CREATE TABLE IF NOT EXISTS " + HistoryDbo.tbHistory + " ("
                        + HistoryDbo.inHistId + " TEXT PRIMARY KEY NOT NULL, "
                        + HistoryDbo.inHistType + " TEXT, "
                        + HistoryDbo.inHistDate + " TEXT, "
                        + HistoryDbo.inHistPosicion + " INTEGER DEFAULT 0, "
                        + HistoryDbo.inHistView + " INTEGER DEFAULT 0, "
                        + HistoryDbo.inHistFavorite + " INTEGER DEFAULT 0, "
                        + HistoryDbo.inHistPreferences + " TEXT)");
    }
}
