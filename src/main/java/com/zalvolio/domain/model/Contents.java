/*
 * Holds one row of the contents table, which Room maps from the public fields. ContentCacheFactory
 * later decodes body with Gson into the item class that matches the requested type.
 */
package com.zalvolio.domain.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A cached row of the contents table: one serialized item (body, JSON) of a ContentType id,
 * saved with the parental flags it was fetched with.
 */
@Entity(tableName = "contents")
public class Contents {
    @PrimaryKey
    @NonNull
    public String id = "";
    public int type;
    /**
     * The item's JSON; it must decode into the class that readers pair with this row's type.
     */
    public String body;
    public boolean adult;
    public boolean children;

    public Contents() {
    }

    public Contents(@NonNull String id, int type, String body, boolean adult, boolean children) {
        this.id = id;
        this.type = type;
        this.body = body;
        this.adult = adult;
        this.children = children;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean isAdult() {
        return adult;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public boolean isChildren() {
        return children;
    }

    public void setChildren(boolean children) {
        this.children = children;
    }
}
