/*
 * Loads the user and the login and sync times from the app-private "UserPrefs" store when
 * constructed, and rebuilds the user from JSON with Gson. Setters change only fields; save, or
 * Update which calls it, writes every cached value back in one edit. removeData resets the fields
 * and clears the whole file, including keys save never writes. The catalog sync getters skip the
 * cache and read the store on each call, and hasHistory can be set and saved but is never read
 * back here.
 */
package com.zalvolio.domain.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalvolio.entity.User;

/**
 * The validated user (Gson JSON of entity.User) and the times of the last login and syncs, in
 * milliseconds since the epoch.
 */
public class UserPrefs {
    private final SharedPreferences prefs;
    private User user;
    private long lastLogin;
    private long lastSyncTv;
    private long lastSyncRadio;
    private long lastSyncChannelList;
    private boolean hasHistory;

    public UserPrefs(Context context) {
        prefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        // A null default tells an absent key apart from a stored string, so a fresh install gets a
        // new User instead of a parse attempt.
        String json = prefs.getString("user", null);
        // If the stored text is not valid JSON for User, Gson's fromJson throws, and the exception
        // leaves the constructor.
        user = json == null ? new User() : new Gson().fromJson(json, User.class);
        lastLogin = prefs.getLong("lastLogin", 0);
        lastSyncTv = prefs.getLong("lastSyncTv", 0);
        lastSyncRadio = prefs.getLong("lastSyncRadio", 0);
        lastSyncChannelList = prefs.getLong("lastSyncChannelList", 0);
        hasHistory = prefs.getBoolean("hasHistory", false);
    }

    /**
     * An empty User (name and password "") when none is stored.
     */
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Stores the user at once.
     */
    public void Update(User user) {
        this.user = user;
        // save writes every field, not only the user, so time changes made earlier through setters
        // are stored here too.
        save();
    }

    public boolean isUseTvList() {
        // Reads the cached user; after removeData this is the flag of a fresh User.
        return user.isUseTvList();
    }

    public void setHasHistory(boolean hasHistory) {
        this.hasHistory = hasHistory;
    }

    public long getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(long lastLogin) {
        // Memory only until save or Update runs.
        this.lastLogin = lastLogin;
    }

    public long getLastSyncTv() {
        return lastSyncTv;
    }

    public void setLastSyncTv(long lastSyncTv) {
        this.lastSyncTv = lastSyncTv;
    }

    public long getLastSyncRadio() {
        return lastSyncRadio;
    }

    public void setLastSyncRadio(long lastSyncRadio) {
        this.lastSyncRadio = lastSyncRadio;
    }

    public long getLastSyncChannelList() {
        return lastSyncChannelList;
    }

    public void setLastSyncChannelList(long lastSyncChannelList) {
        this.lastSyncChannelList = lastSyncChannelList;
    }

    /**
     * The catalog sync times are read only; nothing in the app stores them, so they stay 0.
     */
    public long getLastSyncMovie() {
        // Read straight from the store on each call with 0 as default; save does not write this
        // key.
        return prefs.getLong("lastSyncMovie", 0);
    }

    public long getLastSyncShow() {
        return prefs.getLong("lastSyncShow", 0);
    }

    public long getLastSyncConcert() {
        return prefs.getLong("lastSyncConcert", 0);
    }

    public long getLastSyncDocu() {
        return prefs.getLong("lastSyncDocu", 0);
    }

    public void save() {
        // Keys must match the constructor's reads; the user is written as Gson JSON, the same form
        // the constructor parses.
        prefs.edit()
                .putString("user", new Gson().toJson(user))
                .putLong("lastLogin", lastLogin)
                .putLong("lastSyncTv", lastSyncTv)
                .putLong("lastSyncRadio", lastSyncRadio)
                .putLong("lastSyncChannelList", lastSyncChannelList)
                .putBoolean("hasHistory", hasHistory)
                .apply();
    }

    /**
     * Forgets the user and every sync time (logout).
     */
    public void removeData() {
        user = new User();
        lastLogin = 0;
        lastSyncTv = 0;
        lastSyncRadio = 0;
        lastSyncChannelList = 0;
        hasHistory = false;
        // clear drops every key in this file, including the catalog sync times; the fields are
        // reset first so the getters agree with the emptied store, and apply finishes
        // asynchronously.
        prefs.edit().clear().apply();
    }
}
