/*
 * Holds one history entry linking a user to a piece of content, with its title, genres, progress
 * numbers and flags, as public fields that Gson can fill, plus pass-through getters and setters.
 * No field has an initializer and there is no constructor, so strings and the genres array start
 * null while numbers and flags start at zero or false until a caller or Gson sets them.
 */
package com.zalvolio.entity;

import com.google.gson.annotations.Expose;

public class History {

    public String user;
    public String mediaType;
    /**
     * Content is plain text here, not a nested object as in Favorite.
     */
    public String content;
    public String title;
    public String year;
    public String[] genres;
    public boolean isView;
    public String date;
    public int position;
    /**
     * numberSeason and numberEpisode are ints while episode below is text; this class never keeps
     * the two episode forms in step.
     */
    public int numberSeason;
    public int numberEpisode;
    public String episode;

    public boolean isFavorite;
    /**
     * Duration is a long while position is an int, so only duration can hold a value above
     * Integer.MAX_VALUE, 2147483647.
     */
    public long duration;

    public String userName;

    /**
     * Both Expose flags are false, so when Gson is set to honour this annotation it neither writes
     * nor reads preference; it is then set only through setPreference.
     */
    @Expose(serialize = false,deserialize = false)
    public String preference;

    /**
     * Media-type labels; these are final, and they use Tv where Favorite.type has Channel and add
     * Discover.
     */
    public static class type  {
        public final static String SERIE = "Serie";
        public final static String MOVIE = "Movie";
        public final static String TV = "Tv";
        public final static String RADIO = "Radio";
        public final static String MUSIC = "Music";
        public final static String DOCUMENTARY = "Documentary";
        public final static String SPORT = "Sport";
        public final static String DISCOVER = "Discover";
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public boolean isView() {
        return isView;
    }

    public void setView(boolean view) {
        isView = view;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }



    public String getPreference() {
        return preference;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNumberSeason() {
        return numberSeason;
    }

    public void setNumberSeason(int numberSeason) {
        this.numberSeason = numberSeason;
    }

    public int getNumberEpisode() {
        return numberEpisode;
    }

    public void setNumberEpisode(int numberEpisode) {
        this.numberEpisode = numberEpisode;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }
}
