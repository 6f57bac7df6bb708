/*
 * A movie as api/movies sends it (and the movie cache keeps it in Gson JSON): texts, images, genres
 * and categories, the row flags (new, premiere, only English, Oscar), and the playback position,
 * viewed date and recent mark that the browse screen copies in from the history. Its audio tags,
 * contents, trailer and mono-audio flag are the card's (see DetailCardView).
 */
package com.jalviren.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Movie extends CatalogItem {

    public String year = "";
    public String dateCreate = "";
    public Date dateView;
    public List<String> genres = new ArrayList<>();
    public List<Category> categories;
    public String category = "";
    public String actors = "";
    public String quality = "";
    public String runtime = "";
    public String rated = "";
    public String rating = "";
    @SerializedName("new")
    public boolean isNew;
    public boolean premiere;
    public boolean onlyEnglish;
    public boolean hasOscar;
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

    public String getRated() {
        return rated;
    }

    public String getRating() {
        return rating;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isPremiere() {
        return premiere;
    }

    public boolean isOnlyEnglish() {
        return onlyEnglish;
    }

    public boolean isHasOscar() {
        return hasOscar;
    }

    public void setRecent(boolean recent) {
        this.recent = recent;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDetailCardView() {
        setCard(id, title, year, covertImage, rating);
        cvCategory = genre;
    }
}
