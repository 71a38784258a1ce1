/*
 * Describes the saved item behind a favorite as plain public fields that Gson can fill, with
 * getters and setters that only read or assign them. Favorite.setDetailCardView reads its title,
 * year, covertImage and fullImage to build a card, so those four shape what the user sees.
 */
package com.zalvolio.entity;

public class FavoriteContent {
    public String contentId;
    public String title;
    public String year;
    /**
     * getGenres hands out this same array and setGenres stores the caller's array, so a change
     * made through either reference shows in this object.
     */
    public String[] genres;
    public String covertImage;
    public String fullImage;
    public String actors;
    public boolean audioSpa;
    public boolean audioEng;
    /**
     * Season is held as text while episode is an int, so they cannot be compared or sorted the
     * same way.
     */
    public String season;
    public int episode;
    public String serieId;

    /**
     * Strings start empty, genres as a zero-length array and both audio flags as false, so readers
     * of a fresh object get no null from those. serieId has no initial value here and stays null,
     * and episode keeps the int default 0, until a setter or Gson assigns them.
     */
    public FavoriteContent() {
        contentId = "";
        title = "";
        year = "";
        genres = new String[]{};
        covertImage = "";
        fullImage = "";
        actors = "";
        season = "";
        audioSpa = false;
        audioEng = false;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String[] getGenres() {
        return genres;
    }

    public void setGenres(String[] genres) {
        this.genres = genres;
    }

    public String getCovertImage() {
        return covertImage;
    }

    public void setCovertImage(String covertImage) {
        this.covertImage = covertImage;
    }

    public String getFullImage() {
        return fullImage;
    }

    public void setFullImage(String fullImage) {
        this.fullImage = fullImage;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public boolean isAudioSpa() {
        return audioSpa;
    }

    public void setAudioSpa(boolean audioSpa) {
        this.audioSpa = audioSpa;
    }

    public boolean isAudioEng() {
        return audioEng;
    }

    public void setAudioEng(boolean audioEng) {
        this.audioEng = audioEng;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public String getSerieId() {
        return serieId;
    }

    public void setSerieId(String serieId) {
        this.serieId = serieId;
    }
}
