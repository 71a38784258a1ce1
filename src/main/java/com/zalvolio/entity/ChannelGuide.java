package com.zalvolio.entity;

/**
 * Where an XMLTV guide is: its URL and whether the file is gzip-compressed.
 */
public class ChannelGuide {
    public String url = "";
    public boolean gzip = false;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isGzip() {
        return gzip;
    }

    public void setGzip(boolean gzip) {
        this.gzip = gzip;
    }
}
