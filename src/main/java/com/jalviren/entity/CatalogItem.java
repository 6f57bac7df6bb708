/*
 * What every catalogue item (Movie, Serie, Documentary, Music, Sport, Discover) has in its JSON
 * besides the card's fields: id, title, genre, cover and full images and the synopses in Spanish and
 * English. The items' own fields are in their classes.
 */
package com.jalviren.entity;

import com.google.gson.annotations.SerializedName;

public abstract class CatalogItem extends DetailCardView {

    @SerializedName("_id")
    public String id = "";
    public String title = "";
    public String genre = "";
    public String covertImage = "";
    public String fullImage = "";
    public String synopsis = "";
    public String synopsisEng = "";

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getCovertImage() {
        return covertImage;
    }

    public String getFullImage() {
        return fullImage;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getSynopsisEng() {
        return synopsisEng;
    }
}
