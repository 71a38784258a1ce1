/*
 * Holds one media item's details as read from JSON, copies them into DetailCardView card fields,
 * and carries them across Android Parcels. New objects start with empty strings, false flags and
 * empty lists, and dateCreate is left null. Cards come from one field mapping used two ways:
 * getDetailCardView fills a new DetailCardView and returns it, while setDetailCardView writes the
 * same values into this object's own inherited card fields. Both card methods also replace genre
 * with the printed genres list, so building a card changes genre. The Parcel constructor and
 * writeToParcel must handle the fields in the same order.
 */
package com.zalvolio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Media item that can also act as its own card view. Its Parcel form carries the string fields,
 * the two flags, dateCreate and the four lists.
 */
public class Discover extends DetailCardView implements Parcelable {

    /**
     * Gson takes this value from the JSON key "_id" instead of "id".
     */
    @SerializedName("_id")
    public String id;
    public String imdbId;
    public String mediaType;
    public String title;
    public String released;
    public String runtime;
    /**
     * Replaced by the printed genres list each time getDetailCardView or setDetailCardView runs,
     * so a value set here does not survive building a card.
     */
    public String genre;
    public String synopsis;
    public String synopsisEng;
    /**
     * Becomes the card's cover URL, while fullImage becomes its background URL.
     */
    public String covertImage;
    public String fullImage;
    public String actors;
    public String category;
    public boolean monoAudio;
    public boolean onlyEnglish;
    /**
     * Category objects, moved with writeList and readList; the card only gets the separate
     * category string.
     */
    public List<Category> categories;
    public List<Content> content;
    /**
     * The no-arg constructor leaves this null, and writeSerializable with readSerializable brings
     * a null back as null.
     */
    public Date dateCreate;
    public List<String> genres;
    public List<String> audio;

