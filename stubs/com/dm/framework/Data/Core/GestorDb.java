/*
 * Stand-in for com.dm.framework's GestorDb (an outside SQLite helper library that no registry
 * serves): one process-wide SQLite database over android.database.sqlite. Inicializa opens (or
 * creates) the file and runs the given statements; the rest query, delete and register rows, with
 * values passed as arguments. Queries return an in-memory copy of the rows, since callers never
 * close the cursors. Registrar updates the rows matching the where clause and inserts the values
 * when none match.
 */
package com.dm.framework.Data.Core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.util.CursorUtil;

import com.dm.framework.Utility.Excepciones.Excepcion;

public class GestorDb {
    private static SQLiteDatabase db;

    public static synchronized void Inicializa(Context context, String nombre, String... sentencias) {
        // Each call opens the file of the given context afresh, closing the one opened before.
        if (db != null) {
            db.close();
        }
        db = context.openOrCreateDatabase(nombre, Context.MODE_PRIVATE, null);
        for (String sentencia : sentencias) {
            db.execSQL(sentencia);
        }
    }

    private static SQLiteDatabase getDb() throws Excepcion {
        if (db == null) {
            throw new Excepcion("La base de datos no está inicializada");
        }
        return db;
    }

    public static Cursor EjecutaSql(String tabla, String[] columnas, String where, String[] argumentos) throws Excepcion {
        return CursorUtil.copyAndClose(getDb().query(tabla, columnas, where, argumentos, null, null, null));
    }

    public static Cursor EjecutaSql(String sql, String[] argumentos) throws Excepcion {
        return CursorUtil.copyAndClose(getDb().rawQuery(sql, argumentos));
    }

    public static boolean Eliminar(String tabla, String where, String[] argumentos) throws Excepcion {
        getDb().delete(tabla, where, argumentos);
        return true;
    }

    public static boolean Registrar(String tabla, ContentValues valores, String where, String[] argumentos) throws Excepcion {
        SQLiteDatabase database = getDb();
        if (database.update(tabla, valores, where, argumentos) > 0) {
            return true;
        }
        return database.insert(tabla, null, valores) != -1;
    }
}
