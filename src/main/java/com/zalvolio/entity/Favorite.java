/*
 * Holds one favorite record read from JSON with Gson and turns it into card data for display. The
 * constructor gives every field an empty string, empty list, new FavoriteContent, false or zero,
 * so a fresh Favorite has no null field of its own. setDetailCardView must run after the fields
 * are filled, because it copies their current values into the inherited card fields once and the
 * setters here do not update the card afterwards.
 */
package com.zalvolio.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Favorite extends DetailCardView{
    /**
     * Gson reads and writes this field under the JSON key _id rather than id.
     */
    @SerializedName("_id")
    public String id;

    public String date;
    public String user;
    public String mediaType;
    public FavoriteContent content;
    public boolean isViewed;
    public int position;
    public List<String> audio;

    public Favorite() {
        id = "";
        date = "";
        user = "";
        mediaType = "";
        content = new FavoriteContent();
        isViewed = false;
        position = 0;
        audio = new ArrayList<>();
    }

    /**
     * Named media-type labels; the fields are static but not final, and this set has Channel where
     * History.type has Tv and Discover.
     */
    public static class type{
        public static String SERIE = "Serie";
        public static String MOVIE = "Movie";
        public static String CHANNEL = "Channel";
        public static String RADIO = "Radio";
        public static String MUSIC = "Music";
        public static String DOCUMENTARY = "Documentary";
        public static String SPORT = "Sport";
    }

    public List<String> getAudio() {
        return audio;
    }

    public void setAudio(List<String> audio) {
        this.audio = audio;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public FavoriteContent getContent() {
        return content;
    }

    public void setContent(FavoriteContent content) {
        this.content = content;
    }

    public boolean isViewed() {
        return isViewed;
    }

    public void setViewed(boolean viewed) {
        isViewed = viewed;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Builds the card from the nested content: the card id is the favorite id, the subtitle is the
     * content year, the trailer is set to empty text and the favorite flag to true on every call.
     * getContent() must not be null here.
     */
    public void setDetailCardView(){
        setCvId(getId());
        setCvTitle(getContent().getTitle());
        setCvCovertUrl(getContent().getCovertImage());
        setCvBackgroundUlr(getContent().getFullImage());
        setCvTrailerUrl("");
        setCvSubTitle(getContent().getYear());
        setCvFavorite(true);
        setCvAudio(getAudio());
    }
}
