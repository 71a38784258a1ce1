package com.zalvolio.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One hit of the people search: {"score": n, "person": {...}}.
 */
public class ActorsRequest {
    public double score;
    @SerializedName("person")
    public Actor actor;

    public Actor getActor() {
        return actor;
    }
}
