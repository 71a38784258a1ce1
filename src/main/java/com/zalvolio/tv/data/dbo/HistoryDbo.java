/*
 * Data access for the history table. Each row holds an id, media type, date, position, viewed and
 * favorite flags, a preference value, duration and a JSON content string. Writes go through
 * GestorDb.Registrar with the id, or the id and preference, bound as arguments. Reads build
 * DetailCardView objects through readCursor, and readAndClose closes the cursor. Queries over
 * content add buildAdultFilter, which depends on the mode captured once in the constructor, so a
 * mode change needs a new HistoryDbo.
 */
package com.zalvolio.tv.data.dbo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dm.framework.Data.Core.GestorDb;
import com.dm.framework.Utility.Excepciones.Excepcion;
import com.dm.framework.Utility.ObtenerCampoDeUnCursor;
import com.zalvolio.api.model.HistoryResponse;
import com.zalvolio.domain.preference.ParentalControlPrefs;
import com.zalvolio.entity.DetailCardView;

import java.util.ArrayList;
import java.util.List;

public class HistoryDbo {

    /**
     * Null only when the object is built with the no-argument constructor. buildAdultFilter checks
     * it as well as adultMode.
     */
    public final Context context;
    public final boolean adultMode;
    /**
     * Also the projection for table queries. readCursor reads columns by name.
     */
    public static final String[] columns = new String[]{"id", "mediaType", "date", "position", "view", "favorite", "preference", "duration", "content"};

    /** Constructor principal. Se inicializa el modo adulto según preferencias del usuario. */
    public HistoryDbo(Context context) {
        this.context = context;
        ParentalControlPrefs parentalControlPrefs = new ParentalControlPrefs(context);
        // Compares against the ordinal of Mode.ADULT, so reordering the Mode constants would
        // change which stored value counts as adult.
        this.adultMode = parentalControlPrefs.getModeSelect() == ParentalControlPrefs.Mode.ADULT.ordinal();
    }

    /**
     * Constructor sin contexto.
     * En este caso, el filtro de XXX queda desactivado automáticamente.
     */
    public HistoryDbo() {
        this.context = null;
        this.adultMode = true; // desactiva el filtro
    }

    /**
     * Construye el filtro de modo adulto para consultas SQL.
     */
    public final String buildAdultFilter() {
        // Filtering applies only with a context and a non-adult mode. The clause is appended after
        // an existing condition, hence the leading AND. It keeps rows whose content lacks the
        // exact text "rated":"XXX", or whose content is null or empty.
        if (context != null && !adultMode) {
            return " AND (content NOT LIKE '%\"rated\":\"XXX\"%' OR content IS NULL OR content = '')";
        }
        return "";
    }

    /** Duplica las comillas simples para usar el valor dentro de un literal SQL. */
    private static String escapeSql(String value) {
        // Example: a'b becomes a''b, so the quote no longer ends the literal.
        return value == null ? null : value.replace("'", "''");
    }

    /** Lee las filas del cursor y lo cierra al terminar. */
    private List<DetailCardView> readAndClose(Cursor cursor) {
        try {
            return readCursor(cursor);
        } finally {
            // Runs even if readCursor throws, so the cursor is closed on either path.
            cursor.close();
        }
    }

    public void deleteById(String id) throws Exception {
        // Null and empty ids are rejected with an exception before the table is touched.
        if (id == null || id.isEmpty()) {
            throw new Exception("Not ID");
        }
        GestorDb.Eliminar("history", "id=?", new String[]{id});
    }

    public void deleteDisable() throws Excepcion {
        // ContentValues stores booleans as 0 and 1, so this removes rows that are neither viewed
        // nor favorite.
        GestorDb.Eliminar("history", "view=? and favorite=?", new String[]{String.valueOf(0), String.valueOf(0)});
    }

    public void deteleAll() throws Exception {
        GestorDb.Eliminar("history", null, null);
    }

    public boolean disableHistoryValue(String id) throws Exception {
        // Unlike deleteById, an empty id returns false here; a null id throws
        // NullPointerException.
        if (id.equals("")) {
            return false;
        }
        ContentValues valores = new ContentValues();
        valores.put("id", id);
        // Resets view, position and duration only. Favorite stays out of the values, so a favorite
        // row keeps its flag and is not removed by deleteDisable.
        valores.put("view", false);
        valores.put("position", 0L);
        valores.put("duration", 0L);
        return GestorDb.Registrar("history", valores, "id=?", new String[]{id});
    }

