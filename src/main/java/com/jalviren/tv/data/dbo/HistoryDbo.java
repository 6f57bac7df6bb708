/*
 * Keeps the local viewing history through GestorDb. Each row has an id, media type, date, playback
 * position, viewed flag, favorite flag and a preference value. Each write passes only the columns
 * it sets, keyed by id=?, so the writes differ in what they touch. Reads return DetailCardView
 * objects built by mapCursor. Most ordered reads convert the date with strftime('%s') and list the
 * newest first, and an empty result yields an empty list or a blank card.
 */
package com.jalviren.tv.data.dbo;

import android.content.ContentValues;
import android.database.Cursor;

import com.jalviren.api.model.HistoryResponse;
import com.jalviren.entity.DetailCardView;
import com.dm.framework.Data.Core.GestorDb;
import com.dm.framework.Utility.Excepciones.Excepcion;
import com.dm.framework.Utility.ObtenerCampoDeUnCursor;

import java.util.ArrayList;
import java.util.List;

public class HistoryDbo {
    public static final String tbHistory = "history";
    public static final String inHistId = "id";
    public static final String inHistType = "mediaType";
    public static final String inHistDate = "date";
    public static final String inHistPosicion = "position";
    public static final String inHistView = "view";
    public static final String inHistFavorite = "favorite";
    public static final String inHistPreferences = "preference";

    public static String[] columns = new String[]{
            inHistId,
            inHistType,
            inHistDate,
            inHistPosicion,
            inHistView,
            inHistFavorite,
            inHistPreferences
    };

    // Doubles single quotes so a value can sit inside a SQL string literal
    private static String escape(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Maps every row into a card; the mediaType column is selected but never copied onto the card.
     */
    public final List<DetailCardView> mapCursor(Cursor cursor) {
        List<DetailCardView> cards = new ArrayList<>();

        if (cursor == null) {
            return cards;
        }

        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                DetailCardView card = new DetailCardView();
                card.setCvId(ObtenerCampoDeUnCursor.ObtenerString(cursor, inHistId));
                card.setCvView(ObtenerCampoDeUnCursor.ObtenerBoolean(cursor, inHistView));
                card.setCvPosition(ObtenerCampoDeUnCursor.ObtenerLong(cursor, inHistPosicion));
                card.setCvFavorite(ObtenerCampoDeUnCursor.ObtenerBoolean(cursor, inHistFavorite));
                card.setCvDateView(ObtenerCampoDeUnCursor.ObtenerString(cursor, inHistDate));
                card.setCvPreference(ObtenerCampoDeUnCursor.ObtenerString(cursor, inHistPreferences));
                cards.add(card);
            }
        } catch (Exception error) {
            throw error;
        }

