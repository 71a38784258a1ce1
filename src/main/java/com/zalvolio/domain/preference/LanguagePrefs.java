package com.zalvolio.domain.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Interface language: "spa" (default) or "eng".
 */
public class LanguagePrefs {
    private final SharedPreferences prefs;
    private String languageSelect;

    public LanguagePrefs(Context context) {
        prefs = context.getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE);
        languageSelect = prefs.getString("languageSelect", "spa");
    }

    public String getLanguageSelect() {
        return languageSelect;
    }

    public void setLanguageSelect(String languageSelect) {
        this.languageSelect = languageSelect;
    }

    /**
     * Locale code for the selection: "es" for "spa", "en" otherwise.
     */
    public String getLanguageLocale() {
        return languageSelect.equals("spa") ? "es" : "en";
    }

    /**
     * Switches between Spanish and English and saves.
     */
    public void Change() {
        languageSelect = languageSelect.equals("spa") ? "eng" : "spa";
        Save();
    }

    public void Save() {
        prefs.edit().putString("languageSelect", languageSelect).apply();
    }
}
