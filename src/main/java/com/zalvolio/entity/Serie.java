/*
 * Holds one series as read from JSON by Gson, with the id taken from "_id", including its seasons,
 * episodes, trailer and provider strings, and travels between Android components as a Parcelable.
 * The field initializers and the no-argument constructor both give strings empty values and lists
 * new ArrayLists. The dates and recent are left null. writeToParcel and the Parcel constructor
 * walk the same fields in the same fixed order. getMediaCardView copies display fields into a new
 * DetailCardView, setDetailCardView copies them into this object's own inherited card fields, and
 * both overwrite genre with the text form of genres.
 */
package com.zalvolio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Serie extends DetailCardView implements Parcelable {
    /**
     * Gson reads this from the JSON key "_id". Both card methods use the same id as the card id
     * and as the card preference value.
     */
    @SerializedName("_id")
    public String id = "";
    public String title = "";
    public String year = "";
    public String released = "";
    public String genre = "";
    /**
     * Both card methods call toString on genres, so it has to stay non-null.
     */
    public List<String> genres = new ArrayList();
    public String rated = "";
    public String rating = "";
    public String synopsis = "";
    public String imdbId = "";
    public String covertImage = "";
    public String fullImage = "";
    public String actors = "";
    public ArrayList<String> seasons = new ArrayList();
    public String view = "";
    public String category = "";
    public List<Episode> episodes = new ArrayList();
    public List<String> categories;
    /**
     * dateCreate, dateRelease, dateView and lastEpisodeDate stay null until set; after a Parcel
     * round trip none of them is null.
     */
    public Date dateCreate;
    public Date dateRelease;
    public Date dateView;
    public boolean isNew = false;
    public boolean isYoutube;
    public Date lastEpisodeDate;
    public String lastEpisode = "";
    public int position;
    /**
     * Unlike the primitive isNew, recent is a boxed Boolean with no default. It is null on a fresh
     * Serie, and isRecent() returns it as is.
     */
    public Boolean recent;
    public String subTitle = "";
    public String synopsisEng = "";
    public String trailer = "";
    public String trailerProvider = "";
    public String provider = "";

    /**
     * Repeats the declared defaults for most fields and adds an empty categories list. recent,
     * position and the four dates keep Java defaults: null, 0 and null.
     */
    public Serie() {
        this.id = "";
        this.title = "";
        this.year = "";
        this.released = "";
        this.genre = "";
        this.genres = new ArrayList();
        this.rated = "";
        this.rating = "";
        this.synopsis = "";
        this.imdbId = "";
        this.covertImage = "";
        this.fullImage = "";
        this.actors = "";
        this.seasons = new ArrayList();
        this.view = "";
        this.category = "";
        this.episodes = new ArrayList();
        this.isNew = false;
        this.subTitle = "";
        this.lastEpisode = "";
        this.trailer = "";
        this.synopsisEng = "";
        this.categories = new ArrayList();
        this.isYoutube = false;
        this.trailerProvider = "";
        this.provider = "";
    }

    /**
     * Returns 0, meaning the parcelled content carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract with the Parcel constructor: eighteen strings, four lists,
     * two flag ints, four dates, position, the YouTube flag, then the two provider strings. Any
     * change needs the matching change there. The flags parameter i is not used.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.year);
        parcel.writeString(this.released);
        parcel.writeString(this.genre);
        parcel.writeString(this.rated);
        parcel.writeString(this.rating);
        parcel.writeString(this.synopsis);
        parcel.writeString(this.imdbId);
        parcel.writeString(this.covertImage);
        parcel.writeString(this.fullImage);
        parcel.writeString(this.actors);
        parcel.writeString(this.view);
        parcel.writeString(this.category);
        parcel.writeString(this.trailer);
        parcel.writeString(this.synopsisEng);
        parcel.writeString(this.lastEpisode);
        parcel.writeString(this.subTitle);
        parcel.writeStringList(this.seasons);
        parcel.writeStringList(this.categories);
        // writeList tags each element with its type, so every Episode in the list must be a value
        // a Parcel can write.
        parcel.writeList(this.episodes);
        parcel.writeStringList(this.genres);
        try {
            parcel.writeInt(this.isNew ? 1 : 0);
        } catch (Exception e) {
            parcel.writeInt(0);
        }
        Boolean recent = this.recent;
        try {
            // A null recent is written as 0, the same as false, so after a round trip recent is
            // Boolean false rather than null.
            parcel.writeInt((recent == null || !recent.booleanValue()) ? 0 : 1);
        } catch (Exception e) {
            parcel.writeInt(0);
        }
        Date dateRelease = this.dateRelease;
        // Each missing date goes out as 0 and is read back as new Date(0), not null.
        parcel.writeLong(dateRelease == null ? 0 : dateRelease.getTime());
        Date lastEpisodeDate = this.lastEpisodeDate;
        parcel.writeLong(lastEpisodeDate == null ? 0 : lastEpisodeDate.getTime());
        Date dateView = this.dateView;
        parcel.writeLong(dateView == null ? 0 : dateView.getTime());
        Date dateCreate = this.dateCreate;
        parcel.writeLong(dateCreate == null ? 0 : dateCreate.getTime());
        parcel.writeInt(this.position);
        parcel.writeInt(this.isYoutube ? 1 : 0);
        parcel.writeString(this.trailerProvider);
        parcel.writeString(this.provider);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Any flag int other than 1 becomes false, and
     * a string list written as null comes back null from createStringArrayList.
     */
    public Serie(Parcel parcel) {
        this.id = parcel.readString();
        this.title = parcel.readString();
        this.year = parcel.readString();
        this.released = parcel.readString();
        this.genre = parcel.readString();
        this.rated = parcel.readString();
        this.rating = parcel.readString();
        this.synopsis = parcel.readString();
        this.imdbId = parcel.readString();
        this.covertImage = parcel.readString();
        this.fullImage = parcel.readString();
        this.actors = parcel.readString();
        this.view = parcel.readString();
        this.category = parcel.readString();
        this.trailer = parcel.readString();
        this.synopsisEng = parcel.readString();
        this.lastEpisode = parcel.readString();
        this.subTitle = parcel.readString();
        this.seasons = parcel.createStringArrayList();
        this.categories = parcel.createStringArrayList();
        // readList adds to an existing list, so episodes is created first. Episode's class loader
        // lets the Parcel resolve the element type.
        this.episodes = new ArrayList();
        parcel.readList(this.episodes, Episode.class.getClassLoader());
        this.genres = parcel.createStringArrayList();
        this.isNew = parcel.readInt() == 1;
        // After this read recent is always non-null, unlike on a Serie made with the no-argument
        // constructor.
        this.recent = Boolean.valueOf(parcel.readInt() == 1);
        this.dateRelease = new Date(parcel.readLong());
        this.lastEpisodeDate = new Date(parcel.readLong());
        this.dateView = new Date(parcel.readLong());
        this.dateCreate = new Date(parcel.readLong());
        this.position = parcel.readInt();
        this.isYoutube = parcel.readInt() == 1;
        this.trailerProvider = parcel.readString();
        this.provider = parcel.readString();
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

    public String getReleased() {
        return this.released;
    }

    public void setReleased(String released) {
        this.released = released;
    }

    public String getGenre() {
        return this.genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getRated() {
        return this.rated;
    }

    public void setRated(String rated) {
        this.rated = rated;
    }

    public String getRating() {
        return this.rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getSynopsis() {
        return this.synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getImdbId() {
        return this.imdbId;
    }

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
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

    public String getActors() {
        return this.actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public ArrayList<String> getSeasons() {
        return this.seasons;
    }

    public void setSeasons(ArrayList<String> seasons) {
        this.seasons = seasons;
    }

    public String getView() {
        return this.view;
    }

    public void setView(String view) {
        this.view = view;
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

    public List<Episode> getEpisodes() {
        return this.episodes;
    }

    public void setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
    }

    public boolean isNew() {
        return this.isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public Date getDateRelease() {
        return this.dateRelease;
    }

    public void setDateRelease(Date dateRelease) {
        this.dateRelease = dateRelease;
    }

    public Date getLastEpisodeDate() {
        return this.lastEpisodeDate;
    }

    public void setLastEpisodeDate(Date lastEpisodeDate) {
        this.lastEpisodeDate = lastEpisodeDate;
    }

    public String getLastEpisode() {
        return this.lastEpisode;
    }

    public void setLastEpisode(String lastEpisode) {
        this.lastEpisode = lastEpisode;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTrailer() {
        return this.trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public String getSynopsisEng() {
        return this.synopsisEng;
    }

    public void setSynopsisEng(String synopsisEng) {
        this.synopsisEng = synopsisEng;
    }

    public boolean isYoutube() {
        return this.isYoutube;
    }

    public void setYoutube(boolean isYoutube) {
        this.isYoutube = isYoutube;
    }

    public String getTrailerProvider() {
        return this.trailerProvider;
    }

    public void setTrailerProvider(String trailerProvider) {
        this.trailerProvider = trailerProvider;
    }

    public String getProvider() {
        return this.provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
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

    /**
     * Returns the stored Boolean. It is null unless it was set or read from a Parcel, so unboxing
     * the result directly can throw.
     */
    public Boolean isRecent() {
        return this.recent;
    }

    public void setRecent(Boolean recent) {
        this.recent = recent;
    }

    public List<String> getGenres() {
        return this.genres;
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    /**
     * Builds a new card, using year as the subtitle and the id as both card id and preference. It
     * also passes the trailer, rating, YouTube flag and both providers.
     */
    public DetailCardView getMediaCardView() {
        DetailCardView detailCardView = new DetailCardView();
        detailCardView.setCvId(getId());
        detailCardView.setCvTitle(getTitle());
        detailCardView.setCvCovertUrl(getCovertImage());
        detailCardView.setCvBackgroundUlr(getFullImage());
        detailCardView.setCvCategory(getCategory());
        detailCardView.setCvSubTitle(getYear());
        detailCardView.setCvSynopsi(getSynopsis());
        detailCardView.setCvPreference(getId());
        // getCvAudio is not a Serie field accessor. It reads the audio value this Serie holds in
        // its own inherited card state, so the new card gets whatever was set there.
        detailCardView.setCvAudio(getCvAudio());
        detailCardView.setCvTrailerUrl(getTrailer());
        detailCardView.setCvRating(getRating());
        detailCardView.setCvYoutube(isYoutube());
        detailCardView.setCvTrailerProvider(getTrailerProvider());
        detailCardView.setCvProvider(getProvider());
        // This changes the Serie rather than the card: genre becomes genres.toString(). For
        // example, ["Drama"] gives "[Drama]". A null genres throws NullPointerException.
        setGenre(getGenres().toString());
        return detailCardView;
    }

    /**
     * Copies the display fields into this object's own inherited card fields instead of a new
     * card. Audio is not among them, and genre is again overwritten from genres.
     */
    public void setDetailCardView() {
        setCvId(getId());
        setCvTitle(getTitle());
        setCvCovertUrl(getCovertImage());
        setCvBackgroundUlr(getFullImage());
        setCvCategory(getCategory());
        setCvSubTitle(getYear());
        setCvSynopsi(getSynopsis());
        setCvPreference(getId());
        setCvTrailerUrl(getTrailer());
        setCvRating(getRating());
        setCvYoutube(isYoutube());
        setCvTrailerProvider(getTrailerProvider());
        setCvProvider(getProvider());
        setGenre(getGenres().toString());
    }

    /**
     * Android finds this static field by name to rebuild a Serie through the Parcel constructor;
     * newArray returns an array of i null entries.
     */
    public static final Creator<Serie> CREATOR = new Creator<Serie>() {
        public Serie createFromParcel(Parcel parcel) {
            return new Serie(parcel);
        }

        public Serie[] newArray(int i) {
            return new Serie[i];
        }
    };
}
