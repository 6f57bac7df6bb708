/*
 * A catalogue category as the API sends it inside movies, series, documentaries, music and
 * discoveries: a Spanish and an English description and a status that tells whether it gets a row.
 */
package com.jalviren.entity;

public class Category {

    public String description = "";
    public String descriptionEnglish = "";
    public boolean status;

    public String getDescription() {
        return description;
    }

    public String getDescriptionEnglish() {
        return descriptionEnglish;
    }

    public boolean isStatus() {
        return status;
    }
}
