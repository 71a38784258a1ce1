package com.zalvolio.api.model;

import com.zalvolio.entity.Radio;
import com.zalvolio.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of api/radios: the stations and the current user (validated by AppSync).
 */
public class RadioResponse {
    public List<Radio> radios = new ArrayList<>();
    public User user;

    public List<Radio> getRadios() {
        return radios;
    }

    public User getUser() {
        return user;
    }
}
