/*
 * Room row of the shows table: one series cached as Gson JSON under its id, with the time in
 * milliseconds it was stored.
 */
package com.jalviren.domain.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "shows")
public class Shows {
    @PrimaryKey
    @NonNull
    public String id;
    public String body;
    public long timeSync;

    public Shows(@NonNull String id, String body, long timeSync) {
        this.id = id;
        this.body = body;
        this.timeSync = timeSync;
    }

    public String getBody() {
        return body;
    }

    public long getTimeSync() {
        return timeSync;
    }
}
