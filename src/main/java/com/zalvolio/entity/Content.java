/*
 * Content is a Parcelable playable source. Its Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, and CREATOR lets Android rebuild it. Text and lists start as
 * empty values and the flags as false.
 */
package com.zalvolio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One playable source of a content: link, quality, audio and caption languages, and where the
 * link lives (YouTube, Google storage, CDN or other). Only status true sources are offered, and
 * linkReserved ones only when the settings allow them. Parcelable because the entities write their
 * content lists into parcels.
 */
public class Content implements Parcelable {
    /**
     * Defaults are non-null, but a Parcel round trip can bring back null where null was written.
     */
    public String link = "";
    public String linkType = "";
    public String quality = "";
    public List<String> audio = new ArrayList<>();
    public List<String> closedCaption = new ArrayList<>();
    public boolean youtube = false;
    public boolean googleStorage = false;
    public boolean cdnLink = false;
    public boolean linkReserved = false;
    public boolean status = false;

    public Content() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; a field added to one method must go at the
     * same position in the other, or every later value shifts. Booleans travel as ints, and
     * anything other than 1 reads back as false.
     */
    public Content(Parcel in) {
        link = in.readString();
        linkType = in.readString();
        quality = in.readString();
        // createStringArrayList gives back null when a null list was written, so a null audio or
        // caption list survives the round trip as null.
        audio = in.createStringArrayList();
        closedCaption = in.createStringArrayList();
        youtube = in.readInt() == 1;
        googleStorage = in.readInt() == 1;
        cdnLink = in.readInt() == 1;
        linkReserved = in.readInt() == 1;
        status = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order here defines the wire layout the Parcel constructor expects.
        parcel.writeString(link);
        parcel.writeString(linkType);
        parcel.writeString(quality);
        parcel.writeStringList(audio);
        parcel.writeStringList(closedCaption);
        parcel.writeInt(youtube ? 1 : 0);
        parcel.writeInt(googleStorage ? 1 : 0);
        parcel.writeInt(cdnLink ? 1 : 0);
        parcel.writeInt(linkReserved ? 1 : 0);
        parcel.writeInt(status ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild Content; DetailCardView relies on it when it
     * reads its list with Content's class loader.
     */
    public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>() {
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        public Content[] newArray(int size) {
            return new Content[size];
        }
    };

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getQuality() {
        return quality;
    }

    public List<String> getAudio() {
        // Returns the list itself, not a copy, so changes by the caller affect this content.
        return audio;
    }

    public List<String> getClosedCaption() {
        return closedCaption;
    }

    public boolean isYoutube() {
        return youtube;
    }

    public void setYoutube(boolean youtube) {
        this.youtube = youtube;
    }

    public boolean isGoogleStorage() {
        return googleStorage;
    }

    public void setGoogleStorage(boolean googleStorage) {
        this.googleStorage = googleStorage;
    }

    public boolean isCdnLink() {
        return cdnLink;
    }

    public void setCdnLink(boolean cdnLink) {
        this.cdnLink = cdnLink;
    }

    public boolean isLinkReserved() {
        return linkReserved;
    }

    public boolean isStatus() {
        return status;
    }
}
