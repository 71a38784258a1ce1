/*
 * DetailCardView is the shared base for content cards. Its cv fields are plain public values that
 * subclasses fill in, and it implements Parcelable so a card can travel between screens. The
 * Parcel constructor mirrors writeToParcel field by field: strings first, then the two longs, then
 * four booleans as bytes, then the audio list, the content list and the JSON text. getCvContents
 * is the one method with logic: it returns a new filtered list of playable sources and leaves
 * cvContents unchanged.
 */
package com.zalvolio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What a card, the detail page and the history need of any content: the catalogue entities extend
 * it and fill the cv fields from their own ones.
 */
public class DetailCardView implements Parcelable {
    /**
     * The string fields start as null, unlike the entities' "" defaults; only the two lists start
     * non-null.
     */
    public String cvId;
    public String cvTitle;
    public String cvSubTitle;
    public String cvSynopsi;
    public String cvCategory;
    public String cvCovertUrl;
    public String cvBackgroundUlr;
    public String cvTrailerUrl;
    public String cvTrailerProvider;
    public String cvProvider;
    public String cvRating;
    public String cvPreference;
    public String cvDateView;
    public String cvMediaType;
    public long cvDuration;
    public long cvPosition;
    public boolean cvView;
    public boolean cvFavorite;
    public boolean cvYoutube;
    public boolean cvMonoAudio;
    public List<String> cvAudio = new ArrayList<>();
    public List<Content> cvContents = new ArrayList<>();
    public String jsonContent;

    public DetailCardView() {
    }

    /**
     * A card that only shows a title, such as an actor's name.
     */
    public DetailCardView(String cvTitle) {
        // Every other field keeps its default: null strings, 0 times and false flags.
        this.cvTitle = cvTitle;
    }

