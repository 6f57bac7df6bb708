/*
 * Room row of the contents table: one cached catalogue item of a ContentType id, its Gson JSON
 * body and the adult and children flags of the parental mode it was cached under.
 */
package com.jalviren.domain.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "contents")
public class Contents {
    @PrimaryKey
    @NonNull
    public String id;
    public int type;
    public String body;
    public boolean adult;
    public boolean children;

    public Contents(@NonNull String id, int type, String body, boolean adult, boolean children) {
        this.id = id;
        this.type = type;
        this.body = body;
        this.adult = adult;
        this.children = children;
    }

    public String getBody() {
        return body;
    }

    public boolean isAdult() {
        return adult;
    }

    public boolean isChildren() {
        return children;
    }
}
