package com.zalvolio.tv.data.logic.detail.base;

/**
 * Detail screen options of each on-demand content type. Concerts have no trailer.
 */
public class DetailOptionConfig {

    public static DetailOption getForMovie() {
        return new DetailOption(true, false, true, true);
    }

    public static DetailOption getForSerie() {
        return new DetailOption(true, false, true, true);
    }

    public static DetailOption getForDocumentary() {
        return new DetailOption(true, false, true, true);
    }

    public static DetailOption getForMusic() {
        return new DetailOption(true, false, false, true);
    }
}
