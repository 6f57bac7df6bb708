/*
 * A discovery as api/discoveries sends it: an item of any media type (its mediaType names it) with
 * texts, images, genres and categories and the only-English flag. Audio and contents are the
 * card's.
 */
package com.jalviren.entity;

import java.util.ArrayList;
import java.util.List;

public class Discover extends CatalogItem {

    public String released = "";
    public String dateCreate = "";
    public String mediaType = "";
    public List<String> genres = new ArrayList<>();
    public List<Category> categories;
    public String category = "";
    public String actors = "";
    public String runtime = "";
    public boolean onlyEnglish;

    public String getReleased() {
        return released;
    }

    public String getDateCreate() {
        return dateCreate;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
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

    public String getRuntime() {
        return runtime;
    }

    public boolean isOnlyEnglish() {
        return onlyEnglish;
    }

    public void setDetailCardView() {
        setCard(id, title, released, covertImage, "");
        cvCategory = genre;
        cvMediaType = mediaType;
    }
}
