/*
 * Holds one programme row of the epgguide table for Room, indexed on channel so that rows can be
 * queried by channel. GuideManager.getEpgguideHashMap turns these rows back into GuideTv objects
 * grouped by channel key.
 */
package com.zalvolio.domain.model;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A cached programme of the epgguide table; channel is the normalised XMLTV channel id, start and
 * stop keep the XMLTV time text.
 */
@Entity(tableName = "epgguide", indices = {@Index("channel")})
public class Epgguide {
    @PrimaryKey
    public int uid;
    public String channel;
    public String title;
    // Stored as text; GuideManager copies start and stop across without parsing them.
    public String start;
    public String stop;

    public Epgguide() {
    }

    public Epgguide(int uid, String channel, String title, String start, String stop) {
        this.uid = uid;
        this.channel = channel;
        this.title = title;
        this.start = start;
        this.stop = stop;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }
}
