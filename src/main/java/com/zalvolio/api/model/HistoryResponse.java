/*
 * Carries one viewing-history entry as a plain value holder whose fields are public and also
 * reachable through getters. Besides the public fields, only isView and duration have setters, so
 * the other values are normally fixed by the constructor.
 */
package com.zalvolio.api.model;

/**
 * A history row as the server lists it and as HistoryDbo stores it. id is the content id and
 * content the content itself as JSON.
 */
public class HistoryResponse {
    public String id;
    public String mediaType;
    public String date;
    /**
     * position and duration are boxed Long, so either can be null when the entry has no value for
     * it.
     */
    public Long position;
    public boolean isView;
    public boolean isFavorite;
    public String preference;
    public Long duration;
    public String content;

    public HistoryResponse(String id, String mediaType, String date, Long position, boolean isView,
                           boolean isFavorite, String preference, Long duration, String content) {
        this.id = id;
        this.mediaType = mediaType;
        this.date = date;
        this.position = position;
        this.isView = isView;
        this.isFavorite = isFavorite;
        this.preference = preference;
        this.duration = duration;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getDate() {
        return date;
    }

    public Long getPosition() {
        return position;
    }

    /**
     * The boolean getters use the isX form, so the field isView is read by isView() and written by
     * setView().
     */
    public boolean isView() {
        return isView;
    }

    public void setView(boolean view) {
        isView = view;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public String getPreference() {
        return preference;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getContent() {
        return content;
    }
}
