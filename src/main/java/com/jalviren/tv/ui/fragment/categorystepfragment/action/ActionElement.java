/*
 * Holds one selectable element: an id, two description lines, an image URL, and an optional target
 * URL, channel id and extension.
 */
package com.jalviren.tv.ui.fragment.categorystepfragment.action;

public class ActionElement {

    public String description;
    public String subDescription;
    public String url;
    public int id;
    public String imageUrl;
    public String channelId;
    public String extension;

    /**
     * Every field is set from the arguments exactly as given.
     */
    public ActionElement(int id, String description, String subDescription, String imageUrl, String url, String channelId, String extension) {
        this.id = id;
        this.description = description;
        this.subDescription = subDescription;
        this.imageUrl = imageUrl;
        this.url = url;
        this.channelId = channelId;
        this.extension = extension;
    }

    /**
     * url stays null here, while channelId and extension become empty strings, so callers must
     * check url for null.
     */
    public ActionElement(int id, String description, String subDescription, String imageUrl) {
        this.id = id;
        this.description = description;
        this.subDescription = subDescription;
        this.imageUrl = imageUrl;
        this.channelId = "";
        this.extension = "";
    }

    /**
     * All fields become zero or empty except url, which also stays null in this constructor.
     */
    public ActionElement() {
        super();
        this.id = 0;
        this.description = "";
        this.subDescription = "";
        this.imageUrl = "";
        this.channelId = "";
        this.extension = "";
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDescription() {
        return description;
    }

    public String getExtension() {
        return extension;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubDescription() {
        return subDescription;
    }

    public String getUrl() {
        return url;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSubDescription(String subDescription) {
        this.subDescription = subDescription;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
