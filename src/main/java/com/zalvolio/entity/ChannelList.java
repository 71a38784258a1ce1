package com.zalvolio.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A custom channel list: an M3U playlist, its XMLTV guide and the stream User-Agent to play it
 * with (agent, encrypted with CryptLib under the IV agtIvit).
 */
public class ChannelList {
    @SerializedName("_id")
    public String id = "";
    public String title = "";
    public String link = "";
    public String guideLink = "";
    public boolean adult = false;
    public String agent = "";
    public String agtIvit = "";
    public boolean selected = false;

    public ChannelList() {
    }

    public ChannelList(String id, String title, boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getGuideLink() {
        return guideLink;
    }

    public boolean isAdult() {
        return adult;
    }

    public String getAgent() {
        return agent;
    }

    public String getAgtIvit() {
        return agtIvit;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
