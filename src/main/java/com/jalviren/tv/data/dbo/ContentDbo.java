/*
 * Reads and writes rows of the local content table through the GestorDb helper; each row holds a
 * watched flag, playback position and favorite flag, keyed by id. Every query goes through
 * mapCursor, which turns each cursor row into a DetailCardView. Lookups return a blank card or an
 * empty list when nothing matches. The three-argument Save reads the current row first, so a
 * progress update keeps the stored favorite flag.
 */
package com.jalviren.tv.data.dbo;

import android.content.ContentValues;
import android.database.Cursor;

import com.jalviren.entity.DetailCardView;
import com.dm.framework.Data.Core.GestorDb;
import com.dm.framework.Utility.ObtenerCampoDeUnCursor;

import java.util.ArrayList;
import java.util.List;

public class ContentDbo {
    public static final String tbContent = "content";
    public static final String inContId = "id";
    public static final String inContView = "view";
    public static final String inContPosicion = "position";
    public static final String inContFavorite = "favorite";

    public static String[] columns = new String[]{
            inContId,
            inContView,
            inContPosicion,
            inContFavorite
    };

    // Doubles single quotes so a value can sit inside a SQL string literal
    private static String escape(String value) {
        // For example, it's becomes it''s; a null value becomes the text null because of
        // String.valueOf.
        return String.valueOf(value).replace("'", "''");
    }

    public boolean Delete() throws Exception {
        // Passes no where clause, so it targets every row of the table.
        return GestorDb.Eliminar(tbContent, null, null);
    }

    public boolean Save(String id, boolean view, long position) throws Exception {
        // When no row exists, getById returns a new DetailCardView, so favorite takes that
        // object's default.
        DetailCardView contentExists = getById(id);

        return Save(id, view, position, contentExists.isCvFavorite());
    }

    public final List<DetailCardView> mapCursor(Cursor cursor) throws Exception {
        List<DetailCardView> cards = new ArrayList<>();

        if (cursor == null) {
            return cards;
        }

        try {
            // Walks from the first row until past the last; an empty cursor ends at once with an
            // empty list.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                DetailCardView card = new DetailCardView();
                card.setCvId(ObtenerCampoDeUnCursor.ObtenerString(cursor, inContId));
                card.setCvView(ObtenerCampoDeUnCursor.ObtenerBoolean(cursor, inContView));
                card.setCvPosition(ObtenerCampoDeUnCursor.ObtenerLong(cursor, inContPosicion));
                card.setCvFavorite(ObtenerCampoDeUnCursor.ObtenerBoolean(cursor, inContFavorite));
                cards.add(card);
            }
        } catch (Exception error) {
            throw error;
        }

        return cards;
    }

    public DetailCardView getById(String id) throws Exception {
        Cursor cursor = GestorDb.EjecutaSql(tbContent, columns, inContId + " = '" + escape(id) + "'", null);

        if (cursor.getCount() <= 0) {
            return new DetailCardView();
        }

        List<DetailCardView> cards = mapCursor(cursor);

        return cards.get(0);
    }

    public List<DetailCardView> getList() throws Exception {
        Cursor cursor = GestorDb.EjecutaSql(tbContent, columns, null, null);

        if (cursor.getCount() <= 0) {
            return new ArrayList<>();
        }

        return mapCursor(cursor);
    }

    public boolean Save(String id, boolean view, long position, boolean favorite) throws Exception {
        // An empty id writes nothing, and a null id throws on equals. The write is keyed by id
        // through the id=? clause.
        if (id.equals("")) {
            return false;
        }

        ContentValues valores = new ContentValues();
        valores.put(inContId, id);
        valores.put(inContView, view);
        valores.put(inContPosicion, position);
        valores.put(inContFavorite, favorite);

        return GestorDb.Registrar(tbContent, valores, inContId + "=?", new String[]{id});
    }
}
