/*
 * A live TV channel as api/channels sends it: id, number, title, logo, category and stream link,
 * plus the favourite and selection marks the channel list shows.
 */
package com.jalviren.entity;

import com.google.gson.annotations.SerializedName;

public class Channel {

    @SerializedName("_id")
    public String id = "";
    public Integer number = 0;
    public String title = "";
    public String image = "";
    public String category = "";
    public String link = "";
    public boolean favorite;
    public boolean selected;

    public String getId() {
        return id;
    }

    public Integer getNumber() {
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
