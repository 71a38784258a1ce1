package com.zalvolio.domain.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Room row of the episode cache: a show with its episodes as Gson JSON, and when it was stored.
 */
@Entity(tableName = "shows")
public class Shows {
    @PrimaryKey
    @NonNull
    public String id = "";
    public String body;
    public long timeSync;

    public Shows() {
    }

    @Ignore
    public Shows(@NonNull String id, String body, long timeSync) {
        this.id = id;
        this.body = body;
        this.timeSync = timeSync;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getTimeSync() {
        return timeSync;
    }

    public void setTimeSync(long timeSync) {
        this.timeSync = timeSync;
    }
}
