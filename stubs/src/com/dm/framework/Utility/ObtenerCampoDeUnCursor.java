// Stand-in for the com.dm.framework library: reads a column of the current cursor row by name.
package com.dm.framework.Utility;

import android.database.Cursor;

public class ObtenerCampoDeUnCursor {

    public static String ObtenerString(Cursor cursor, String campo) {
        return cursor.getString(cursor.getColumnIndexOrThrow(campo));
    }

    /** Booleans are stored as 0 and 1. */
    public static boolean ObtenerBoolean(Cursor cursor, String campo) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(campo)) != 0;
    }

    public static long ObtenerLong(Cursor cursor, String campo) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(campo));
    }
}
