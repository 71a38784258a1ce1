package com.zalvolio.domain.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalvolio.tv.data.model.SettingPreference;

/**
 * Playback settings, stored as the Gson JSON of a SettingPreference.
 */
public class SettingPrefs {
    private final SharedPreferences prefs;

    public SettingPrefs(Context context) {
        prefs = context.getSharedPreferences("SettingPrefs", Context.MODE_PRIVATE);
    }

    /**
     * A new object each call; the defaults of SettingPreference when nothing is stored.
     */
    public SettingPreference getSettingPreference() {
        String json = prefs.getString("settingPreference", null);
        if (json == null)
            return new SettingPreference();
        return new Gson().fromJson(json, SettingPreference.class);
    }

    public void Save(SettingPreference settingPreference) {
        prefs.edit().putString("settingPreference", new Gson().toJson(settingPreference)).apply();
    }

    /**
     * Stores only the player volume, keeping the other settings.
     */
    public void Save(int volume) {
        SettingPreference settingPreference = getSettingPreference();
        settingPreference.setVolume(volume);
        Save(settingPreference);
    }
}
