/*
 * A radio station as api/radios sends it: id, dial number, title, logo, category and stream link,
 * plus the favourite and selection marks the station list shows.
 */
package com.jalviren.entity;

import com.google.gson.annotations.SerializedName;

public class Radio {

    @SerializedName("_id")
    public String id = "";
    public String number = "";
    public String title = "";
    public String image = "";
    public String category = "";
    public String link = "";
    public boolean favorite;
    public boolean selected;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCategory() {
        return category;
    }

    public String getLink() {
        return link;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
