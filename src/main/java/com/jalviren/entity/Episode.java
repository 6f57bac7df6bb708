/*
 * An episode inside a Serie's episodes: ids of itself and its series, texts, images, episode and
 * season labels, the only-English flag, the playback position and its own favourite flag. Its
 * audio, contents and mono-audio flag are the card's. The card's preference is the series id, and
 * its viewed mark is the episode's viewed state.
 */
package com.jalviren.entity;

import com.google.gson.annotations.SerializedName;

public class Episode extends DetailCardView {

    @SerializedName("_id")
    public String id = "";
    public String serieId = "";
    public String serieTitle = "";
    public String title = "";
    public String episode = "";
    public String season = "";
    public String year = "";
    public String covertImage = "";
    public String fullImage = "";
    public String quality = "";
    public String rating = "";
    public boolean onlyEnglish;
    public int position;
    public boolean favorite;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSerieId() {
        return serieId;
    }

    public void setSerieId(String serieId) {
        this.serieId = serieId;
    }

    public String getSerieTitle() {
        return serieTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getEpisode() {
        return episode;
    }

    public String getSeason() {
        return season;
    }

    public String getYear() {
        return year;
    }

    public String getCovertImage() {
        return covertImage;
    }

    public String getFullImage() {
        return fullImage;
    }

    public String getQuality() {
        return quality;
    }

    public String getRating() {
        return rating;
    }

    public boolean isOnlyEnglish() {
        return onlyEnglish;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setViewed(boolean viewed) {
        this.cvView = viewed;
    }

    public void setDetailCardView() {
        setCard(id, title, serieTitle, covertImage, rating);
        cvPreference = serieId;
    }

    /**
     * The episode's card with only the contents linkReserved allows.
     */
    public DetailCardView getMediaCardView(Boolean linkReserved) {
        setDetailCardView();
        cvContents = getCvContents(linkReserved);
        return this;
    }
}
