/*
 * Reads and writes the content table, which keeps per-item playback state keyed by id: viewed
 * flag, position, favorite flag and duration. getById and getList build DetailCardView objects
 * through readCursor and close their cursor in a finally block. The four-argument Save reads the
 * stored row first, so a progress update keeps the existing favorite flag.
 */
package com.zalvolio.tv.data.dbo;

import android.content.ContentValues;
import android.database.Cursor;

import com.dm.framework.Data.Core.GestorDb;
import com.dm.framework.Utility.ObtenerCampoDeUnCursor;
import com.zalvolio.entity.DetailCardView;

import java.util.ArrayList;
import java.util.List;

public class ContentDbo {
    /**
     * The projection passed to every query. readCursor looks columns up by these names, so
     * renaming one needs the same change there.
     */
    public static String[] columns = new String[]{"id", "view", "position", "favorite", "duration"};


    public boolean Delete() throws Exception {
        // A null where clause and null arguments remove every row. MainApplication calls this
        // through cleanContentHistory at each start.
        return GestorDb.Eliminar("content", null, null);
    }

    /** Duplica las comillas simples para usar el valor dentro de un literal SQL. */
    private static String escapeSql(String value) {
        // Example: O'Neil becomes O''Neil. A null id yields the text null inside the concatenated
        // query.
        return value == null ? null : value.replace("'", "''");
    }

    public DetailCardView getById(String id) throws Exception {
        Cursor cursor = GestorDb.EjecutaSql("content", columns, "id = '" + escapeSql(id) + "'", null);
        try {
        // When nothing matches, a blank DetailCardView comes back rather than null.
        if (cursor.getCount() <= 0) {
            return new DetailCardView();
        } else {
            return readCursor(cursor).get(0);
        }
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public List<DetailCardView> getList() throws Exception {
        Cursor cursor = GestorDb.EjecutaSql("content", columns, null, null);
        try {
        if (cursor.getCount() <= 0) {
            return new ArrayList<>();
        } else {
            return readCursor(cursor);
        }
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public final List<DetailCardView> readCursor(Cursor cursor) throws Exception {
        List<DetailCardView> lista = new ArrayList<>();
        if (cursor == null) {
            return lista;
        } else {
            DetailCardView objeto = null;
            try {
                // Starts from the first row whatever the cursor position was. An empty cursor is
                // already after the last row, so the list stays empty.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    objeto = new DetailCardView();
                    objeto.setCvId(ObtenerCampoDeUnCursor.ObtenerString(cursor, "id"));
                    objeto.setCvView(ObtenerCampoDeUnCursor.ObtenerBoolean(cursor, "view"));
                    objeto.setCvPosition(ObtenerCampoDeUnCursor.ObtenerLong(cursor, "position"));
                    objeto.setCvFavorite(ObtenerCampoDeUnCursor.ObtenerBoolean(cursor, "favorite"));
                    objeto.setCvDuration(ObtenerCampoDeUnCursor.ObtenerLong(cursor, "duration"));
                    lista.add(objeto);
                    cursor.moveToNext();
                }
                return lista;
            } catch (Exception e) {
                throw e;
            }
        }
    }

    public boolean Save(String id, boolean view, long position, long duration) throws Exception {
        DetailCardView registro = getById(id);
        // Keeps the favorite flag from the stored row, or the blank object's flag when no row
        // exists.
        return Save(id, view, position, registro.isCvFavorite(), duration);
    }

    public boolean Save(String id, boolean view, long position, boolean favorite, long duration) throws Exception {
        boolean response = true;
        // An empty id writes nothing and returns false; a null id throws NullPointerException
        // here.
        if (id.equals("")) {
            response = false;
        } else {
            ContentValues valores = new ContentValues();
            valores.put("id", id);
            valores.put("view", view);
            valores.put("position", position);
            valores.put("favorite", favorite);
            valores.put("duration", duration);
            // Here the id is bound as a parameter, not concatenated.
            response = GestorDb.Registrar("content", valores, "id=?", new String[]{id});
        }
        return response;
    }
}
