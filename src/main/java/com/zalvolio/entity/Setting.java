/*
 * Holds app-wide settings that Gson fills from JSON: alert messages, the latest app version, base
 * URLs, tutorial and default videos with their provider codes, and background slides. Every field
 * except the guide channel URL starts with a default, so keys missing from the JSON keep those
 * values. The class has only plain getters and setters, and nothing here checks or parses the
 * strings.
 */
package com.zalvolio.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Setting {
    public List<String> alertMessages = new ArrayList();
    public int appVersionCode = 0;
    public String appVersionName = "";
    /**
     * Gson reads this from the JSON key "channelGuide". It has no default and no setter, so it is
     * null whenever the key is absent.
     */
    @SerializedName("channelGuide")
    public String guideChannelUrl;
    /**
     * Filled from the JSON key "contentBackground". Its setter is named setSlideInfo, singular.
     */
    @SerializedName("contentBackground")
    public List<SlideInfo> slideInfos = new ArrayList();
    public String videoDefault = "";
    /**
     * A boxed Boolean, so an explicit JSON null or a setter call with null leaves it null.
     * getLinkReserved can then return null, and callers that unbox it must allow for that.
     */
    public Boolean linkReserved = false;
    public String tvUrlBase = "";
    public String contentUrlBase = "";
    /**
     * Each provider field defaults to "D", which stays in place whenever the JSON omits that key.
     */
    public String contentProvider = "D";
    public String videoTutorialTv = "";
    public String videoTutorialTvProvider = "D";
    public String videoTutorialMobile = "";
    public String videoTutorialMobileProvider = "D";
    public boolean useChannelList = false;
    public String episodeCovertDefault = "";
    public String urlUpdate = "";

    public List<String> getAlertMessages() {
        return this.alertMessages;
    }

    public List<SlideInfo> getSlideInfos() {
        return this.slideInfos;
    }

    public Boolean getLinkReserved() {
        return this.linkReserved;
    }

    public String getTvUrlBase() {
        return this.tvUrlBase;
    }

    public String getContentUrlBase() {
        return this.contentUrlBase;
    }

    public String getContentProvider() {
        return this.contentProvider;
    }

    public void setAlertMessages(List<String> alertMessages) {
        this.alertMessages = alertMessages;
    }

    public void setLinkReserved(Boolean linkReserved) {
        this.linkReserved = linkReserved;
    }

    public void setTvUrlBase(String tvUrlBase) {
        this.tvUrlBase = tvUrlBase;
    }

    public void setContentUrlBase(String contentUrlBase) {
        this.contentUrlBase = contentUrlBase;
    }

    public void setContentProvider(String contentProvider) {
        this.contentProvider = contentProvider;
    }

    public String getGuideChannelUrl() {
        return this.guideChannelUrl;
    }

    public boolean isUseChannelList() {
        return this.useChannelList;
    }

    public void setUseChannelList(boolean useChannelList) {
        this.useChannelList = useChannelList;
    }

    public void setSlideInfo(List<SlideInfo> slideInfos) {
        this.slideInfos = slideInfos;
    }

    public int getAppVersionCode() {
        return this.appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getAppVersionName() {
        return this.appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getVideoTutorialTv() {
        return this.videoTutorialTv;
    }

    public void setVideoTutorialTv(String videoTutorialTv) {
        this.videoTutorialTv = videoTutorialTv;
    }

    public String getVideoTutorialTvProvider() {
        return this.videoTutorialTvProvider;
    }

    public void setVideoTutorialTvProvider(String videoTutorialTvProvider) {
        this.videoTutorialTvProvider = videoTutorialTvProvider;
    }

    public String getVideoTutorialMobile() {
        return this.videoTutorialMobile;
    }

    public void setVideoTutorialMobile(String videoTutorialMobile) {
        this.videoTutorialMobile = videoTutorialMobile;
    }

    public String getVideoTutorialMobileProvider() {
        return this.videoTutorialMobileProvider;
    }

    public void setVideoTutorialMobileProvider(String videoTutorialMobileProvider) {
        this.videoTutorialMobileProvider = videoTutorialMobileProvider;
    }

    public String getVideoDefault() {
        return this.videoDefault;
    }

    public void setVideoDefault(String videoDefault) {
        this.videoDefault = videoDefault;
    }

    public String getVideoDefaultProvider() {
        return this.videoDefaultProvider;
    }

    public void setVideoDefaultProvider(String videoDefaultProvider) {
        this.videoDefaultProvider = videoDefaultProvider;
    }

    /**
     * Declared after its accessors. Field position has no effect on Gson or on this "D" default,
     * which applies like the other provider defaults.
     */
    public String videoDefaultProvider = "D";

    public String getEpisodeCovertDefault() {
        return this.episodeCovertDefault;
    }

    public void setEpisodeCovertDefault(String episodeCovertDefault) {
        this.episodeCovertDefault = episodeCovertDefault;
    }

    public String getUrlUpdate() {
        return this.urlUpdate;
    }

    public void setUrlUpdate(String urlUpdate) {
        this.urlUpdate = urlUpdate;
    }
}
