/*
 * Models a movie record that Gson fills from JSON, that Android can pass between components as a
 * Parcelable, and that can be turned into card data. writeToParcel and the Parcel constructor must
 * list fields in the same order, because a Parcel carries no field names and each read takes the
 * next value written. setDetailCardView fills the card state this object inherits, while
 * getDetailCardView builds a separate DetailCardView; both read the fields as they are at call
 * time, so they should be called once the movie data is loaded.
 */
package com.zalvolio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Movie extends DetailCardView  implements Parcelable{

    /**
     * Gson maps the JSON key _id to this field.
     */
    @SerializedName("_id")
    public String id;
    public String title;
    public String year;
    public String released;
    public String runtime;
    /**
     * Genres is the list form and genre a single string; both card methods overwrite genre with
     * the list's toString text, for example Drama and Comedy become [Drama, Comedy], so genres
     * must not be null when they run.
     */
    public List<String> genres;
    public String genre;
    public String rated;
    public String rating;
    public String synopsis;
    public String covertImage;
    public String fullImage;
    public String trailer;
    public String quality;
    public String actors;
    public String category;
    public int position;
    /**
     * Of these six flags only monoAudio is copied into the card by setDetailCardView and
     * getDetailCardView.
     */
    public boolean isPremiere;
    public boolean hasOscar;
    public boolean isNew;
    public boolean isRecent;
    public boolean monoAudio;
    public boolean onlyEnglish;
    /**
     * These two dates are the only fields the constructor leaves unset, so they start null.
     */
    public Date dateView;
    public Date dateCreate;
    public String synopsisEng;
    public List<String> categories;
    public List<String> audio;
    public List<Content> content;
    public boolean isYoutube;
    public String trailerProvider;

    /**
     * Gives every string empty text, every list a new empty ArrayList, every flag false and
     * position 0, so a default Movie has no null field except dateView and dateCreate.
     */
    public Movie() {
        id = "";
        title = "";
        year = "";
        released = "";
        runtime = "";
        genre = "";
        rated = "";
        rating = "";
        synopsis = "";
        covertImage = "";
        fullImage = "";
        trailer = "";
        quality = "";
        actors ="";
        category = "";
        position = 0;
        isPremiere = false;
        hasOscar = false;
        isNew = false;
        isRecent = false;
        monoAudio = false;
        onlyEnglish = false;
        synopsisEng = "";
        categories = new ArrayList<>();
        audio = new ArrayList<>();
        genres = new ArrayList<>();
        content = new ArrayList<>();
        isYoutube = false;
        trailerProvider = "";
    }

    /**
     * Writes fields in a fixed order that Movie(Parcel) reads back one for one; adding, removing
     * or moving a write without the matching read shifts every later value and corrupts the copy.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(year);
        parcel.writeString(released);
        parcel.writeString(runtime);
        parcel.writeStringList(genres);
        parcel.writeString(genre);
        parcel.writeString(rated);
        parcel.writeString(rating);
        parcel.writeString(synopsis);
        parcel.writeString(covertImage);
        parcel.writeString(fullImage);
        parcel.writeString(trailer);
        parcel.writeString(quality);
        parcel.writeString(actors);
        parcel.writeString(category);
        parcel.writeInt(position);
        // Booleans go out as ints, 1 for true and 0 for false, and the reader treats only 1 as
        // true.
        parcel.writeInt(isPremiere ? 1 : 0);
        parcel.writeInt(hasOscar ? 1 : 0);
        parcel.writeInt(isNew ? 1 : 0);
        parcel.writeInt(isRecent ? 1 : 0);
        parcel.writeInt(monoAudio ? 1 : 0);
        parcel.writeInt(onlyEnglish ? 1 : 0);
        // A null date is written as 0, so after a round trip it comes back as new Date(0), the
        // epoch, rather than null; a set date keeps its milliseconds.
        parcel.writeLong(dateView == null ? 0 : dateView.getTime());
        parcel.writeLong(dateCreate == null ? 0: dateCreate.getTime());
        parcel.writeString(synopsisEng);
        parcel.writeStringList(categories);
        parcel.writeStringList(audio);
        // writeList stores each element through Parcel.writeValue together with its type, so each
        // Content must be a kind of value a Parcel can write.
        parcel.writeList(content);
        parcel.writeInt(isYoutube ? 1 : 0);
        parcel.writeString(trailerProvider);
    }

    /**
     * Android calls createFromParcel to rebuild a Movie through the Parcel constructor below, and
     * newArray to allocate a Movie array of the requested size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Movie createFromParcel(Parcel parcel) {
            return new Movie(parcel);
        }
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };

    /**
     * Reads values in the exact order writeToParcel wrote them. No inherited card field travels
     * through the Parcel, so setDetailCardView has to run again on the rebuilt Movie before it is
     * used as a card.
     */
    public Movie(Parcel parcel) {
        this.id = parcel.readString();
        this.title = parcel.readString();
        this.year = parcel.readString();
        this.released = parcel.readString();
        this.runtime = parcel.readString();
        // createStringArrayList returns a new list, or null when null was written, so a null list
        // stays null rather than becoming empty.
        this.genres = parcel.createStringArrayList();
        this.genre = parcel.readString();
        this.rated = parcel.readString();
        this.rating = parcel.readString();
        this.synopsis = parcel.readString();
        this.covertImage = parcel.readString();
        this.fullImage = parcel.readString();
        this.trailer = parcel.readString();
        this.quality = parcel.readString();
        this.actors = parcel.readString();
        this.category = parcel.readString();
        this.position = parcel.readInt();
        this.isPremiere = parcel.readInt() == 1;
        this.hasOscar = parcel.readInt() == 1;
        this.isNew = parcel.readInt() == 1;
        this.isRecent = parcel.readInt() == 1;
        this.monoAudio = parcel.readInt() == 1;
        this.onlyEnglish = parcel.readInt() == 1;
        this.dateView = new Date(parcel.readLong());
        this.dateCreate = new Date(parcel.readLong());
        this.synopsisEng = parcel.readString();
        this.categories = parcel.createStringArrayList();
        this.audio = parcel.createStringArrayList();
        // readList appends into an existing list, so content needs a fresh ArrayList first;
        // Content's class loader lets the Parcel resolve the element class while rebuilding each
        // entry.
        this.content = new ArrayList<>();
        parcel.readList(content,Content.class.getClassLoader());
        this.isYoutube = parcel.readInt() == 1;
        this.trailerProvider = parcel.readString();
    }

    public String getId() {
        return id;
    }

    /**
     * Also updates the inherited card id, so the card id stays equal to id; no other setter in
     * this class touches a card field.
     */
    public void setId(String id) {
        this.id = id;
        this.setCvId(id);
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

    public String getReleased() {
        return released;
    }

    public void setReleased(String released) {
        this.released = released;
    }

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public List<String> getGenres() {
        return genres;
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    public String getRated() {
        return rated;
    }

    public void setRated(String rated) {
        this.rated = rated;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getCovertImage() {
        return covertImage;
    }

    public void setCovertImage(String covertImage) {
        this.covertImage = covertImage;
    }

    public String getFullImage() {
        return fullImage;
    }

    public void setFullImage(String fullImage) {
        this.fullImage = fullImage;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isPremiere() {
        return isPremiere;
    }

    public void setPremiere(boolean premiere) {
        isPremiere = premiere;
    }

    public boolean isHasOscar() {
        return hasOscar;
    }

    public void setHasOscar(boolean hasOscar) {
        this.hasOscar = hasOscar;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isRecent() {
        return isRecent;
    }

    public void setRecent(boolean recent) {
        isRecent = recent;
    }

    public Date getDateView() {
        return dateView;
    }

    public void setDateView(Date dateView) {
        this.dateView = dateView;
    }

    public Date getDateCreate() {
        return dateCreate;
    }

    public void setDateCreate(Date dateCreate) {
        this.dateCreate = dateCreate;
    }

    public String getSynopsisEng() {
        return synopsisEng;
    }

    public void setSynopsisEng(String synopsisEng) {
        this.synopsisEng = synopsisEng;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public List<String> getAudio() {
        return audio;
    }

    public void setAudio(List<String> audio) {
        this.audio = audio;
    }

    public List<Content> getContent() {
        return content;
    }

    public boolean isOnlyEnglish() {
        return onlyEnglish;
    }

    public void setOnlyEnglish(boolean onlyEnglish) {
        this.onlyEnglish = onlyEnglish;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public boolean isYoutube() {
        return isYoutube;
    }

    public void setYoutube(boolean youtube) {
        isYoutube = youtube;
    }

    /**
     * Copies the current movie fields into this object's inherited card fields, with the year as
     * subtitle and the rating, audio list, trailer provider and YouTube flag carried over. Because
     * later setter calls other than setId leave the card unchanged, call this again after any edit
     * that should show on the card.
     */
    public void setDetailCardView(){
        this.setCvId(this.getId());
        this.setCvTitle(this.getTitle());
        this.setCvCovertUrl(this.getCovertImage());
        this.setCvBackgroundUlr(this.getFullImage());
        this.setCvTrailerUrl(this.getTrailer());
        this.setCvCategory(this.getCategory());
        this.setCvSynopsi(this.getSynopsis());
        this.setCvSubTitle(this.getYear());
        this.setCvMonoAudio(this.isMonoAudio());
        this.setCvRating(this.getRating());
        this.setCvAudio(this.getAudio());
        this.setCvTrailerProvider(this.getTrailerProvider());
        this.setCvYoutube(this.isYoutube());
        this.setGenre(this.getGenres().toString());
        this.setContent(this.getContent());
    }

    /**
     * Builds and returns a new DetailCardView from the same fields, adding the content list as the
     * card contents, and leaves this object's own card fields as they were; like setDetailCardView
     * it rewrites this movie's genre from genres.
     */
    public DetailCardView getDetailCardView(){
        DetailCardView detailCardView = new DetailCardView();
        detailCardView.setCvId(this.getId());
        detailCardView.setCvTitle(this.getTitle());
        detailCardView.setCvCovertUrl(this.getCovertImage());
        detailCardView.setCvBackgroundUlr(this.getFullImage());
        detailCardView.setCvTrailerUrl(this.getTrailer());
        detailCardView.setCvCategory(this.getCategory());
        detailCardView.setCvSubTitle(this.getYear());
        detailCardView.setCvSynopsi(this.getSynopsis());
        detailCardView.setCvContents(this.getContent());
        detailCardView.setCvMonoAudio(this.isMonoAudio());
        detailCardView.setCvRating(this.getRating());
        detailCardView.setCvAudio(this.getAudio());
        detailCardView.setCvYoutube(this.isYoutube());
        detailCardView.setCvTrailerProvider(this.getTrailerProvider());
        setGenre(this.getGenres().toString());
        detailCardView.setCvContents(this.getContent());
        return detailCardView;
    }

    public boolean isMonoAudio() {
        return monoAudio;
    }

    public void setMonoAudio(boolean monoAudio) {
        this.monoAudio = monoAudio;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getTrailerProvider() {
        return trailerProvider;
    }

    public void setTrailerProvider(String trailerProvider) {
        this.trailerProvider = trailerProvider;
    }
}
