/*
 * Holds the descriptive fields of one content item for a detail view: text metadata, a rating,
 * audio tracks, actors, image links and per-user flags. Every field is public and also has a plain
 * getter and setter pair, so code may use either path and both reach the same storage. The
 * constructor gives every field an empty or false value, so a fresh instance has no null fields.
 */
package com.zalvolio.tv.data.model;

import java.util.ArrayList;
import java.util.List;

public class ContentDetail {

    public String id;
    public String title;
    public String genres;
    public String year;
    public String rated;
    public String duration;
    /**
     * Starts at 0.0, so a zero rating cannot be told apart from one that was never set.
     */
    public float rating;
    public String sinopsis;
    public boolean hd;
    /**
     * Audio track entries, starting as an empty list rather than null.
     */
    public List<String> audio;
    public boolean view;
    public boolean favorite;
    public String coverImageUrl;
    public String backgroundImageUrl;
    /**
     * Starts as a zero-length array, so callers can loop over it before any setter runs.
     */
    public String[] actors;
    public boolean show;
    public String quality;
    public String sinopsisEnglish;
    public String mediaType;

    public ContentDetail() {

        id = "";
        title = "";
        genres = "";
        year = "";
        rated = "";
        duration = "";
        rating = 0.0f;
        sinopsis = "";
        hd = false;
        // A fresh mutable list, so callers can add entries through getAudio without calling
        // setAudio first.
        audio = new ArrayList<>();
        view = false;
        favorite = false;

        coverImageUrl = "";
        backgroundImageUrl = "";
        actors = new String[0];
        show = false;
        quality = "";
        sinopsisEnglish = "";
        mediaType = "";
    }

    /**
     * Returns the stored array itself, so changes to its elements show up in this object.
     */
    public String[] getActors() {
        return actors;
    }

    public List<String> getAudio() {
        return audio;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getGenres() {
        return genres;
    }

    public String getId() {
        return id;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getQuality() {
        return quality;
    }

    public String getRated() {
        return rated;
    }

    public float getRating() {
        return rating;
    }

    public String getSinopsis() {
        return sinopsis;
    }

    public String getSinopsisEnglish() {
        return sinopsisEnglish;
    }

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isHd() {
        return hd;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isView() {
        return view;
    }

    /**
     * Stores the given reference as it is; passing null replaces the empty-array default, and
     * getActors then returns null.
     */
    public void setActors(String[] actors) {
        this.actors = actors;
    }

    /**
     * Keeps the caller's list rather than copying it, so later changes by the caller are seen
     * here; a null argument is stored too.
     */
    public void setAudio(List<String> audio) {
        this.audio = audio;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }

    public void setHd(boolean hd) {
        this.hd = hd;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setRated(String rated) {
        this.rated = rated;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setSinopsis(String sinopsis) {
        this.sinopsis = sinopsis;
    }

    public void setSinopsisEnglish(String sinopsisEnglish) {
        this.sinopsisEnglish = sinopsisEnglish;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setView(boolean view) {
        this.view = view;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