    /**
     * Protected so subclasses can call it from their own Parcel constructors; it must read in the
     * same order writeToParcel writes, and each boolean reads true for any nonzero byte.
     */
    protected DetailCardView(Parcel in) {
        cvId = in.readString();
        cvTitle = in.readString();
        cvSubTitle = in.readString();
        cvSynopsi = in.readString();
        cvCategory = in.readString();
        cvCovertUrl = in.readString();
        cvBackgroundUlr = in.readString();
        cvTrailerUrl = in.readString();
        cvTrailerProvider = in.readString();
        cvProvider = in.readString();
        cvRating = in.readString();
        cvPreference = in.readString();
        cvDateView = in.readString();
        cvMediaType = in.readString();
        cvDuration = in.readLong();
        cvPosition = in.readLong();
        cvView = in.readByte() != 0;
        cvFavorite = in.readByte() != 0;
        cvYoutube = in.readByte() != 0;
        cvMonoAudio = in.readByte() != 0;
        cvAudio = in.createStringArrayList();
        // readList adds into the list it is given, so a fresh list is created first; otherwise
        // read items could join stale ones.
        cvContents = new ArrayList<>();
        // Content's class loader is needed so the Parcel can find Content's CREATOR for each
        // Parcelable element that writeList wrote.
        in.readList(cvContents, Content.class.getClassLoader());
        jsonContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cvId);
        dest.writeString(cvTitle);
        dest.writeString(cvSubTitle);
        dest.writeString(cvSynopsi);
        dest.writeString(cvCategory);
        dest.writeString(cvCovertUrl);
        dest.writeString(cvBackgroundUlr);
        dest.writeString(cvTrailerUrl);
        dest.writeString(cvTrailerProvider);
        dest.writeString(cvProvider);
        dest.writeString(cvRating);
        dest.writeString(cvPreference);
        dest.writeString(cvDateView);
        dest.writeString(cvMediaType);
        dest.writeLong(cvDuration);
        dest.writeLong(cvPosition);
        // Booleans go out as bytes 1 or 0, matching the != 0 reads.
        dest.writeByte((byte) (cvView ? 1 : 0));
        dest.writeByte((byte) (cvFavorite ? 1 : 0));
        dest.writeByte((byte) (cvYoutube ? 1 : 0));
        dest.writeByte((byte) (cvMonoAudio ? 1 : 0));
        dest.writeStringList(cvAudio);
        // writeList writes each element with its class name; elements that are Content come back
        // as Content through the reader's class loader.
        dest.writeList(cvContents);
        dest.writeString(jsonContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Always builds a plain DetailCardView; a subclass that must come back as itself needs its own
     * CREATOR.
     */
    public static final Creator<DetailCardView> CREATOR = new Creator<DetailCardView>() {
        @Override
        public DetailCardView createFromParcel(Parcel in) {
            return new DetailCardView(in);
        }

        @Override
        public DetailCardView[] newArray(int size) {
            return new DetailCardView[size];
        }
    };

    public String getCvId() {
        return cvId;
    }

    public void setCvId(String cvId) {
        this.cvId = cvId;
    }

    public String getCvTitle() {
        return cvTitle;
    }

    public void setCvTitle(String cvTitle) {
        this.cvTitle = cvTitle;
    }

    public String getCvSubTitle() {
        return cvSubTitle;
    }

    public void setCvSubTitle(String cvSubTitle) {
        this.cvSubTitle = cvSubTitle;
    }

    public void setCvSynopsi(String cvSynopsi) {
        this.cvSynopsi = cvSynopsi;
    }

    public void setCvCategory(String cvCategory) {
        this.cvCategory = cvCategory;
    }

    public String getCvCovertUrl() {
        return cvCovertUrl;
    }

    public void setCvCovertUrl(String cvCovertUrl) {
        this.cvCovertUrl = cvCovertUrl;
    }

    public void setCvBackgroundUlr(String cvBackgroundUlr) {
        this.cvBackgroundUlr = cvBackgroundUlr;
    }

    public String getCvTrailerUrl() {
        return cvTrailerUrl;
    }

    public void setCvTrailerUrl(String cvTrailerUrl) {
        this.cvTrailerUrl = cvTrailerUrl;
    }

    public String getCvTrailerProvider() {
        return cvTrailerProvider;
    }

    public void setCvTrailerProvider(String cvTrailerProvider) {
        this.cvTrailerProvider = cvTrailerProvider;
    }

    public String getCvProvider() {
        return cvProvider;
    }

    public void setCvProvider(String cvProvider) {
        this.cvProvider = cvProvider;
    }

    public String getCvRating() {
        return cvRating;
    }

    public void setCvRating(String cvRating) {
        this.cvRating = cvRating;
    }

    public String getCvPreference() {
        return cvPreference;
    }

    public void setCvPreference(String cvPreference) {
        this.cvPreference = cvPreference;
    }

    public String getCvDateView() {
        return cvDateView;
    }

    public void setCvDateView(String cvDateView) {
        this.cvDateView = cvDateView;
    }

    public void setCvMediaType(String cvMediaType) {
        this.cvMediaType = cvMediaType;
    }

    public long getCvDuration() {
        return cvDuration;
    }

    public void setCvDuration(long cvDuration) {
        this.cvDuration = cvDuration;
    }

    public long getCvPosition() {
        return cvPosition;
    }

    public void setCvPosition(long cvPosition) {
        this.cvPosition = cvPosition;
    }

    public boolean isCvView() {
        return cvView;
    }

    public void setCvView(boolean cvView) {
        this.cvView = cvView;
    }

    public boolean isCvFavorite() {
        return cvFavorite;
    }

    public void setCvFavorite(boolean cvFavorite) {
        this.cvFavorite = cvFavorite;
    }

    public boolean isCvYoutube() {
        return cvYoutube;
    }

    public void setCvYoutube(boolean cvYoutube) {
        this.cvYoutube = cvYoutube;
    }

    public boolean isCvMonoAudio() {
        return cvMonoAudio;
    }

    public void setCvMonoAudio(boolean cvMonoAudio) {
        this.cvMonoAudio = cvMonoAudio;
    }

    public List<String> getCvAudio() {
        // Returns the stored list itself, not a copy.
        return cvAudio;
    }

    public void setCvAudio(List<String> cvAudio) {
        this.cvAudio = cvAudio;
    }

    /**
     * The contents that may be played: those marked as reserved only when the setting allows
     * reserved links.
     */
    public List<Content> getCvContents(Boolean linkReserved) {
        // A new list on every call, so callers can change the result without touching cvContents;
        // a null cvContents gives an empty list.
        List<Content> contents = new ArrayList<>();
        if (cvContents == null)
            return contents;
        for (Content content : cvContents) {
            // Boolean.TRUE.equals treats a null argument as false. With sources A (reserved) and B
            // (not reserved), true gives [A, B], while false or null gives [B]. Order is kept.
            if (Boolean.TRUE.equals(linkReserved) || !content.isLinkReserved())
                contents.add(content);
        }
        return contents;
    }

    public void setCvContents(List<Content> cvContents) {
        // Accepts null, which getCvContents turns into an empty result.
        this.cvContents = cvContents;
    }

    public String getJsonContent() {
        return jsonContent;
    }

    public void setJsonContent(String jsonContent) {
        // Travels with the card through the Parcel as its last field.
        this.jsonContent = jsonContent;
    }
}
