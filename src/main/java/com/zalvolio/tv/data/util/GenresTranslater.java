/*
 * Two-column genre tables, one each for movies and series, documentaries and concerts, with lookup
 * between the languages. The relation rows pass a card's category and one of these tables to get,
 * asking for English, to build the catalog tag the server filters by. isEnglish reads the
 * interface language from the stored preference.
 */
package com.zalvolio.tv.data.util;

import com.zalvolio.domain.preference.LanguagePrefs;
import com.zalvolio.tv.MainApplication;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Genre names in Spanish and English. Each table is an array of [spanish, english] pairs; genres
 * spelled the same in both languages are left out.
 */
public class GenresTranslater {

    /**
     * Each entry is [Spanish, English]; get relies on index 0 being Spanish and index 1 English.
     */
    private static final JSONArray MOVIES_AND_SERIES = table("[[\"Acción\",\"Action\"],"
            + "[\"Aventura\",\"Adventure\"],[\"Animación\",\"Animation\"],[\"Biografía\",\"Biography\"],"
            + "[\"Ciencia ficción\",\"Science Fiction\"],[\"Comedia\",\"Comedy\"],[\"Crimen\",\"Crime\"],"
            + "[\"Deporte\",\"Sport\"],[\"Documental\",\"Documentary\"],[\"Familia\",\"Family\"],"
            + "[\"Fantasía\",\"Fantasy\"],[\"Guerra\",\"War\"],[\"Historia\",\"History\"],"
            + "[\"Infantil\",\"Kids\"],[\"Misterio\",\"Mystery\"],[\"Música\",\"Music\"],"
            + "[\"Navidad\",\"Christmas\"],[\"Novela\",\"Soap Opera\"],[\"Policíaca\",\"Police\"],"
            + "[\"Suspenso\",\"Thriller\"],[\"Terror\",\"Horror\"],[\"Superhéroes\",\"Superheroes\"],"
            + "[\"Artes marciales\",\"Martial Arts\"],[\"Dominicana\",\"Dominican\"]]");

    private static final JSONArray DOCUMENTARY = table("[[\"Naturaleza\",\"Nature\"],"
            + "[\"Animales\",\"Animals\"],[\"Historia\",\"History\"],[\"Ciencia\",\"Science\"],"
            + "[\"Tecnología\",\"Technology\"],[\"Biografía\",\"Biography\"],[\"Viajes\",\"Travel\"],"
            + "[\"Crimen\",\"Crime\"],[\"Deportes\",\"Sports\"],[\"Música\",\"Music\"],"
            + "[\"Sociedad\",\"Society\"],[\"Política\",\"Politics\"],[\"Arte\",\"Art\"],"
            + "[\"Espacio\",\"Space\"],[\"Guerra\",\"War\"],[\"Salud\",\"Health\"],"
            + "[\"Cocina\",\"Cooking\"],[\"Religión\",\"Religion\"],[\"Misterio\",\"Mystery\"],"
            + "[\"Cultura\",\"Culture\"],[\"Economía\",\"Economy\"]]");

    private static final JSONArray MUSIC = table("[[\"Balada\",\"Ballad\"],"
            + "[\"Clásica\",\"Classical\"],[\"Cristiana\",\"Christian\"],[\"Electrónica\",\"Electronic\"],"
            + "[\"Latina\",\"Latin\"],[\"Reguetón\",\"Reggaeton\"],[\"Urbana\",\"Urban\"],"
            + "[\"Alternativa\",\"Alternative\"],[\"Romántica\",\"Romantic\"],[\"Ópera\",\"Opera\"],"
            + "[\"Folclore\",\"Folk\"],[\"En vivo\",\"Live\"]]");

    /**
     * Parsed once, when the class loads. Malformed JSON throws IllegalStateException, which fails
     * class initialization.
     */
    private static JSONArray table(String json) {
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The getters hand out the shared array itself, not a copy, so a change through one caller is
     * seen by all.
     */
    public static JSONArray getMoviesAndSeriesGenres() {
        return MOVIES_AND_SERIES;
    }

    public static JSONArray getDocumentaryGenres() {
        return DOCUMENTARY;
    }

    public static JSONArray getMusicsGenres() {
        return MUSIC;
    }

    /**
     * True unless the interface language stored in LanguagePrefs is Spanish ("spa").
     */
    public static boolean isEnglish() {
        // Any stored language other than "spa" counts as English.
        return !new LanguagePrefs(MainApplication.getAppContext()).getLanguageSelect().equals("spa");
    }

    /**
     * The genre, given in either language (case ignored), in English or Spanish. A genre missing
     * from the table comes back unchanged.
     */
    public static String get(String genre, boolean english, JSONArray genres) {
        // A linear scan where the first pair matching either column wins. get("acción", true,
        // movies table) returns "Action", and get("Crime", false, documentary table) returns
        // "Crimen".
        for (int i = 0; i < genres.length(); i++) {
            JSONArray pair = genres.optJSONArray(i);
            if (genre.equalsIgnoreCase(pair.optString(0)) || genre.equalsIgnoreCase(pair.optString(1)))
                return pair.optString(english ? 1 : 0);
        }
        // Also the path for genres spelled alike in both languages, which the tables leave out.
        return genre;
    }
}
