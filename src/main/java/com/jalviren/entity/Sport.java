/*
 * A sport event: texts, images and genre for the details screen. Audio and contents are the
 * card's.
 */
package com.jalviren.entity;

import com.google.gson.annotations.SerializedName;

public class Sport extends DetailCardView {

    @SerializedName("_id")
    public String id = "";
    public String title = "";
    public String year = "";
    public String genre = "";
    public String covertImage = "";
    public String fullImage = "";
    public String quality = "";
    public String runtime = "";
    public String synopsis = "";
    public String synopsisEng = "";

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

    public String getGenre() {
        return genre;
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

    public String getRuntime() {
        return runtime;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getSynopsisEng() {
        return synopsisEng;
    }
}
