/*
 * A series as api/series sends it (and api/series/episodes/{id} with its episodes; the show cache
 * keeps it in Gson JSON): texts, images, genres and categories, season count, last episode, the row
 * flags, and the playback position, viewed date and recent mark copied in from the history. Its
 * trailer and provider logo are the card's; the card's preference is the series id, which is the
 * preference of its episodes' history records.
 */
package com.jalviren.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds one series with its catalog texts, dates, images, genres, seasons and episodes, plus the
 * history-derived viewed date, recent mark and position. Most methods read or write fields one to
 * one, but the trailer, trailer provider and provider accessors read and write card fields
 * inherited from the superclass. setDetailCardView builds the card from id, title, subTitle,
 * covertImage, rating and genre as they are at the time of the call. Fill those fields first,
 * because later setters do not refresh the card. getMediaCardView then hands the same object to
 * code that wants a DetailCardView.
 */
public class Serie extends CatalogItem {

    public String year = "";
    public String released = "";
    public String dateCreate = "";
    public String dateRelease = "";
    /**
     * Has no initializer, so it stays null until setDateView runs or the JSON carries it.
     */
    public Date dateView;
    public String lastEpisode = "";
    public String lastEpisodeDate = "";
    public String subTitle = "";
    public List<String> genres = new ArrayList<>();
    /**
     * Unlike genres, this field starts null, so getCategories returns null when the JSON has no
     * categories.
     */
    public List<Category> categories;
    public String category = "";
    public String rated = "";
    public String rating = "";
    public String imdbId = "";
    public String actors = "";
    /**
     * Defaults to 0 when the JSON omits it.
     */
    public int seasons;
    public boolean view;
    /**
     * Starts as an empty list rather than null, so callers can iterate a series that was read
     * without episodes.
     */
    public List<Episode> episodes = new ArrayList<>();
    /**
     * The JSON key is "new", which is a Java keyword, so the annotation maps it onto this field
     * for Gson in both directions.
     */
    @SerializedName("new")
    public boolean isNew;
    public boolean recent;
    /**
     * Defaults to 0 until a position is set.
     */
    public int position;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getReleased() {
        return released;
    }

    public void setReleased(String released) {
        this.released = released;
    }

    public String getDateCreate() {
        return dateCreate;
    }

    public String getDateRelease() {
        return dateRelease;
    }

    public void setDateRelease(String dateRelease) {
        this.dateRelease = dateRelease;
    }

    public Date getDateView() {
        return dateView;
    }

    public void setDateView(Date dateView) {
        this.dateView = dateView;
    }

    public String getLastEpisode() {
        return lastEpisode;
    }

    public void setLastEpisode(String lastEpisode) {
        this.lastEpisode = lastEpisode;
    }

    public String getLastEpisodeDate() {
        return lastEpisodeDate;
    }

    public void setLastEpisodeDate(String lastEpisodeDate) {
        this.lastEpisodeDate = lastEpisodeDate;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRated() {
        return rated;
    }

    public void setRated(String rated) {
        this.rated = rated;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setSynopsisEng(String synopsisEng) {
        this.synopsisEng = synopsisEng;
    }

    public String getImdbId() {
        return imdbId;
    }

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public void setCovertImage(String covertImage) {
        this.covertImage = covertImage;
    }

    public void setFullImage(String fullImage) {
        this.fullImage = fullImage;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public int getSeasons() {
        return seasons;
    }

    public void setSeasons(int seasons) {
        this.seasons = seasons;
    }

    public boolean getView() {
        return view;
    }

    public void setView(boolean view) {
        this.view = view;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isRecent() {
        return recent;
    }

    public void setRecent(boolean recent) {
        this.recent = recent;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The trailer lives in the inherited cvTrailerUrl, so this getter and the card read one shared
     * value.
     */
    public String getTrailer() {
        return cvTrailerUrl;
    }

    public void setTrailer(String trailer) {
        this.cvTrailerUrl = trailer;
    }

    public String getTrailerProvider() {
        return cvTrailerProvider;
    }

    public void setTrailerProvider(String trailerProvider) {
        this.cvTrailerProvider = trailerProvider;
    }

    /**
     * Backed by cvProvider, so a value set here also appears on the card.
     */
    public String getProvider() {
        return cvProvider;
    }

    public void setProvider(String provider) {
        this.cvProvider = provider;
    }

    /**
     * The subtitle fills the card slot that Movie fills with the year, so a series card shows its
     * subtitle there instead.
     */
    public void setDetailCardView() {
        setCard(id, title, subTitle, covertImage, rating);
        // The reference to genre is copied when this runs, so a later change to genre does not
        // reach cvCategory.
        cvCategory = genre;
        // The id is captured at call time, so calling setId afterwards leaves cvPreference holding
        // the old id until this method runs again.
        cvPreference = id;
    }

    public DetailCardView getMediaCardView() {
        // Returns this same object, not a copy, so a change made through the returned card also
        // changes this Serie.
        return this;
    }
}
