/*
 * Turns a catalog entity into the ContentDetail model the detail screen reads. The media type
 * comes from the OptionId passed to the constructor, not from the entity's class. getByObject
 * picks the entity's class and feeds its fields to fill, which sets the fields every type has. It
 * then calls fillMore, where a null argument leaves that field untouched.
 */
package com.zalvolio.tv.data.model.convert;

import com.zalvolio.entity.Documentary;
import com.zalvolio.entity.Movie;
import com.zalvolio.entity.Music;
import com.zalvolio.entity.Serie;
import com.zalvolio.tv.data.model.ContentDetail;
import com.zalvolio.tv.data.model.enumeration.OptionId;

import java.util.List;

/**
 * Fills the detail screen's model from a Movie, Serie, Documentary or Music.
 */
public class ObjectToContentDetail {
    public final OptionId optionId;

    public ObjectToContentDetail(OptionId optionId) {
        this.optionId = optionId;
    }

    public ContentDetail getByObject(Object entity) {
        ContentDetail detail = new ContentDetail();
        // Set before the type check, so even an unknown entity gets a media type.
        detail.setMediaType(OptionId.getMediaType(optionId));
        if (entity instanceof Movie) {
            Movie m = (Movie) entity;
            fill(detail, m.getId(), m.getTitle(), m.getYear(), m.getSynopsis(), m.getSynopsisEng(), m.getCovertImage(), m.getFullImage(), m.getGenres());
            fillMore(detail, m.getRated(), m.getRating(), m.getRuntime(), m.getActors(), m.getQuality(), m.getAudio());
        } else if (entity instanceof Serie) {
            Serie s = (Serie) entity;
            fill(detail, s.getId(), s.getTitle(), s.getYear(), s.getSynopsis(), s.getSynopsisEng(), s.getCovertImage(), s.getFullImage(), s.getGenres());
            // Series pass no runtime, quality or audio, so those stay unset; setShow marks the
            // detail as a show.
            fillMore(detail, s.getRated(), s.getRating(), null, s.getActors(), null, null);
            detail.setShow(true);
        } else if (entity instanceof Documentary) {
            Documentary d = (Documentary) entity;
            fill(detail, d.getId(), d.getTitle(), d.getYear(), d.getSynopsis(), d.getSynopsisEng(), d.getCovertImage(), d.getFullImage(), d.getGenres());
            // Documentaries carry no rating and no actors.
            fillMore(detail, d.getRated(), null, d.getRuntime(), null, d.getQuality(), d.getAudio());
        } else if (entity instanceof Music) {
            Music m = (Music) entity;
            fill(detail, m.getId(), m.getTitle(), m.getYear(), m.getSynopsis(), m.getSynopsisEng(), m.getCovertImage(), m.getFullImage(), m.getGenres());
            // Concerts have no age rating and no score.
            fillMore(detail, null, null, m.getRuntime(), m.getActors(), m.getQuality(), m.getAudio());
        }
        // An entity of any other class, or null, returns a detail holding only the media type.
        return detail;
    }

    /**
     * Genres are joined with "-", the separator the screens split them by.
     */
    public static void fill(ContentDetail detail, String id, String title, String year, String synopsis, String synopsisEng,
                            String cover, String background, List<String> genres) {
        detail.setId(id);
        detail.setTitle(title);
        detail.setYear(year);
        detail.setSinopsis(synopsis);
        detail.setSinopsisEnglish(synopsisEng);
        detail.setCoverImageUrl(cover);
        detail.setBackgroundImageUrl(background);
        // For example, ["Drama", "Comedy"] is stored as "Drama - Comedy". Null genres leave the
        // field unset.
        if (genres != null)
            detail.setGenres(String.join(" - ", genres));
    }

    /**
     * The duration keeps only its number ("90 min" gives "90"); actors come as one comma-separated
     * text.
     */
    public static void fillMore(ContentDetail detail, String rated, String rating, String runtime, String actors,
                                String quality, List<String> audio) {
        if (rated != null)
            detail.setRated(rated);
        // Empty text is skipped; otherwise the text must parse as a float, so "7.5" gives 7.5.
        if (rating != null && !rating.isEmpty())
            detail.setRating(Float.parseFloat(rating));
        // Every character except digits and dots is dropped. A runtime with no digits becomes an
        // empty string, not null.
        if (runtime != null)
            detail.setDuration(runtime.replaceAll("[^0-9.]", ""));
        // The regex also eats the spaces around each comma, so " A , B,C " gives ["A", "B", "C"].
        // Blank text leaves actors unset.
        if (actors != null && !actors.trim().isEmpty())
            detail.setActors(actors.trim().split("\\s*,\\s*"));
        if (quality != null) {
            detail.setQuality(quality);
            // The check is case-sensitive: "FullHD" sets HD, "hd" does not.
            detail.setHd(quality.contains("HD"));
        }
        if (audio != null)
            detail.setAudio(audio);
    }
}
