/*
 * Caches the TV and radio player choices from the app-private "TvOnlinePrefs" store into fields
 * when it is constructed. Getters and setters work only on those cached fields, so a change
 * reaches storage only when Save runs. Save writes the six cached values back in one edit. The two
 * category getters are different: they read the store directly on every call, and Save never
 * writes their keys. A missing key reads as "" for text and 0 for numbers.
 */
package com.zalvolio.domain.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Last TV channel, channel list and radio station chosen, restored when the players open.
 */
public class TvOnlinePrefs {
    /**
     * Shared by the constructor, Save and the two category getters; the other getters never touch
     * it after construction.
     */
    private final SharedPreferences prefs;
    private String channelList;
    private int channelNumber;
    private String channelTitle;
    private int optionViewCount;
    private String radioNumber;
    private String radioTitle;

    public TvOnlinePrefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app; the name must match any other
        // code that opens the same store.
        prefs = context.getSharedPreferences("TvOnlinePrefs", Context.MODE_PRIVATE);
        // Defaults apply when a key was never saved, as on first launch: channel list, title,
        // radio number and radio title become "", and channel number and view count become 0.
        channelList = prefs.getString("channelList", "");
        channelNumber = prefs.getInt("channelNumber", 0);
        channelTitle = prefs.getString("channelTitle", "");
        optionViewCount = prefs.getInt("optionViewCount", 0);
        radioNumber = prefs.getString("radioNumber", "");
        radioTitle = prefs.getString("radioTitle", "");
    }

    public String getChannelList() {
        return channelList;
    }

    public void setChannelList(String channelList) {
        this.channelList = channelList;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(int channelNumber) {
        // Like every setter here, this only changes memory; nothing is stored until Save is
        // called.
        this.channelNumber = channelNumber;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    /**
     * Category of the TV player. No code stores it, so it reads "".
     */
    public String getCategory() {
        return prefs.getString("category", "");
    }

    /**
     * How many times the channel-option tooltip was shown.
     */
    public int getOptionViewCount() {
        return optionViewCount;
    }

    public void setOptionViewCount(int optionViewCount) {
        // Changes memory only; a counter bumped here but never followed by Save is lost when the
        // object is dropped.
        this.optionViewCount = optionViewCount;
    }

    /**
     * Category of the radio player. No code stores it, so it reads "".
     */
    public String getRadioCategory() {
        return prefs.getString("radioCategory", "");
    }

    public String getRadioNumber() {
        return radioNumber;
    }

    public void setRadioNumber(String radioNumber) {
        this.radioNumber = radioNumber;
    }

    public String getRadioTitle() {
        return radioTitle;
    }

    public void setRadioTitle(String radioTitle) {
        this.radioTitle = radioTitle;
    }

    public void Save() {
        // apply commits asynchronously and does not report failure; each key must match the one
        // the constructor reads, or the value comes back as its default next time.
        prefs.edit()
                .putString("channelList", channelList)
                .putInt("channelNumber", channelNumber)
                .putString("channelTitle", channelTitle)
                .putInt("optionViewCount", optionViewCount)
                .putString("radioNumber", radioNumber)
                .putString("radioTitle", radioTitle)
                .apply();
    }
}
