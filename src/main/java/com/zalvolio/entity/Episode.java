/*
 * Holds one episode's details, filters its content links by a server choice, and turns it into
 * DetailCardView card data. getContents keeps only content with a true status whose reserved-link
 * flag matches the actualServer argument, and both card methods use that filtered list.
 * getMediaCardView builds a separate card, while setDetailCardView fills this object's inherited
 * card fields with the same values. The Parcel form is one array of 18 strings, the last being
 * isYoutube as text, so every other field comes back from a Parcel at its Java default: null for
 * isPremier and the lists, false, or 0.
 */
package com.zalvolio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Episode extends DetailCardView implements Parcelable {

    /**
     * Gson takes this value from the JSON key "_id" instead of "id".
     */
    @SerializedName("_id")
    public String id;
    public String season;
    public String episode;
    public String imdbId;
    public String title;
    public String year;
    public String released;
    public String runtime;
    public String synopsis;
    public String rating;
    public String covertImage;
    public String fullImage;
    public String trailer;
    public String quality;
    public String serieId;
    /**
     * Boxed, so it can be null; getIsPremier with setIsPremier and getPremier with setPremier both
     * read and write this one field.
     */
    public Boolean isPremier;
    /**
     * Gson fills this list from the JSON key "content", not "contents".
     */
    @SerializedName("content")
    public List<Content> contents;
    public String serieTitle;
    public String serieGenres;
    /**
     * Both flags reach the card through setCvFavorite and setCvView but are not in the Parcel
     * array, so a parceled copy reads them as false.
     */
    public boolean isFavorite;
    public boolean isViewed;
    public int position;
    public boolean monoAudio;
    public boolean onlyEnglish;
    public List<String> audio;
    public boolean isYoutube;
    public long duration;

    /**
     * Sets every String field to "", the lists to empty ArrayLists, isPremier to false and
     * position and duration to 0; onlyEnglish, isFavorite and isViewed keep the primitive default
     * false.
     */
    public Episode() {
        super();

        this.id = "";
        this.season = "";
        this.episode = "";
        this.imdbId = "";
        this.title = "";
        this.year = "";
        this.released = "";
        this.runtime = "";
        this.synopsis = "";
        this.rating ="";
        this.covertImage = "";
        this.fullImage = "";
        this.trailer = "";
        this.quality = "";
        this.serieId = "";
        this.isPremier = false;
        this.contents = new ArrayList<>();
        this.serieTitle = "";
        this.serieGenres = "";
        this.position = 0;
        this.monoAudio = false;
        this.audio = new ArrayList<>();
        this.isYoutube = false;
        this.duration = 0;
    }

    public Episode(Parcel in) {
        // readStringArray fills an array of the caller's size and fails when the Parcel's array
        // length differs, so 18 here must equal the writer's array size.
        String[] data = new String[18];
        in.readStringArray(data);

        this.id = data[0];
        this.season = data[1];
        this.episode = data[2];
        this.imdbId = data[3];
        this.title = data[4];
        this.year = data[5];
        this.released = data[6];
        this.runtime = data[7];
        this.synopsis = data[8];
        this.rating = data[9];
        this.covertImage = data[10];
        this.fullImage = data[11];
        this.trailer = data[12];
        this.quality = data[13];
        this.serieId = data[14];
        this.serieTitle = data[15];
        this.serieGenres = data[16];
        // parseBoolean gives true only for "true" in any case; null or any other text gives false.
        this.isYoutube = Boolean.parseBoolean(data[17]);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild Episode objects, and arrays of
     * them, from a Parcel.
     */
    public static final Creator<Episode> CREATOR = new Creator<Episode>() {
        @Override
        public Episode createFromParcel(Parcel in) {
            return new Episode(in);
        }

        @Override
        public Episode[] newArray(int size) {
            return new Episode[size];
        }
    };

    public List<String> getAudio() {
        return audio;
    }

    /**
     * Builds a new list and leaves contents unchanged. An item is kept only when isStatus() is
     * true and isLinkReserved() equals actualServer. Example: with A (status true, reserved true),
     * B (status true, reserved false) and C (status false, reserved true), true gives [A] and
     * false gives [B], and C is never kept. A null contents list throws NullPointerException, and
     * so does a null actualServer once an item with a true status is reached.
     */
    public List<Content> getContents(Boolean actualServer) {
        List<Content> contentsTemp = new ArrayList<>();
        for (Content content : contents) {
            if (content.isStatus()) {
                if (actualServer) {
                    if (content.isLinkReserved()) {
                        contentsTemp.add(content);
                    }
                } else {
                    if (!content.isLinkReserved()) {
                        contentsTemp.add(content);
                    }
                }
            }
        }
        return contentsTemp;
    }

    public String getCovertImage() {
        return covertImage;
    }

    public long getDuration() {
        return duration;
    }

    public String getEpisode() {
        return episode;
    }

    public String getFullImage() {
        return fullImage;
    }

    public String getId() {
        return id;
    }

    public String getImdbId() {
        return imdbId;
    }

    public Boolean getIsPremier() {
        return isPremier;
    }

    /**
     * The subtitle is "Ep: " plus the episode text, so "4" gives "Ep: 4" and a null episode gives
     * "Ep: null". The series id goes into the card's preference slot, and the contents are the
     * list filtered by getContents(actualServer), so the same null rules apply.
     */
    public DetailCardView getMediaCardView(Boolean actualServer) {
        DetailCardView detailCardView = new DetailCardView();
        detailCardView.setCvId(getId());
        detailCardView.setCvTitle(getTitle());
        detailCardView.setCvCovertUrl(getCovertImage());
        detailCardView.setCvBackgroundUlr(getFullImage());
        detailCardView.setCvTrailerUrl(getTrailer());
        detailCardView.setCvSubTitle("Ep: " + getEpisode());
        detailCardView.setCvSynopsi(getSynopsis());
        detailCardView.setCvPreference(getSerieId());
        detailCardView.setCvContents(getContents(actualServer));
        detailCardView.setCvMonoAudio(isMonoAudio());
        detailCardView.setCvView(this.isViewed);
        detailCardView.setCvFavorite(this.isFavorite);
        detailCardView.setCvAudio(getAudio());
        detailCardView.setCvYoutube(isYoutube());
        return detailCardView;
    }

    public int getPosition() {
        return position;
    }

    public Boolean getPremier() {
        return isPremier;
    }

    public String getQuality() {
        return quality;
    }

    public String getRating() {
        return rating;
    }

    public String getReleased() {
        return released;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getSeason() {
        return season;
    }

    public String getSerieGenres() {
        return serieGenres;
    }

    public String getSerieId() {
        return serieId;
    }

    public String getSerieTitle() {
        return serieTitle;
    }

    public String getSynopsis() {
        return synopsis;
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

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isMonoAudio() {
        return monoAudio;
    }

    public boolean isOnlyEnglish() {
        return onlyEnglish;
    }

    public boolean isViewed() {
        return isViewed;
    }

    public boolean isYoutube() {
        return isYoutube;
    }

    public void setAudio(List<String> audio) {
        this.audio = audio;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    public void setCovertImage(String covertImage) {
        this.covertImage = covertImage;
    }

    /**
     * Writes the same values as getMediaCardView into this object's inherited card fields;
     * actualServer filters the contents exactly as in getContents.
     */
    public void setDetailCardView(Boolean actualServer) {
        setCvId(getId());
        setCvTitle(getTitle());
        setCvCovertUrl(getCovertImage());
        setCvBackgroundUlr(getFullImage());
        setCvTrailerUrl(getTrailer());
        setCvSubTitle("Ep: " + getEpisode());
        setCvSynopsi(getSynopsis());
        setCvPreference(getSerieId());
        setCvMonoAudio(isMonoAudio());
        setCvView(isViewed());
        setCvFavorite(isFavorite());
        setCvContents(getContents(actualServer));
        setCvAudio(getAudio());
        setCvYoutube(isYoutube());
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setFullImage(String fullImage) {
        this.fullImage = fullImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public void setIsPremier(Boolean premier) {
        isPremier = premier;
    }

    public void setMonoAudio(boolean monoAudio) {
        this.monoAudio = monoAudio;
    }

    public void setOnlyEnglish(boolean onlyEnglish) {
        this.onlyEnglish = onlyEnglish;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPremier(Boolean premier) {
        isPremier = premier;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setReleased(String released) {
        this.released = released;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public void setSerieGenres(String serieGenres) {
        this.serieGenres = serieGenres;
    }

    public void setSerieId(String serieId) {
        this.serieId = serieId;
    }

    public void setSerieTitle(String serieTitle) {
        this.serieTitle = serieTitle;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public void setViewed(boolean viewed) {
        isViewed = viewed;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setYoutube(boolean youtube) {
        isYoutube = youtube;
    }

    /**
     * 0 means the Parcel form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Array order is the index order the Parcel constructor reads. isYoutube is sent as "true"
        // or "false" because the array holds only strings. Position, the other flags, the lists
        // and duration are not written.
        parcel.writeStringArray(new String[] {
                this.id,
                this.season,
                this.episode,
                this.imdbId,
                this.title,
                this.year,
                this.released,
                this.runtime,
                this.synopsis,
                this.rating,
                this.covertImage,
                this.fullImage,
                this.trailer,
                this.quality,
                this.serieId,
                this.serieTitle,
                this.serieGenres,
                String.valueOf(this.isYoutube)
        });
    }
}
