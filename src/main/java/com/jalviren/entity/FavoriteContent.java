/*
 * What a Favorite points to: the content id, and the title, year, images, actors and genres shown
 * for it; for an episode also its series id, season and episode number.
 */
package com.jalviren.entity;

public class FavoriteContent {

    public String contentId = "";
    public String title = "";
    public String year = "";
    public String covertImage = "";
    public String fullImage = "";
    public String actors = "";
    public String[] genres = new String[0];
    public String serieId = "";
    public String season = "";
    public int episode;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setCovertImage(String covertImage) {
        this.covertImage = covertImage;
    }

    public void setFullImage(String fullImage) {
        this.fullImage = fullImage;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setGenres(String[] genres) {
        this.genres = genres;
    }

    public String getSerieId() {
        return serieId;
    }

    public void setSerieId(String serieId) {
        this.serieId = serieId;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }
}
