/*
 * Room row of the epgguide table: one programme of a channel's guide with its title and start and
 * stop times as text, keyed by uid and indexed by channel.
 */
package com.jalviren.domain.model;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "epgguide", indices = {@Index("channel")})
public class Epgguide {
    @PrimaryKey
    public int uid;
    public String channel;
    public String title;
    public String start;
    public String stop;

    public String getChannel() {
        return channel;
    }

    public String getTitle() {
        return title;
    }

    public String getStart() {
        return start;
    }

    public String getStop() {
        return stop;
    }
}
