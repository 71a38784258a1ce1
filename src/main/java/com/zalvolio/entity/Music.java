/*
 * Holds one music item as read from JSON by Gson, with the id taken from the "_id" key, and lets
 * Android pass it between components through a Parcel. The no-argument constructor sets every
 * string to empty, every list to a new empty list and every flag to false, so a fresh object has
 * nulls only in its two dates. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, because a Parcel is read back by position with no keys.
 * getDetailCardView copies the display fields into a new DetailCardView, and setDetailCardView
 * copies them into this object's own inherited card fields. Both then rewrite genre from the
 * genres list.
 */
package com.zalvolio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Music extends DetailCardView implements Parcelable {


    public String actors = "";

    public List<String> audio;

    public List<String> categories;

    public String category = "";

    public List<Content> content;

    public String covertImage = "";

    public Date dateCreate;

    public Date dateView;

    public String fullImage = "";

    public String genre = "";

    public List<String> genres;

    /**
     * Gson reads this from the JSON key "_id" rather than "id", and getDetailCardView passes the
     * same value on as the card id.
     */
    @SerializedName("_id")
    public String id = "";

    public boolean children;

    /**
     * isNew and isRecent are boxed Booleans, unlike the other flags, so they can hold null.
     * writeToParcel unboxes both and needs them non-null. The no-argument constructor makes them
     * false, but a setter given null would make writeToParcel throw.
     */
    public Boolean isNew;

    public Boolean isRecent;

    public boolean isYoutube;

    public boolean monoAudio = false;

    public boolean onlyEnglish = false;

    public int position = 0;

    public String quality = "";

    public String runtime = "";

    public String synopsis = "";

    public String synopsisEng = "";

    public String title = "";

    public String year = "";

    /**
     * Gives the four lists new empty ArrayLists, which the field declarations leave null, and sets
     * both boxed flags to false; the strings repeat their declared empty defaults. The two dates
     * stay null.
     */
    public Music() {
        this.id = "";
        this.title = "";
        this.year = "";
        this.runtime = "";
        this.genre = "";
        this.synopsis = "";
        this.covertImage = "";
        this.fullImage = "";
        this.quality = "";
        this.actors = "";
        this.category = "";
        this.synopsisEng = "";
        this.monoAudio = false;
        this.onlyEnglish = false;
        this.isRecent = Boolean.valueOf(false);
        this.isNew = Boolean.valueOf(false);
        this.dateView = null;
        this.dateCreate = null;
        this.position = 0;
        this.categories = new ArrayList();
        this.content = new ArrayList();
        this.audio = new ArrayList();
        this.genres = new ArrayList();
        this.isYoutube = false;
        this.children = false;
    }

    /**
     * Android looks up this static field by name to rebuild a Music from a Parcel through the
     * Parcel constructor; newArray only allocates an array of i null slots.
     */
    public static final Creator CREATOR = new Creator() {
        public Music createFromParcel(Parcel parcel) {
            return new Music(parcel);
        }

        public Music[] newArray(int i) {
            return new Music[i];
        }
    };

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one to one.
     * Adding, removing or reordering a write without the matching read shifts every later value.
     * Booleans go out as ints 1 or 0, and the flags parameter i is not used.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.year);
        parcel.writeString(this.runtime);
        parcel.writeString(this.genre);
        parcel.writeString(this.synopsis);
        parcel.writeString(this.covertImage);
        parcel.writeString(this.fullImage);
        parcel.writeString(this.quality);
        parcel.writeString(this.actors);
        parcel.writeString(this.category);
        parcel.writeString(this.synopsisEng);
        parcel.writeInt(this.monoAudio ? 1 : 0);
        parcel.writeInt(this.onlyEnglish ? 1 : 0);
        parcel.writeInt(this.isRecent.booleanValue() ? 1 : 0);
        parcel.writeInt(this.isNew.booleanValue() ? 1 : 0);
        // A null date is written as 0, so it can't be told apart from a date at the epoch itself.
        Date dateView = this.dateView;
        parcel.writeLong(dateView == null ? 0 : dateView.getTime());
        Date dateCreate = this.dateCreate;
        parcel.writeLong(dateCreate == null ? 0 : dateCreate.getTime());
        parcel.writeInt(this.position);
        // Each list goes out with its own length. content uses writeList, which also tags each
        // element with its type, so its entries must be values a Parcel can write.
        parcel.writeStringList(this.categories);
        parcel.writeList(this.content);
        parcel.writeStringList(this.audio);
        parcel.writeStringList(this.genres);
        parcel.writeInt(this.isYoutube ? 1 : 0);
        parcel.writeInt(this.children ? 1 : 0);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Any flag int other than 1 becomes false.
     */
    public Music(Parcel parcel) {
        this.id = parcel.readString();
        this.title = parcel.readString();
        this.year = parcel.readString();
        this.runtime = parcel.readString();
        this.genre = parcel.readString();
        this.synopsis = parcel.readString();
        this.covertImage = parcel.readString();
        this.fullImage = parcel.readString();
        this.quality = parcel.readString();
        this.actors = parcel.readString();
        this.category = parcel.readString();
        this.synopsisEng = parcel.readString();
        this.monoAudio = parcel.readInt() == 1;
        this.onlyEnglish = parcel.readInt() == 1;
        this.isRecent = Boolean.valueOf(parcel.readInt() == 1);
        this.isNew = Boolean.valueOf(parcel.readInt() == 1);
        // The 0 written for a null date comes back as new Date(0). After a round trip both dates
        // are non-null even if they were null before.
        this.dateView = new Date(parcel.readLong());
        this.dateCreate = new Date(parcel.readLong());
        this.position = parcel.readInt();
        // createStringArrayList gives null when a null list was written, so categories, audio and
        // genres are null here only if they were null on the sending side.
        this.categories = parcel.createStringArrayList();
        // readList adds to an existing list, so content is created first. Content's class loader
        // lets the Parcel resolve the element type.
        this.content = new ArrayList();
        parcel.readList(this.content, Content.class.getClassLoader());
        this.audio = parcel.createStringArrayList();
        this.genres = parcel.createStringArrayList();
        this.isYoutube = parcel.readInt() == 1;
        this.children = parcel.readInt() == 1;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYear() {
        return this.year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getRuntime() {
        return this.runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public String getGenre() {
        return this.genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getSynopsis() {
        return this.synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getCovertImage() {
        return this.covertImage;
    }

    public void setCovertImage(String covertImage) {
        this.covertImage = covertImage;
    }

    public String getFullImage() {
        return this.fullImage;
    }

    public void setFullImage(String fullImage) {
        this.fullImage = fullImage;
    }

    public String getQuality() {
        return this.quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getActors() {
        return this.actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public boolean isMonoAudio() {
        return this.monoAudio;
    }

    public void setMonoAudio(boolean monoAudio) {
        this.monoAudio = monoAudio;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<String> getCategories() {
        return this.categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public boolean isOnlyEnglish() {
        return this.onlyEnglish;
    }

    public void setOnlyEnglish(boolean onlyEnglish) {
        this.onlyEnglish = onlyEnglish;
    }

    public Boolean getRecent() {
        return this.isRecent;
    }

    public void setRecent(Boolean isRecent) {
        this.isRecent = isRecent;
    }

    public Boolean getNew() {
        return this.isNew;
    }

    public void setNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public Date getDateView() {
        return this.dateView;
    }

    public void setDateView(Date dateView) {
        this.dateView = dateView;
    }

    public Date getDateCreate() {
        return this.dateCreate;
    }

    public void setDateCreate(Date dateCreate) {
        this.dateCreate = dateCreate;
    }

    public List<Content> getContent() {
        return this.content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public List<String> getAudio() {
        return this.audio;
    }

    public void setAudio(List<String> audio) {
        this.audio = audio;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSynopsisEng() {
        return this.synopsisEng;
    }

    public void setSynopsisEng(String synopsisEng) {
        this.synopsisEng = synopsisEng;
    }

    public List<String> getGenres() {
        return this.genres;
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    /**
     * Builds a new card from the id, title, both images, category, year as subtitle, synopsis,
     * content, mono flag, audio list and YouTube flag. Position, dates, categories and the
     * remaining fields are not carried over.
     */
    public DetailCardView getDetailCardView() {
        DetailCardView detailCardView = new DetailCardView();
        detailCardView.setCvId(getId());
        detailCardView.setCvTitle(getTitle());
        detailCardView.setCvCovertUrl(getCovertImage());
        detailCardView.setCvBackgroundUlr(getFullImage());
        detailCardView.setCvCategory(getCategory());
        detailCardView.setCvSubTitle(getYear());
        detailCardView.setCvSynopsi(getSynopsis());
        detailCardView.setCvContents(getContent());
        detailCardView.setCvMonoAudio(isMonoAudio());
        detailCardView.setCvAudio(getAudio());
        detailCardView.setCvYoutube(isYoutube());
        // This changes the Music, not the card. genre becomes the list's toString, so genres
        // ["Rock", "Pop"] make genre "[Rock, Pop]" and an empty list makes it "[]". A null genres
        // throws NullPointerException.
        setGenre(getGenres().toString());
        return detailCardView;
    }

    public boolean isYoutube() {
        return this.isYoutube;
    }

    public void setYoutube(boolean isYoutube) {
        this.isYoutube = isYoutube;
    }

    public boolean isChildren() {
        return this.children;
    }

    public void setChildren(boolean children) {
        this.children = children;
    }

    /**
     * Writes the same kind of display values into the card fields this object inherits from
     * DetailCardView, instead of building a new card. Like getDetailCardView, it ends by
     * overwriting genre from genres.
     */
    public void setDetailCardView() {
        setCvId(getId());
        setCvTitle(getTitle());
        setCvCovertUrl(getCovertImage());
        setCvBackgroundUlr(getFullImage());
        setCvCategory(getCategory());
        setCvSynopsi(getSynopsis());
        setCvSubTitle(getYear());
        setCvMonoAudio(isMonoAudio());
        setCvAudio(getAudio());
        setCvYoutube(isYoutube());
        setGenre(getGenres().toString());
    }
}
