/*
 * Carries the user's choices and view state for one detail screen entry: selected subtitle, audio
 * and quality, playback position, trailer and favorite flags, and an action button label. Fields
 * are public and mirrored by getters and setters that store values as given, with no checks and no
 * copying. The constructor sets every field to an empty, zero or false value, so no field starts
 * null.
 */
package com.zalvolio.tv.data.model;

import java.util.ArrayList;
import java.util.List;

public class DetailsElement {

    public int presenterPosition;
    public String category;
    public String subtitleSelect;
    public String audioSelect;
    public String qualitySelect;
    public boolean showTrailer;
    public boolean viewMark;
    public boolean favorite;
    /**
     * A boxed Long that starts at 0L. Unlike the other numeric fields, it can be set to null
     * through setPosition, and unboxing a null would throw.
     */
    public Long position;
    /**
     * Starts as an empty ArrayList; setAudio replaces the reference rather than copying it.
     */
    public List<String> audio;
    public boolean showFavorite;
    public String actionButtonTitle;
    /**
     * An int index starting at 0, kept apart from qualitySelect; nothing here keeps the two in
     * step.
     */
    public int qualityPosition;


    public DetailsElement() {
        presenterPosition = 0;
        category = "";
        subtitleSelect = "";
        audioSelect = "";
        qualitySelect = "";
        showTrailer = false;
        viewMark = false;
        favorite = false;
        position = 0L;
        audio = new ArrayList<>();
        showFavorite = false;
        actionButtonTitle = "";
        qualityPosition = 0;
    }

    public String getActionButtonTitle() {
        return actionButtonTitle;
    }

    public List<String> getAudio() {
        return audio;
    }

    public String getAudioSelect() {
        return audioSelect;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Returns the boxed value, which may be null if setPosition was given null.
     */
    public Long getPosition() {
        return position;
    }

    public int getPresenterPosition() {
        return presenterPosition;
    }

    public int getQualityPosition() {
        return qualityPosition;
    }

    public String getQualitySelect() {
        return qualitySelect;
    }

    public String getSubtitleSelect() {
        return subtitleSelect;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isShowFavorite() {
        return showFavorite;
    }

    public boolean isShowTrailer() {
        return showTrailer;
    }

    public boolean isViewMark() {
        return viewMark;
    }

    public void setActionButtonTitle(String actionButtonTitle) {
        this.actionButtonTitle = actionButtonTitle;
    }

    /**
     * Stores the caller's list reference, so later changes by the caller show up here.
     */
    public void setAudio(List<String> audio) {
        this.audio = audio;
    }

    public void setAudioSelect(String audioSelect) {
        this.audioSelect = audioSelect;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public void setPresenterPosition(int presenterPosition) {
        this.presenterPosition = presenterPosition;
    }

    public void setQualityPosition(int qualityPosition) {
        this.qualityPosition = qualityPosition;
    }

    public void setQualitySelect(String qualitySelect) {
        this.qualitySelect = qualitySelect;
    }

    public void setShowFavorite(boolean showFavorite) {
        this.showFavorite = showFavorite;
    }

    public void setShowTrailer(boolean showTrailer) {
        this.showTrailer = showTrailer;
    }

    public void setSubtitleSelect(String subtitleSelect) {
        this.subtitleSelect = subtitleSelect;
    }

    public void setViewMark(boolean viewMark) {
        this.viewMark = viewMark;
    }
}
