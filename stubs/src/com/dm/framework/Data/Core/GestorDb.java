// Stand-in for the com.dm.framework library: opens the app's SQLite database and runs its queries.
package com.dm.framework.Data.Core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dm.framework.Utility.Excepciones.Excepcion;
import com.dm.framework.Utility.Recurso.Path;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GestorDb {

    private static SQLiteDatabase db;
    private final Context context;
    private SQLiteOpenHelper helper;

    public GestorDb(Context context) {
        this.context = context;
    }

    /**
     * Opens the database named by Path for writing. A new database runs the create script; a
     * version change runs the drop script, then the create script.
     */
    public void EstablecerEnModoEscritura(final int rawCreateId, final int rawDropId) {
        helper = new SQLiteOpenHelper(context, Path.getDataBaseName(), null, Path.getVersionBaseDeDatos()) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                ejecutaScript(database, rawCreateId);
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                ejecutaScript(database, rawDropId);
                ejecutaScript(database, rawCreateId);
            }
        };
        db = helper.getWritableDatabase();
    }

    /** Runs each statement of a raw script, statements separated by ';'. */
    private void ejecutaScript(SQLiteDatabase database, int rawId) {
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            for (String sql : out.toString("UTF-8").split(";")) {
                if (!sql.trim().isEmpty()) {
                    database.execSQL(sql);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void Close() {
        helper.close();
        db = null;
    }

    public static boolean estaCreada() {
        return db != null && db.isOpen();
    }

    private static SQLiteDatabase abierta() throws Excepcion {
        if (db == null) {
            throw new Excepcion("La base de datos no esta abierta");
        }
        return db;
    }

    public static boolean Eliminar(String table, String where, String[] args) throws Excepcion {
        abierta().delete(table, where, args);
        return true;
    }

    /**
     * Updates the rows matching where; when none match, inserts the values as a new row.
     */
    public static boolean Registrar(String table, ContentValues values, String where, String[] args) throws Excepcion {
        SQLiteDatabase database = abierta();
        if (database.update(table, values, where, args) > 0) {
            return true;
        }
        return database.insert(table, null, values) != -1;
    }

    public static Cursor EjecutaSql(String table, String[] cols, String where, String orderBy) throws Excepcion {
        return abierta().query(table, cols, where, null, null, null, orderBy);
    }

    public static Cursor EjecutaSql(String sql, String[] args) throws Excepcion {
        return abierta().rawQuery(sql, args);
    }
}
