/*
 * Holds playback preferences: subtitle color, language and size, preferred quality and audio, and
 * volume. getSubtitleDescription turns the stored subtitle language number into a localized label.
 * It resolves the number through SubtitleLanguage, then reads a string resource from the given
 * Context.
 */
package com.zalvolio.tv.data.model;

import android.content.Context;
import android.graphics.Color;

import com.zalvolio.domain.preference.SubtitleLanguage;
import com.zalvolio.tv.R;

public class SettingPreference {

    public int subtitleColor;
    public String quality;
    public String audio;
    public int subtitleLanguage;
    public int volume;
    public int subtitleSize;

    public SettingPreference() {
        quality = "";
        audio = "";
        subtitleLanguage = 0;
        // Starts at 100, while every other numeric setting starts at 0; no setter clamps the
        // range.
        volume = 100;
        // Goes through the setter, so subtitleColor defaults to the Android Color.WHITE int value.
        setSubtitleColor(Color.WHITE);
        subtitleSize = 0;
    }

    public String getAudio() {
        return audio;
    }

    public String getQuality() {
        return quality;
    }

    public int getSubtitleColor() {
        return subtitleColor;
    }

    public String getSubtitleDescription(Context context) {
        SubtitleLanguage language = SubtitleLanguage.GetValue(getSubtitleLanguage());
        switch (language) {
            case DISABLE:
                return context.getString(R.string.off);
            case SPANISH:
                return context.getString(R.string.spanish);
            case ENGLISH:
                return context.getString(R.string.english);
        }
        // Reached for any SubtitleLanguage value that has no case above, so such values are also
        // shown as off.
        return context.getString(R.string.off);
    }

    public int getSubtitleLanguage() {
        return subtitleLanguage;
    }

    public int getSubtitleSize() {
        return subtitleSize;
    }

    public int getVolume() {
        return volume;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setSubtitleColor(int subtitleColor) {
        this.subtitleColor = subtitleColor;
    }

    public void setSubtitleLanguage(int subtitleLanguage) {
        this.subtitleLanguage = subtitleLanguage;
    }

    public void setSubtitleSize(int subtitleSize) {
        this.subtitleSize = subtitleSize;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
