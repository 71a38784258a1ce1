/*
 * Holds one documentary's details, turns them into DetailCardView card data and carries them
 * across Android Parcels. The no-arg constructor gives every String "", every flag false, position
 * 0 and every list an empty ArrayList, leaving both dates null. getDetailCardView builds a
 * separate card, while setDetailCardView fills this object's inherited card fields. Both use year
 * as the subtitle and rewrite genre from the genres list. writeToParcel and the Parcel constructor
 * must keep one field order, and the writer turns null boxed flags and dates into zero values
 * before they go out.
 */
package com.zalvolio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Documentary extends DetailCardView implements Parcelable {

    /**
     * Gson takes this value from the JSON key "_id" instead of "id".
     */
    @SerializedName("_id")
    public String id;
    public String title;
    public String year;
    public String released;
    public String runtime;
    public String rated;
    public String synopsis;
    public String synopsisEng;
    public String covertImage;
    public String fullImage;
    public String trailer;
    public String quality;
    public String category;
    public String genre;
    /**
     * Boxed Boolean, so it can be set to null; writeToParcel catches the unboxing failure and
     * writes 0, so null reads back as false.
     */
    public Boolean isNew;
    public Boolean isRecent;
    /**
     * Sent as milliseconds, so a null date is written as 0 and is rebuilt as new Date(0), not
     * null.
     */
    public Date dateView;
    public Date dateCreate;
    /**
     * Sent as a plain int between the two dates and the mono-audio flag; neither card method
     * passes it on.
     */
    public int position;
    public boolean monoAudio;
    public boolean onlyEnglish;
    public List<Content> content;
    public List<String> genres;
    /**
     * Plain strings here, unlike Discover's Category list, so it moves with writeStringList and
     * createStringArrayList.
     */
    public List<String> categories;
    public List<String> audio;
    /**
     * Goes to the card through setCvYoutube and is written as an int just before trailerProvider,
     * the last Parcel value.
     */
    public boolean isYoutube;
    public String trailerProvider;

    public Documentary() {
        super();

        this.id = "";
        this.title = "";
        this.year = "";
        this.released = "";
        this.runtime = "";
        this.rated = "";
        this.synopsis = "";
        this.synopsisEng = "";
        this.covertImage = "";
        this.fullImage = "";
        this.trailer = "";
        this.quality = "";
        this.category = "";
        this.genre = "";
        // Chained assignment sets both boxed flags to false, so neither starts null.
        this.isNew = this.isRecent = false;
        this.position = 0;
        this.monoAudio = false;
        this.onlyEnglish = false;
        this.content = new ArrayList<>();
        this.genres = new ArrayList<>();
        this.categories = new ArrayList<>();
        this.audio = new ArrayList<>();
        this.isYoutube = false;
        this.trailerProvider = "";
    }

    /**
     * Reads in the exact order writeToParcel writes: 14 strings, two flag ints, two longs,
     * position, two more flag ints, the content list, three string lists, the isYoutube int, then
     * trailerProvider. A field added to one side must go in the same place on the other.
     */
    public Documentary(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.year = in.readString();
        this.released = in.readString();
        this.runtime = in.readString();
        this.rated = in.readString();
        this.synopsis = in.readString();
        this.synopsisEng = in.readString();
        this.covertImage = in.readString();
        this.fullImage = in.readString();
        this.trailer = in.readString();
        this.quality = in.readString();
        this.category = in.readString();
        this.genre = in.readString();
        this.isNew = in.readInt() == 1;
        this.isRecent = in.readInt() == 1;
        // Always builds a Date, so a date written as 0 comes back as new Date(0), and a missing
        // date cannot be told apart from time zero.
        this.dateView = new Date(in.readLong());
        this.dateCreate = new Date(in.readLong());
        this.position = in.readInt();
        this.monoAudio = in.readInt() == 1;
        this.onlyEnglish = in.readInt() == 1;

        // readList adds into an existing list, so an empty one is made first; the Content class
        // loader lets the Parcel rebuild its elements.
        this.content = new ArrayList<>();
        in.readList(this.content, Content.class.getClassLoader());

        // createStringArrayList returns null when writeStringList was given null, so a null list
        // comes back null, not empty.
        this.genres = in.createStringArrayList();
        this.categories = in.createStringArrayList();
        this.audio = in.createStringArrayList();
        this.isYoutube = in.readInt() == 1;
        this.trailerProvider = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild Documentary objects, and arrays
     * of them, from a Parcel.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Documentary createFromParcel(Parcel in) {
            return new Documentary(in);
        }

        @Override
        public Documentary[] newArray(int size) {
            return new Documentary[size];
        }
    };

    public List<String> getAudio() {
        return audio;
    }

    public List<String> getCategories() {
        return categories;
    }

    public String getCategory() {
        return category;
    }

    public List<Content> getContent() {
        return content;
    }

    public String getCovertImage() {
        return covertImage;
    }

    public Date getDateCreate() {
        return dateCreate;
    }

    public Date getDateView() {
        return dateView;
    }

    /**
     * Builds a new card from this item, with year rather than released as the subtitle and with
     * the trailer URL, YouTube flag and trailer provider passed on. The genre step then changes
     * this object, not the card: [History, War] becomes "[History, War]", and a null genres list
     * throws NullPointerException.
     */
    public DetailCardView getDetailCardView() {
        DetailCardView detailCardView = new DetailCardView();
        detailCardView.setCvId(getId());
        detailCardView.setCvTitle(getTitle());
        detailCardView.setCvCovertUrl(getCovertImage());
        detailCardView.setCvBackgroundUlr(getFullImage());
        detailCardView.setCvTrailerUrl(getTrailer());
        detailCardView.setCvCategory(getCategory());
        detailCardView.setCvSubTitle(getYear());
        detailCardView.setCvSynopsi(getSynopsis());
        detailCardView.setCvContents(getContent());
        detailCardView.setCvMonoAudio(isMonoAudio());
        detailCardView.setCvAudio(getAudio());
        detailCardView.setCvYoutube(isYoutube());
        detailCardView.setCvTrailerProvider(getTrailerProvider());

        setGenre(getGenres().toString());

        return detailCardView;
    }

    public String getFullImage() {
        return fullImage;
    }

    public String getGenre() {
        return genre;
    }

    public List<String> getGenres() {
        return genres;
    }

    public String getId() {
        return id;
    }

    public Boolean getNew() {
        return isNew;
    }

    public int getPosition() {
        return position;
    }

    public String getQuality() {
        return quality;
    }

    public String getRated() {
        return rated;
    }

    public Boolean getRecent() {
        return isRecent;
    }

    public String getReleased() {
        return released;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getSynopsisEng() {
        return synopsisEng;
    }

    public String getTitle() {
        return title;
    }

    public String getTrailer() {
        return trailer;
    }

    public String getTrailerProvider() {
        return trailerProvider;
    }

    public String getYear() {
        return year;
    }

    public boolean isMonoAudio() {
        return monoAudio;
    }

    public boolean isOnlyEnglish() {
        return onlyEnglish;
    }

    public boolean isYoutube() {
        return isYoutube;
    }

    public void setAudio(List<String> audio) {
        this.audio = audio;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public void setCovertImage(String covertImage) {
        this.covertImage = covertImage;
    }

    public void setDateCreate(Date date) {
        this.dateCreate = date;
    }

    public void setDateView(Date dateView) {
        this.dateView = dateView;
    }

    /**
     * Writes the same values as getDetailCardView into this object's own card fields, except the
     * content list, which is not passed here.
     */
    public void setDetailCardView() {
        setCvId(getId());
        setCvTitle(getTitle());
        setCvCovertUrl(getCovertImage());
        setCvBackgroundUlr(getFullImage());
        setCvTrailerUrl(getTrailer());
        setCvCategory(getCategory());
        setCvSynopsi(getSynopsis());
        setCvSubTitle(getYear());
        setCvMonoAudio(isMonoAudio());
        setCvAudio(getAudio());
        setCvYoutube(isYoutube());
        setCvTrailerProvider(getTrailerProvider());

        setGenre(getGenres().toString());
    }

    public void setFullImage(String fullImage) {
        this.fullImage = fullImage;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMonoAudio(boolean monoAudio) {
        this.monoAudio = monoAudio;
    }

    public void setNew(Boolean aNew) {
        isNew = aNew;
    }

    public void setOnlyEnglish(boolean onlyEnglish) {
        this.onlyEnglish = onlyEnglish;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setRated(String rated) {
        this.rated = rated;
    }

    public void setRecent(Boolean recent) {
        isRecent = recent;
    }

    public void setReleased(String released) {
        this.released = released;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setSynopsisEng(String synopsisEng) {
        this.synopsisEng = synopsisEng;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public void setTrailerProvider(String trailerProvider) {
        this.trailerProvider = trailerProvider;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setYoutube(boolean youtube) {
        isYoutube = youtube;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.year);
        dest.writeString(this.released);
        dest.writeString(this.runtime);
        dest.writeString(this.rated);
        dest.writeString(this.synopsis);
        dest.writeString(this.synopsisEng);
        dest.writeString(this.covertImage);
        dest.writeString(this.fullImage);
        dest.writeString(this.trailer);
        dest.writeString(this.quality);
        dest.writeString(this.category);
        dest.writeString(this.genre);

        // Unboxing a null isNew throws NullPointerException; the catch writes 0 instead, so this
        // slot always holds exactly one int and the reader stays aligned.
        try {
            dest.writeInt(this.isNew ? 1 : 0);
        } catch (Exception e) {
            dest.writeInt(0);
        }
        // Same null handling for isRecent.
        try {
            dest.writeInt(this.isRecent ? 1 : 0);
        } catch (Exception e) {
            dest.writeInt(0);
        }

        dest.writeLong(dateView == null ? 0 : dateView.getTime());
        dest.writeLong(dateCreate == null ? 0 : dateCreate.getTime());
        dest.writeInt(this.position);
        dest.writeInt(this.monoAudio ? 1 : 0);
        dest.writeInt(this.onlyEnglish ? 1 : 0);
        // writeList writes each element with Parcel.writeValue, so every Content element must be a
        // type it supports, such as a Parcelable.
        dest.writeList(this.content);

        dest.writeStringList(this.genres);
        dest.writeStringList(this.categories);
        dest.writeStringList(this.audio);

        dest.writeInt(this.isYoutube ? 1 : 0);
        dest.writeString(this.trailerProvider);
    }
}
