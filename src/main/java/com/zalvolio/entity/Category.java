package com.zalvolio.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Category element of Discover and Sport.
 */
public class Category {
    @SerializedName("_id")
    public String id = "";
    public String name = "";
}