        return cards;
    }

    public void deleteById(String id) throws Exception {
        // A null or empty id throws before any delete is issued.
        if (id == null || id.isEmpty()) {
            throw new Exception("Not ID");
        }

        GestorDb.Eliminar(tbHistory, inHistId + "=?", new String[]{id});
    }

    public void deleteDisable() throws Excepcion {
        // Removes rows that are neither viewed nor favorite. The query expects booleans stored as
        // 0 and 1, which is why both arguments are the text 0.
        GestorDb.Eliminar(tbHistory, inHistView + "=? and " + inHistFavorite + "=?", new String[]{String.valueOf(0), String.valueOf(0)});
    }

    public void deteleAll() throws Exception {
        GestorDb.Eliminar(tbHistory, null, null);
    }

    /**
     * Writes only id, view false and position 0, leaving type, date, favorite and preference out
     * of the values.
     */
    public boolean disableHistoryValue(String id) throws Exception {
        if (id.equals("")) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(inHistId, id);
        values.put(inHistView, false);
        values.put(inHistPosicion, 0L);

        return GestorDb.Registrar(tbHistory, values, inHistId + "=?", new String[]{id});
    }

    public List<DetailCardView> getAll() throws Exception {
        Cursor cursor = GestorDb.EjecutaSql(tbHistory, columns, null, null);

        if (cursor.getCount() <= 0) {
            return new ArrayList<>();
        }

        return mapCursor(cursor);
    }

    public DetailCardView getById(String id) throws Exception {
        Cursor cursor = GestorDb.EjecutaSql(tbHistory, columns, inHistId + " = '" + escape(id) + "'", null);

        if (cursor.getCount() <= 0) {
            return new DetailCardView();
        }

        List<DetailCardView> cards = mapCursor(cursor);

        return cards.get(0);
    }

    public List<DetailCardView> getByMediaAndOrder(String type) throws Exception {
        // strftime('%s', date) turns the stored date into Unix seconds, so ordering is
        // chronological rather than textual. A date SQLite cannot parse yields NULL, and those
        // rows sort after the dated ones in this descending order.
        Cursor cursor = GestorDb.EjecutaSql("SELECT * FROM " + tbHistory + " " +
                "WHERE " + inHistType + "='" + escape(type) + "' " +
                "order by strftime('%s', " + inHistDate + ") desc", null);

        if (cursor.getCount() <= 0) {
            return new ArrayList<>();
        }

        return mapCursor(cursor);
    }

    public List<DetailCardView> getByMediaType(String type) throws Exception {
        Cursor cursor = GestorDb.EjecutaSql(tbHistory, columns, inHistType + " = '" + escape(type) + "'", null);

        if (cursor.getCount() <= 0) {
            return new ArrayList<>();
        }

        return mapCursor(cursor);
    }

    public List<DetailCardView> getByMediaTypeAndGroupPref(String type, boolean isFavorite) throws Exception {
        // Returns one row per preference value. For each outer row, the subquery finds the newest
        // id with the same type and preference (and favorite set, when isFavorite is true). The
        // outer row is kept only if it is that id, and results are ordered newest first. For
        // example, three movie rows with preference A dated on days 1, 2 and 3 collapse to the day
        // 3 row. Rows with a null preference never equal hist.preference, so they are left out.
        Cursor cursor = GestorDb.EjecutaSql("SELECT * FROM " + tbHistory + " as hist \n" +
                "WHERE " + inHistId + " = (\n" +
                "\tSELECT " + inHistId + " FROM HISTory WHERE " + inHistType + "='" + escape(type) + "' and " + inHistPreferences + " = hist." + inHistPreferences + "\n" +
                (isFavorite ? " and " + inHistFavorite + " = 1\n" : "") +
                "\torder by strftime('%s', " + inHistDate + ") desc\n" +
                "\tlimit 1\n" +
                ") \n" +
                "group by " + inHistPreferences + "  \n" +
                "order by strftime('%s', " + inHistDate + ") desc", null);

        if (cursor.getCount() <= 0) {
            return new ArrayList<>();
        }

        return mapCursor(cursor);
    }

    public List<DetailCardView> getByPreference(String preference, String typeMedia) throws Exception {
        Cursor cursor = GestorDb.EjecutaSql(tbHistory, columns, inHistPreferences + " = '" + escape(preference) + "' AND " + inHistType + "='" + escape(typeMedia) + "'", null);

        if (cursor.getCount() <= 0) {
            return new ArrayList<>();
        }

        return mapCursor(cursor);
    }

    public boolean save(List<HistoryResponse> histories) throws Exception {
        // Marks each entry viewed before saving, which changes the passed objects. It ignores each
        // save's result and returns true even for an empty list.
        for (HistoryResponse history : histories) {
            history.setView(true);
            save(history);
        }

        return true;
    }

    public void saveFavorite(HistoryResponse history) throws Exception {
        String id = history.getId();

        // An empty id is skipped silently, and a null id throws on equals.
        if (id.equals("")) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put(inHistId, id);
        values.put(inHistType, history.getMediaType());
        values.put(inHistFavorite, history.isFavorite());
        values.put(inHistDate, history.getDate());

        // Preference is put only when non-empty, so a blank value is not written over one already
        // stored.
        if (history.getPreference() != null && !history.getPreference().isEmpty()) {
            values.put(inHistPreferences, history.getPreference());
        }

        GestorDb.Registrar(tbHistory, values, inHistId + "=?", new String[]{id});
    }

    /**
     * Passes only id and favorite, so the other columns are not part of this write.
     */
    public boolean updateFavoriteValue(String id, boolean favorite) throws Exception {
        if (id.equals("")) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(inHistId, id);
        values.put(inHistFavorite, favorite);

        return GestorDb.Registrar(tbHistory, values, inHistId + "=?", new String[]{id});
    }

    /**
     * Full write of all seven columns, including a null preference when the response has none.
     */
    public boolean save(HistoryResponse history) throws Exception {
        String id = history.getId();

        if (id.equals("")) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(inHistId, id);
        values.put(inHistType, history.getMediaType());
        values.put(inHistDate, history.getDate());
        values.put(inHistPosicion, history.getPosition());
        values.put(inHistView, history.isView());
        values.put(inHistFavorite, history.isFavorite());
        values.put(inHistPreferences, history.getPreference());

        return GestorDb.Registrar(tbHistory, values, inHistId + "=?", new String[]{id});
    }

    /**
     * Picks the newest row with this preference across all media types, or a blank card when none
     * exists.
     */
    public DetailCardView getByPreference(String preference) throws Exception {
        Cursor cursor = GestorDb.EjecutaSql("SELECT * FROM " + tbHistory + " where " + inHistPreferences + "='" + escape(preference) + "'\n" +
                "order by strftime('%s', " + inHistDate + ") desc\n" +
                "limit 1", null);

        if (cursor.getCount() <= 0) {
            return new DetailCardView();
        }

        List<DetailCardView> cards = mapCursor(cursor);

        return cards.get(0);
    }
}
