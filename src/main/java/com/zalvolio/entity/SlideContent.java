/*
 * Holds one slide's link to content, by type and id, plus a trailer link and its provider. It is
 * Serializable and filled by Gson, which maps the JSON key "trailertLink" to trailer.
 */
package com.zalvolio.entity;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SlideContent implements Serializable {

    @SerializedName("trailertLink")
    public String trailer = "";

    public String trailerProvider = "";

    public String contentType = "";

    public String contentId = "";

    public String getContentType() {
        return this.contentType;
    }

    public String getContentId() {
        return this.contentId;
    }

    public String getTrailer() {
        return this.trailer;
    }

    public String getTrailerProvider() { return this.trailerProvider; }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public void setTrailerProvider(String trailerProvider) { this.trailerProvider = trailerProvider; }

    public SlideContent() {
        this.trailer = "";
        this.trailerProvider = "";
        this.contentType = "";
        this.contentId = "";
    }

    /**
     * Reads four strings in the order trailer, trailerProvider, contentType, contentId. Whatever
     * wrote the Parcel must write them in that same order.
     */
    public SlideContent(Parcel parcel) {
        this.trailer = parcel.readString();
        this.trailerProvider = parcel.readString();
        this.contentType = parcel.readString();
        this.contentId = parcel.readString();
    }

}
