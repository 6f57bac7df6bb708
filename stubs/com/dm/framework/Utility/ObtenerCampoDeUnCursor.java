/*
 * Stand-in for com.dm.framework's ObtenerCampoDeUnCursor (an outside SQLite helper library that no
 * registry serves): reads a column of the cursor's current row by name. Booleans are stored as 0
 * and 1; a NULL reads as null text, 0 or false.
 */
package com.dm.framework.Utility;

import android.database.Cursor;

public class ObtenerCampoDeUnCursor {

    public static String ObtenerString(Cursor cursor, String campo) {
        return cursor.getString(cursor.getColumnIndexOrThrow(campo));
    }

    public static long ObtenerLong(Cursor cursor, String campo) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(campo));
    }

    public static boolean ObtenerBoolean(Cursor cursor, String campo) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(campo)) != 0;
    }
}
