/*
 * A favourite of a user as api/favorites takes and returns it: the media type (one of the type
 * constants), the FavoriteContent, the user id, the date and, as the card's, the audio tags. As a
 * card it shows its content and is always marked favourite.
 */
package com.jalviren.entity;

public class Favorite extends DetailCardView {

    public String mediaType = "";
    public FavoriteContent content = new FavoriteContent();
    public String user = "";
    public String date = "";

    /**
     * The media types, spelt as the history records and OptionId.getMediaType spell them.
     */
    public static class type {
        public static final String MOVIE = "Movie";
        public static final String SERIE = "Serie";
        public static final String DOCUMENTARY = "Documentary";
        public static final String MUSIC = "Music";
        public static final String CHANNEL = "Channel";
        public static final String RADIO = "Radio";
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public FavoriteContent getContent() {
        return content;
    }

    public void setContent(FavoriteContent content) {
        this.content = content;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getDate() {
        return date;
    }

    public void setDetailCardView() {
        setCard(content.contentId, content.title, content.year, content.covertImage, "");
        cvPreference = content.serieId;
        cvFavorite = true;
    }
}
