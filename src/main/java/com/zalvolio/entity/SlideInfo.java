/*
 * Mutable data holder for one slide: two image strings, an optional decoded Bitmap, a children
 * flag, a SlideContent and a nested Info record of display text and year. Every field is public
 * and also has a plain getter and setter, so callers may read or write it either way. No method
 * checks or copies what it is given; each setter stores the reference or value it receives.
 */
package com.zalvolio.entity;

import android.graphics.Bitmap;

public class SlideInfo {
    public String               image           = "";
    public String               covertImage     = "";
    /**
     * Info and content start as fresh instances, so getInfo and getContent return non-null objects
     * unless a setter has stored null.
     */
    public Info                 info            = new Info();
    public boolean              isChildren      = false;
    public SlideContent         content         = new SlideContent();
    /**
     * This is the only field whose default is null, so getImageBitmap returns null until
     * setImageBitmap stores a Bitmap and callers must handle that case.
     */
    public Bitmap               imageBitmap     = null;

    public SlideContent getContent() {
        return content;
    }

    public String getCovertImage() {
        return covertImage;
    }

    public String getImage() {
        return image;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public Info getInfo() {
        return info;
    }

    public boolean isChildren() {
        return isChildren;
    }

    public void setChildren(boolean isChildren) {
        this.isChildren = isChildren;
    }

    public void setContent(SlideContent content) {
        this.content = content;
    }

    public void setCovertImage(String covertImage) {
        this.covertImage = covertImage;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * Nested static holder for a slide's text; every string defaults to "" and year to 0, so an
     * unset year reads as 0 rather than as missing.
     */
    public static class Info {
        public String infoType = "", title = "", genres = "", duration = "", rated = "";
        public String synopsis = "", synopsisEng = "";
        public int year = 0;

        public String getDuration() {
            return duration;
        }

        public String getGenres() {
            return genres;
        }

        public String getInfoType() {
            return infoType;
        }

        public String getRated() {
            return rated;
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

        public int getYear() {
            return year;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setGenres(String genres) {
            this.genres = genres;
        }

        public void setInfoType(String infoType) {
            this.infoType = infoType;
        }

        public void setRated(String rated) {
            this.rated = rated;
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
         * Any int is accepted, including 0 and negatives; nothing here checks the range.
         */
        public void setYear(int year) {
            this.year = year;
        }

    }
}
