package com.zalvolio.api.model;

import com.zalvolio.entity.Discover;
import com.zalvolio.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of api/discoveries: the featured items of every media type and the current user.
 */
public class DiscoverResponse {
    public List<Discover> discoveries = new ArrayList<>();
    public User user;

    public List<Discover> getDiscoveries() {
        return discoveries;
    }

    public User getUser() {
        return user;
    }
}
