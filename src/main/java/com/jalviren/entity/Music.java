/*
 * A concert as api/musics sends it (and the music cache keeps it): texts, images, performers,
 * genres and categories, the new and only-English flags, and the playback position, viewed date and
 * recent mark copied in from the history. Audio, contents and trailer are the card's.
 */
package com.jalviren.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Music extends CatalogItem {

    public String year = "";
    public String dateCreate = "";
    public Date dateView;
    public List<String> genres = new ArrayList<>();
    public List<Category> categories;
    public String category = "";
    public String actors = "";
    public String quality = "";
    public String runtime = "";
    @SerializedName("new")
    public boolean isNew;
    public boolean onlyEnglish;
    public boolean recent;
    public int position;

    public String getYear() {
        return year;
    }

    public String getDateCreate() {
        return dateCreate;
    }

    public Date getDateView() {
        return dateView;
    }

    public void setDateView(Date dateView) {
        this.dateView = dateView;
    }

    public List<String> getGenres() {
        return genres;
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getActors() {
        return actors;
    }

    public String getQuality() {
        return quality;
    }

    public String getRuntime() {
        return runtime;
    }

    public boolean getNew() {
        return isNew;
    }

    public boolean isOnlyEnglish() {
        return onlyEnglish;
    }

    public void setRecent(boolean recent) {
        this.recent = recent;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDetailCardView() {
        setCard(id, title, year, covertImage, "");
        cvCategory = genre;
    }
}
