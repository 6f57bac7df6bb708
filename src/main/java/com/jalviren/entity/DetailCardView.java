/*
 * The card a catalogue item shows in rows and hands to the details screen. Movie, Serie, Episode,
 * Documentary, Music, Sport, Discover and Favorite extend it. The item's audio tags, contents,
 * mono-audio flag, trailer and provider logo are read from the item's JSON straight into their cv*
 * fields; id, title, subtitle, cover and rating are copied by setDetailCardView in each class, and
 * the viewed, favourite, position, date and preference marks come from the local history (HistoryDbo,
 * ContentDbo). It is Parcelable through its Gson JSON, so any subclass travels whole in an Intent:
 * the class name is written first and CREATOR rebuilds that class.
 */
package com.jalviren.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DetailCardView implements Parcelable {

    public String cvId = "";
    public String cvTitle = "";
    public String cvSubTitle = "";
    public String cvCovertUrl = "";
    @SerializedName("provider")
    public String cvProvider = "";
    public float cvRating;
    public boolean cvYoutube;
    @SerializedName("monoAudio")
    public boolean cvMonoAudio;
    @SerializedName("audio")
    public List<String> cvAudio = new ArrayList<>();
    public boolean cvView;
    public boolean cvFavorite;
    public long cvPosition;
    public String cvDateView = "";
    public String cvPreference = "";
    public String cvCategory = "";
    public String cvMediaType = "";
    @SerializedName("contents")
    public List<Content> cvContents = new ArrayList<>();
    @SerializedName("trailer")
    public String cvTrailerUrl = "";
    @SerializedName("trailerProvider")
    public String cvTrailerProvider = "";

    public DetailCardView() {
    }

    /**
     * A card that only has a title, like the cast cards of the details screen.
     */
    public DetailCardView(String cvTitle) {
        this.cvTitle = cvTitle;
    }

    /**
     * The card of this item, as its class's setDetailCardView last filled it.
     */
    public DetailCardView getDetailCardView() {
        return this;
    }

    /**
     * The playable contents; reserved ones only when linkReserved is TRUE (null counts as false).
     */
    public List<Content> getCvContents(Boolean linkReserved) {
        List<Content> contents = new ArrayList<>();
        for (Content content : cvContents) {
            if (!content.reserved || Boolean.TRUE.equals(linkReserved))
                contents.add(content);
        }
        return contents;
    }

    /**
     * Copies the item's own fields into the card; a content on YouTube marks the card as such.
     */
    public final void setCard(String id, String title, String subTitle, String covertUrl, String rating) {
        cvId = id;
        cvTitle = title;
        cvSubTitle = subTitle;
        cvCovertUrl = covertUrl;
        try {
            cvRating = Float.parseFloat(rating);
        } catch (Exception e) {
            cvRating = 0;
        }
        cvYoutube = false;
        for (Content content : cvContents)
            cvYoutube |= content.isYoutube();
    }

    public List<String> getAudio() {
        return cvAudio;
    }

    public void setAudio(List<String> audio) {
        this.cvAudio = audio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getName());
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<DetailCardView> CREATOR = new Creator<DetailCardView>() {
        @Override
        public DetailCardView createFromParcel(Parcel source) {
            try {
                Class<?> type = Class.forName(source.readString());
                return (DetailCardView) new Gson().fromJson(source.readString(), type);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public DetailCardView[] newArray(int size) {
            return new DetailCardView[size];
        }
    };

    public String getCvId() {
        return cvId;
    }

    public void setCvId(String cvId) {
        this.cvId = cvId;
    }

    public String getCvTitle() {
        return cvTitle;
    }

    public void setCvTitle(String cvTitle) {
        this.cvTitle = cvTitle;
    }

    public String getCvSubTitle() {
        return cvSubTitle;
    }

    public String getCvCovertUrl() {
        return cvCovertUrl;
    }

    public String getCvProvider() {
        return cvProvider;
    }

    public float getCvRating() {
        return cvRating;
    }

    public boolean isCvYoutube() {
        return cvYoutube;
    }

    public boolean isCvMonoAudio() {
        return cvMonoAudio;
    }

    public List<String> getCvAudio() {
        return cvAudio;
    }

    public void setCvAudio(List<String> cvAudio) {
        this.cvAudio = cvAudio;
    }

    public boolean isCvView() {
        return cvView;
    }

    public void setCvView(boolean cvView) {
        this.cvView = cvView;
    }

    public boolean isCvFavorite() {
        return cvFavorite;
    }

    public void setCvFavorite(boolean cvFavorite) {
        this.cvFavorite = cvFavorite;
    }

    public long getCvPosition() {
        return cvPosition;
    }

    public void setCvPosition(long cvPosition) {
        this.cvPosition = cvPosition;
    }

    public String getCvDateView() {
        return cvDateView;
    }

    public void setCvDateView(String cvDateView) {
        this.cvDateView = cvDateView;
    }

    public String getCvPreference() {
        return cvPreference;
    }

    public void setCvPreference(String cvPreference) {
        this.cvPreference = cvPreference;
    }

    public String getCvCategory() {
        return cvCategory;
    }

    public void setCvCategory(String cvCategory) {
        this.cvCategory = cvCategory;
    }

    public void setCvMediaType(String cvMediaType) {
        this.cvMediaType = cvMediaType;
    }

    public void setCvContents(List<Content> cvContents) {
        this.cvContents = cvContents;
    }

    public String getCvTrailerUrl() {
        return cvTrailerUrl;
    }

    public void setCvTrailerUrl(String cvTrailerUrl) {
        this.cvTrailerUrl = cvTrailerUrl;
    }

    public String getCvTrailerProvider() {
        return cvTrailerProvider;
    }
}
