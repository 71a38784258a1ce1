/*
 * Media entry annotated for Gson and passed between Android components as a Parcelable. Its own
 * fields feed the DetailCardView card fields it inherits: getDetailCardView copies them into a new
 * card, while setDetailCardView writes them into this object's inherited fields. Both paths also
 * rebuild genre from the genres list. Parceling carries only the thirteen string fields, written
 * as one array by writeToParcel and read back in the same order by the Parcel constructor, so
 * those two must change together.
 */
package com.zalvolio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Sport extends DetailCardView implements Parcelable {
    /**
     * Gson maps the JSON key "_id" onto id; every other field is matched by its own name.
     */
    @SerializedName("_id")
    public String                       id                  = "";
    public String                       title               = "";
    public String                       year                = "";
    public String                       released            = "";
    public String                       runtime             = "";
    public String                       genre               = "";
    public String                       synopsis            = "";
    public String                       covertImage         = "";
    public String                       fullImage           = "";
    public String                       trailer             = "";
    public String                       quality             = "";
    public String                       category            = "";
    public String                       synopsisEng         = "";
    /**
     * The booleans, position and the two dates are not parceled, so a Sport rebuilt from a Parcel
     * has false, 0 and null for them.
     */
    public boolean                      isNew               = false;
    public boolean                      monoAudio           = false;
    public boolean                      onlyEnglish         = false;
    public boolean                      isRecent            = false;
    public int                          position            = 0;
    /**
     * Neither constructor sets these dates, so they stay null until setDateCreate or setDateView
     * is called.
     */
    public Date                         dateCreate, dateView;
    public List<Content>                content;
    public List<Category>               categories;
    public List<String>                 genres;
    public List<String>                 audio;

    // The lists are only created here; a parceled Sport leaves them null.
    public Sport() {
        content = new ArrayList<>();
        categories = new ArrayList<>();
        genres = new ArrayList<>();
        audio = new ArrayList<>();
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

    public Date getDateView() {
        return dateView;
    }

    /**
     * Builds a separate card and leaves this object's inherited card fields untouched. The Sport's
     * own list references for content and audio are handed to the card's setters as they are.
     */
    public DetailCardView getDetailCardView() {
        DetailCardView cardView = new DetailCardView();
        cardView.setCvId(getId());
        cardView.setCvTitle(getTitle());
        cardView.setCvCovertUrl(getCovertImage());
        cardView.setCvBackgroundUlr(getFullImage());
        cardView.setCvTrailerUrl(getTrailer());
        cardView.setCvCategory(getCategory());
        // The year string becomes the card's subtitle; for example, year "2021" is shown as
        // subtitle "2021".
        cardView.setCvSubTitle(getYear());
        cardView.setCvSynopsi(getSynopsis());
        cardView.setCvContents(getContent());
        cardView.setCvMonoAudio(isMonoAudio());
        cardView.setCvAudio(getAudio());
        // Side effect on this Sport: genre is overwritten with the list's toString, so an
        // ArrayList holding "Football" and "Tennis" yields "[Football, Tennis]". This requires
        // genres to be non-null, as it is after the no-arg constructor; on a Sport built from a
        // Parcel, getGenres() returns null and the call throws NullPointerException.
        this.setGenre(getGenres().toString());

        return cardView;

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

    public int getPosition() {
        return position;
    }

    public String getQuality() {
        return quality;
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

    public String getYear() {
        return year;
    }

    public boolean isMonoAudio() {
        return monoAudio;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isOnlyEnglish() {
        return onlyEnglish;
    }

    public boolean isRecent() {
        return isRecent;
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

    public void setDateView(Date dateView) {
        this.dateView = dateView;
    }

    /**
     * Same copy as getDetailCardView, but into this object's own inherited card fields instead of
     * a new card. Call it after the source fields are set, because it copies their current values
     * once and does not track later changes.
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
        // Like getDetailCardView, this needs a non-null genres list and replaces any genre value
        // read from JSON or a Parcel.
        this.setGenre(getGenres().toString());

    }

    public void setFullImage(String fullImage) {
        this.fullImage = fullImage;
    }

    /**
     * Any value stored here is replaced whenever getDetailCardView or setDetailCardView runs.
     */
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

    public void setNew(boolean aNew) {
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

    public void setRecent(boolean recent) {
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
    public void setYear(String year) {
        this.year = year;
    }

    // Only the string fields are parceled, in the order the Parcel constructor reads them.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array index of each field is the contract with the Parcel constructor: the string
        // written at position i is read back from strings[i]. Null fields are written as null and
        // come back as null.
        String[] strings = {id, title, year, released, runtime, genre, synopsis, covertImage, fullImage, trailer, quality, category, synopsisEng};
        dest.writeStringArray(strings);
    }

    /**
     * Android calls createFromParcel to rebuild a Sport through the Parcel constructor; newArray
     * only allocates an array whose slots are all null.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Sport createFromParcel(Parcel in) {
            return new Sport(in);
        }

        @Override
        public Sport[] newArray(int size) {
            return new Sport[size];
        }
    };

    // 필드순서대로 배열을 읽습니다.
    public Sport(Parcel src) {
        // Parcel.readStringArray requires the given array to have exactly the length that was
        // written and throws a RuntimeException otherwise, so 13 must match the size of the array
        // in writeToParcel.
        String[] strings = new String[13];
        src.readStringArray(strings);
        // Field initializers have already run at this point, so these assignments replace the ""
        // defaults with the parceled values.
        this.id                       = strings[0];
        this.title                    = strings[1];
        this.year                     = strings[2];
        this.released                 = strings[3];
        this.runtime                  = strings[4];
        this.genre                    = strings[5];
        this.synopsis                 = strings[6];
        this.covertImage              = strings[7];
        this.fullImage                = strings[8];
        this.trailer                  = strings[9];
        this.quality                  = strings[10];
        this.category                 = strings[11];
        this.synopsisEng              = strings[12];
    }
}