    public List<DetailCardView> getAll() throws Exception {
        Cursor cursor = GestorDb.EjecutaSql("history", columns, null, null);
        // Empty results close the cursor here, because readAndClose is reached only for non-empty
        // ones. The same pattern recurs in each query below.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return new ArrayList<>();
        } else {
            return readAndClose(cursor);
        }
    }

    public DetailCardView getById(String id) throws Exception {
        // Returns a blank DetailCardView when nothing matches. With several matches, only the
        // first row read is returned.
        Cursor cursor = GestorDb.EjecutaSql("history", columns, "id = '" + escapeSql(id) + "'", null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return new DetailCardView();
        } else {
            return readAndClose(cursor).get(0);
        }
    }

    public List<DetailCardView> getByIdAndMediaType(String id, String mediaType) throws Exception {
        Cursor cursor = GestorDb.EjecutaSql("history", columns, "id = '" + escapeSql(id) + "' AND mediaType = '" + escapeSql(mediaType) + "'", null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return new ArrayList<>();
        } else {
            return readAndClose(cursor);
        }
    }

    public DetailCardView getByIdAndPreference(String id, String preference) throws Exception {
        Cursor cursor = GestorDb.EjecutaSql("history", columns, "id = '" + escapeSql(id) + "' AND preference ='" + escapeSql(preference) + "'", null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return new DetailCardView();
        } else {
            return readAndClose(cursor).get(0);
        }
    }

    public List<DetailCardView> getByMediaAndGroup(String mediaType) throws Exception {
        // preference == id keeps only rows whose preference equals their own id. content <> ''
        // also drops NULL content, since a comparison with NULL is not true in SQLite. IS NOT
        // 'null' drops the literal text null. Rows come newest first by the date column.
        Cursor cursor = GestorDb.EjecutaSql("SELECT * FROM history " +
                "WHERE mediaType='" + escapeSql(mediaType) + "' AND preference == id AND content <>'' AND content IS NOT 'null'" +
                buildAdultFilter() +
                " ORDER BY date DESC", null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return new ArrayList<>();
        } else {
            return readAndClose(cursor);
        }
    }

    public List<DetailCardView> getByMediaAndGroupLimit(String mediaType) throws Exception {
        // Same query as getByMediaAndGroup, capped at the 80 newest rows.
        Cursor cursor = GestorDb.EjecutaSql("SELECT * FROM history " +
                "WHERE mediaType='" + escapeSql(mediaType) + "' AND preference == id AND content <>'' AND content IS NOT 'null'" +
                buildAdultFilter() +
                " ORDER BY date DESC LIMIT 80", null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return new ArrayList<>();
        } else {
            return readAndClose(cursor);
        }
    }

    public List<DetailCardView> getByMediaAndOrder(String mediaType) throws Exception {
        // GROUP BY id returns one row per id, and for Serie the preference == id condition is
        // added. strftime('%s', date) turns the date into Unix seconds, so the order is
        // chronological only for date formats SQLite recognises.
        Cursor cursor = GestorDb.EjecutaSql("SELECT * FROM history WHERE mediaType='" + escapeSql(mediaType) + "'" + (mediaType.equals("Serie") ? "AND preference == id" : "") + " GROUP BY id ORDER BY strftime('%s', date) DESC", null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return new ArrayList<>();
        } else {
            return readAndClose(cursor);
        }
    }

    public List<DetailCardView> getByMediaType(String mediaType) throws Exception {
        // Same content and adult conditions as the grouped queries, without the preference == id
        // restriction.
        String where = "mediaType = '" + escapeSql(mediaType) + "' AND content <>'' AND content IS NOT 'null'" + buildAdultFilter();
        Cursor cursor = GestorDb.EjecutaSql("history", columns, where, "date");
        if (cursor.getCount() <= 0) {
            cursor.close();
            return new ArrayList<>();
        } else {
            return readAndClose(cursor);
        }
    }

    public List<DetailCardView> getByMediaTypeLimit(String mediaType) throws Exception {
        // Same filter as getByMediaType, limited to the 80 newest rows. The adult clause goes into
        // the second %s.
        String sql = String.format(
                "SELECT * FROM history WHERE mediaType='%s' AND content <>'' AND content IS NOT 'null'%s ORDER BY date DESC LIMIT 80",
                escapeSql(mediaType), buildAdultFilter());
        Cursor cursor = GestorDb.EjecutaSql(sql, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return new ArrayList<>();
        } else {
            return readAndClose(cursor);
        }
    }

    public List<DetailCardView> getByMediaTypeWithOutContent(String mediaType) throws Exception {
        // No content or adult conditions, so rows with empty content, and rows the adult filter
        // would drop, are returned too.
        Cursor cursor = GestorDb.EjecutaSql("history", columns, "mediaType = '" + escapeSql(mediaType) + "'", "date");
        if (cursor.getCount() <= 0) {
            cursor.close();
            return new ArrayList<>();
        } else {
            return readAndClose(cursor);
        }
    }

    public DetailCardView getByPreference(String preference) throws Exception {
        // Sorting by strftime('%s', date) descending with limit 1 picks the latest row for this
        // preference. A blank object comes back when none exists.
        Cursor cursor = GestorDb.EjecutaSql("SELECT * FROM history where preference='" + escapeSql(preference) + "'\n" +
                "order by strftime('%s', date) desc\n" +
                "limit 1", null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return new DetailCardView();
        } else {
            return readAndClose(cursor).get(0);
        }
    }

    public List<DetailCardView> getByPreference(String preference, String mediaType) throws Exception {
        // Returns every row matching both values, in no specified order.
        Cursor cursor = GestorDb.EjecutaSql("history", columns, "preference = '" + escapeSql(preference) + "' AND mediaType='" + escapeSql(mediaType) + "'", null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return new ArrayList<>();
        } else {
            return readAndClose(cursor);
        }
    }

    public boolean save(List<HistoryResponse> histories) throws Exception {
        // Each response is marked viewed, and a null duration is set to 0, before it is written,
        // so the caller's objects change. The method returns true every time. An exception stops
        // the loop, with earlier rows already written.
        for (HistoryResponse response : histories) {
            response.setView(true);
            if (response.getDuration() == null) {
                response.setDuration(0L);
            }
            save(response);
        }
        return true;
    }

    public void saveFavorite(HistoryResponse response) throws Exception {
        String id = response.getId();
        // An empty id skips the write silently; a null one throws.
        if (id.equals("")) {
            return;
        }
        ContentValues valores = new ContentValues();
        valores.put("id", id);
        valores.put("mediaType", response.getMediaType());
        valores.put("favorite", response.isFavorite());
        valores.put("date", response.getDate());
        valores.put("content", response.getContent());
        // Preference goes into the values only when it is non-empty.
        if (response.getPreference() != null && !response.getPreference().isEmpty()) {
            valores.put("preference", response.getPreference());
        }
        GestorDb.Registrar("history", valores, "id=?", new String[]{id});
    }

    public boolean updateFavoriteValue(String id, boolean favorite) throws Exception {
        if (id.equals("")) {
            return false;
        }
        // Only id and favorite are put into the values; every other column is left out.
        ContentValues valores = new ContentValues();
        valores.put("id", id);
        valores.put("favorite", favorite);
        return GestorDb.Registrar("history", valores, "id=?", new String[]{id});
    }

    public final List<DetailCardView> readCursor(Cursor cursor) {
        List<DetailCardView> lista = new ArrayList<>();
        if (cursor == null) {
            return lista;
        } else {
            DetailCardView objeto;
            try {
                // Starts at the first row regardless of the cursor's current position. An empty
                // cursor is already after the last row and gives an empty list.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    objeto = new DetailCardView();
                    objeto.setCvId(ObtenerCampoDeUnCursor.ObtenerString(cursor, "id"));
                    objeto.setCvView(ObtenerCampoDeUnCursor.ObtenerBoolean(cursor, "view"));
                    objeto.setCvPosition(ObtenerCampoDeUnCursor.ObtenerLong(cursor, "position"));
                    objeto.setCvFavorite(ObtenerCampoDeUnCursor.ObtenerBoolean(cursor, "favorite"));
                    objeto.setCvDateView(ObtenerCampoDeUnCursor.ObtenerString(cursor, "date"));
                    objeto.setCvPreference(ObtenerCampoDeUnCursor.ObtenerString(cursor, "preference"));
                    objeto.setCvPreference(ObtenerCampoDeUnCursor.ObtenerString(cursor, "preference"));
                    objeto.setCvDuration(ObtenerCampoDeUnCursor.ObtenerLong(cursor, "duration"));
                    objeto.setJsonContent(ObtenerCampoDeUnCursor.ObtenerString(cursor, "content"));
                    lista.add(objeto);
                    cursor.moveToNext();
                }
                return lista;
            } catch (Exception e) {
                throw e;
            }
        }
    }

    public boolean save(HistoryResponse response) throws Exception {
        boolean ok;
        String id = response.getId();
        if (id.equals("")) {
            ok = false;
        } else {
            ContentValues valores = new ContentValues();
            valores.put("id", id);
            valores.put("mediaType", response.getMediaType());
            valores.put("date", response.getDate());
            valores.put("position", response.getPosition());
            valores.put("view", response.isView());
            valores.put("favorite", response.isFavorite());
            // Unlike saveFavorite, preference is put even when it is null or empty.
            valores.put("preference", response.getPreference());
            valores.put("duration", response.getDuration());
            valores.put("content", response.getContent());
            // A non-empty preference makes the where clause match on id and preference together;
            // otherwise it matches on id alone.
            boolean hasParam = response.getPreference() != null && !response.getPreference().isEmpty();
            ok = GestorDb.Registrar("history", valores,
                    hasParam ? "id=? AND preference=?" : "id=?",
                    hasParam ? new String[]{id, response.getPreference()} : new String[]{id});
        }
        return ok;
    }
}