    /**
     * Gives every String field "" and every list a new empty ArrayList, so getGenres().toString()
     * in the card methods works on a fresh object; dateCreate is the only reference left null.
     */
    public Discover() {
        super();

        this.id = "";
        this.imdbId = "";
        this.mediaType = "";
        this.title = "";
        this.released = "";
        this.runtime = "";
        this.genre = "";
        this.synopsis = "";
        this.synopsisEng = "";
        this.covertImage = "";
        this.fullImage = "";
        this.actors = "";
        this.category = "";
        this.monoAudio = false;
        this.onlyEnglish = false;
        this.genres = new ArrayList<>();
        this.categories = new ArrayList<>();
        this.audio = new ArrayList<>();
        this.content = new ArrayList<>();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change to one must be
     * mirrored in the other.
     */
    public Discover(Parcel in) {
        this.id = in.readString();
        this.imdbId = in.readString();
        this.mediaType = in.readString();
        this.title = in.readString();
        this.released = in.readString();
        this.runtime = in.readString();
        this.genre = in.readString();
        this.synopsis = in.readString();
        this.synopsisEng = in.readString();
        this.covertImage = in.readString();
        this.fullImage = in.readString();
        this.actors = in.readString();
        this.category = in.readString();
        // Flags travel as ints, 1 for true and 0 for false, so any int other than 1 reads back as
        // false.
        this.monoAudio = in.readInt() == 1;
        this.onlyEnglish = in.readInt() == 1;
        this.dateCreate = (Date) in.readSerializable();
        // readList adds into an existing list, so an empty one is made first; the class loader
        // lets the Parcel rebuild Category elements.
        this.categories = new ArrayList<>();
        in.readList(this.categories, Category.class.getClassLoader());
        // Same pattern for content, using the Content class loader.
        this.content = new ArrayList<>();
        in.readList(this.content, Content.class.getClassLoader());
        // createStringArrayList returns null when writeStringList was given null, so a null genres
        // or audio list comes back null, not empty.
        this.genres = in.createStringArrayList();
        this.audio = in.createStringArrayList();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild Discover objects, and arrays of
     * them, from a Parcel.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Discover createFromParcel(Parcel in) {
            return new Discover(in);
        }

        @Override
        public Discover[] newArray(int size) {
            return new Discover[size];
        }
    };

    public String getActors() {
        return actors;
    }

    public List<String> getAudio() {
        return audio;
    }

    public List<Category> getCategories() {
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

    /**
     * Builds a new DetailCardView from this item, with released as the subtitle. The genre step
     * acts on this object, not on the returned card.
     */
    public DetailCardView getDetailCardView() {
        DetailCardView detailCardView = new DetailCardView();
        detailCardView.setCvId(getId());
        detailCardView.setCvTitle(getTitle());
        detailCardView.setCvCovertUrl(getCovertImage());
        detailCardView.setCvBackgroundUlr(getFullImage());
        detailCardView.setCvCategory(getCategory());
        detailCardView.setCvSubTitle(getReleased());
        detailCardView.setCvSynopsi(getSynopsis());
        detailCardView.setCvContents(getContent());
        detailCardView.setCvMonoAudio(isMonoAudio());
        detailCardView.setCvAudio(getAudio());

        // Flattens the list with List.toString, so [Drama, Comedy] gives "[Drama, Comedy]" and an
        // empty list gives "[]". A null genres list throws NullPointerException.
        setGenre(getGenres().toString());
        detailCardView.setCvMediaType(getMediaType());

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

    public String getImdbId() {
        return imdbId;
    }

    public String getMediaType() {
        return mediaType;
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

    public boolean isMonoAudio() {
        return monoAudio;
    }

    public boolean isOnlyEnglish() {
        return onlyEnglish;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setAudio(List<String> audio) {
        this.audio = audio;
    }

    public void setCategories(List<Category> categories) {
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

    public void setDateCreate(Date dateCreate) {
        this.dateCreate = dateCreate;
    }

    /**
     * Writes the same mapping as getDetailCardView into this object's own card fields instead of a
     * new card, so the item itself can serve as the card. Unlike getDetailCardView, it does not
     * set the card's contents.
     */
    public void setDetailCardView() {
        setCvId(getId());
        setCvTitle(getTitle());
        setCvCovertUrl(getCovertImage());
        setCvBackgroundUlr(getFullImage());
        setCvCategory(getCategory());
        setCvSynopsi(getSynopsis());
        setCvSubTitle(getReleased());
        setCvMonoAudio(isMonoAudio());
        setCvAudio(getAudio());

        // Same flattening as in getDetailCardView, e.g. [Drama] becomes "[Drama]"; a null genres
        // list throws here as well.
        setGenre(getGenres().toString());
        setCvMediaType(getMediaType());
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

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setMonoAudio(boolean monoAudio) {
        this.monoAudio = monoAudio;
    }

    public void setOnlyEnglish(boolean onlyEnglish) {
        this.onlyEnglish = onlyEnglish;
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

    /**
     * Write order is the read order of the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.imdbId);
        parcel.writeString(this.mediaType);
        parcel.writeString(this.title);
        parcel.writeString(this.released);
        parcel.writeString(this.runtime);
        parcel.writeString(this.genre);
        parcel.writeString(this.synopsis);
        parcel.writeString(this.synopsisEng);
        parcel.writeString(this.covertImage);
        parcel.writeString(this.fullImage);
        parcel.writeString(this.actors);
        parcel.writeString(this.category);
        parcel.writeInt(this.monoAudio ? 1 : 0);
        parcel.writeInt(this.onlyEnglish ? 1 : 0);
        // Date is Serializable, so it goes out through Java serialization, and a null date is
        // written as null.
        parcel.writeSerializable(this.dateCreate);
        // writeList writes each element with Parcel.writeValue, so every Category and Content
        // element must be a type it supports, such as a Parcelable.
        parcel.writeList(this.categories);
        parcel.writeList(this.content);
        parcel.writeStringList(this.genres);
        parcel.writeStringList(this.audio);
    }
}
