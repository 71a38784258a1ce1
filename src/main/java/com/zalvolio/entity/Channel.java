/*
 * Gson-mapped live TV channel whose fields start with non-null defaults, so a JSON object that
 * leaves a field out still gives "" for text, 0 for number and false for the flags. The fields are
 * public and also reachable through accessors; flag and children have only getters, while every
 * other field also has a setter.
 */
package com.zalvolio.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Live TV channel. linkInternal is "I" for a link on the TV server (the app appends the user
 * token), "E" for an external link and "Y" for a YouTube link. epgId is the XMLTV channel id.
 */
public class Channel {
    /**
     * Maps the JSON key "_id" onto id.
     */
    @SerializedName("_id")
    public String id = "";
    public String title = "";
    /**
     * Boxed Integer: an explicit JSON null makes Gson store null, and getNumber then returns null,
     * which throws if unboxed.
     */
    public Integer number = 0;
    public String image = "";
    public String link = "";
    /**
     * Defaults to "E", so a channel whose JSON has no linkInternal is handled as an external link.
     */
    public String linkInternal = "E";
    public String category = "";
    /**
     * XMLTV channel id; GuideTv.channel holds the same kind of value, read from a programme's
     * channel attribute.
     */
    public String epgId = "";
    public String flag = "";
    public boolean adult = false;
    public boolean children = false;
    public boolean m3u = false;
    public boolean favorite = false;
    public boolean selected = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkInternal() {
        return linkInternal;
    }

    public void setLinkInternal(String linkInternal) {
        this.linkInternal = linkInternal;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getEpgId() {
        return epgId;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public String getFlag() {
        return flag;
    }

    public boolean isAdult() {
        return adult;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public boolean isChildren() {
        return children;
    }

    public boolean isM3u() {
        return m3u;
    }

    public void setM3u(boolean m3u) {
        this.m3u = m3u;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
