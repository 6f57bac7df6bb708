/*
 * Holds the values shown for one content item on a detail view: text metadata, a float rating,
 * flags for HD, viewed, favorite and show, an audio list, an actor array and image URLs. Every
 * field is public and also exposed through plain getters and setters, so both ways of access reach
 * the same state. No checks or copies happen anywhere; the object only carries values set by
 * whoever fills it.
 */
package com.jalviren.tv.data.model;

import java.util.ArrayList;
import java.util.List;

public class ContentDetail {
    public String id;
    public String title;
    public String genres;
    public String year;
    public String rated;
    public String duration;
    public String mediaType;
    public float rating;
    public String sinopsis;
    public String quality;
    public boolean hd;
    public List<String> audio;
    public boolean view;
    public boolean favorite;
    public String coverImageUrl;
    public String backgroundImageUrl;
    public String[] actors;
    public boolean show;
    public String sinopsisEnglish;

    /**
     * Starts strings as empty rather than null and the collections as empty, so readers can
     * iterate or call length without null checks. Quality is left out of this chain and stays
     * null, and favorite relies on the boolean default of false.
     */
    public ContentDetail(){
        id = title = genres = year = rated = duration = sinopsis = "";
        rating = 0f;
        hd = false;
        audio = new ArrayList<>();
        view = false;
        coverImageUrl = backgroundImageUrl = "";
        actors = new String[0];
        show = false;
        sinopsisEnglish = mediaType ="";
    }

    public String getId() {

        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getGenres() {
        return genres;
    }

    public String getYear() {
        return year;
    }

    public String getRated() {
        return rated;
    }

    public String getDuration() {
        return duration;
    }

    public float getRating() {
        return rating;
    }

    public String getSinopsis() {
        return sinopsis;
    }

    public boolean isHd() {
        return hd;
    }

    /**
     * Returns the list held by this object, so adding to it changes this detail. setAudio stores
     * the caller's list without copying and will also store null.
     */
    public List<String> getAudio() {
        return audio;
    }

    public boolean isView() {
        return view;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    /**
     * Can return null on a fresh object, because the constructor never assigns quality.
     */
    public String getQuality() {
        return quality;
    }

    /**
     * Hands out the stored array itself, so writes to its elements change this detail.
     */
    public String[] getActors() {
        return actors;
    }

    public boolean isShow() {
        return show;
    }

    public String getSinopsisEnglish() {
        return sinopsisEnglish;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setRated(String rated) {
        this.rated = rated;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setSinopsis(String sinopsis) {
        this.sinopsis = sinopsis;
    }

    public void setHd(boolean hd) {
        this.hd = hd;
    }

    public void setAudio(List<String> audio) {
        this.audio = audio;
    }

    public void setView(boolean view) {
        this.view = view;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    /**
     * Stores the caller's array as is; passing null replaces the empty array the constructor set.
     */
    public void setActors(String[] actors) {
        this.actors = actors;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setSinopsisEnglish(String sinopsisEnglish) {
        this.sinopsisEnglish = sinopsisEnglish;
    }

}
