package com.zalvolio.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Category element of Discover and Sport. Serializable, so that a Parcel can carry Discover's list.
 */
public class Category implements Serializable {
    @SerializedName("_id")
    public String id = "";
    public String name = "";
}
