package com.zalvolio.api.model;

import com.zalvolio.entity.ChannelList;
import com.zalvolio.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of api/channel_lists. user starts as a blank User, so a response built from the cache
 * (which holds only the lists) still answers getUser().
 */
public class ChannelListResponse {
    public List<ChannelList> channelLists = new ArrayList<>();
    public User user = new User();

    public List<ChannelList> getChannelLists() {
        return channelLists;
    }

    public void setChannelLists(List<ChannelList> channelLists) {
        this.channelLists = channelLists;
    }

    public User getUser() {
        return user;
    }
}
