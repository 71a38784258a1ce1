package com.zalvolio.api.model;

import com.zalvolio.entity.Channel;
import com.zalvolio.entity.ChannelGuide;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of api/channels: the channels and the XMLTV guides that describe them.
 */
public class ChannelResponse {
    public List<Channel> channels = new ArrayList<>();
    public List<ChannelGuide> channelGuides = new ArrayList<>();

    public List<Channel> getChannels() {
        return channels;
    }

    public List<ChannelGuide> getChannelGuides() {
        return channelGuides;
    }
}
