/*
 * What a live TV channel and a radio station share in their JSON: id, title, logo, category and
 * stream link, plus the favourite and selection marks their lists show. The number is in each class
 * (a number for a channel, a dial text for a station).
 */
package com.jalviren.entity;

import com.google.gson.annotations.SerializedName;

public abstract class LiveItem {

    @SerializedName("_id")
    public String id = "";
    public String title = "";
    public String image = "";
    public String category = "";
    public String link = "";
    public boolean favorite;
    public boolean selected;

    public String getId() {
        return id;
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
