/*
 * Plain data holder for one selectable item: a numeric id, two description texts, an image URL, a
 * target URL, and channel id and extension strings, each with a getter and setter.
 */
package com.zalvolio.tv.ui.fragment.categorystepfragment.action;

public class ActionElement {
    public int id;
    public String description;
    public String subDescription;
    public String imageUrl;
    public String channelId, extension;

    /**
     * Every text field starts empty except url, which stays null here.
     */
    public ActionElement() {
        this.id = 0;
        this.description = "";
        this.subDescription = "";
        this.imageUrl = "";
        this.channelId = "";
        this.extension = "";
    }

    /**
     * For items without a channel: channelId and extension become empty strings and url is left
     * null.
     */
    public ActionElement(int id, String description, String subDescription, String imageUrl) {
        this.id = id;
        this.description = description;
        this.subDescription = subDescription;
        this.imageUrl = imageUrl;
        this.channelId = "";
        this.extension = "";
    }

    /**
     * The only constructor that sets every field, url included.
     */
    public ActionElement(int id, String description, String subDescription, String imageUrl, String url, String channelId, String extension) {
        this.id = id;
        this.description = description;
        this.subDescription = subDescription;
        this.imageUrl = imageUrl;
        this.url = url;
        this.channelId = channelId;
        this.extension = extension;
    }

    /**
     * Set only by the seven-argument constructor or setUrl; in every other case it is null.
     */
    public String url;

    public String getChannelId() {
        return channelId;
    }

    public String getDescription() {
        return description;
    }

    public String getExtension() {
        return extension;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubDescription() {
        return subDescription;
    }

    public String getUrl() {
        return url;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSubDescription(String subDescription) {
        this.subDescription = subDescription;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
