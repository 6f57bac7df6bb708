/*
 * One playable file of a content item: its link and where the link points (linkType "I" is
 * relative to the content base URL of the Setting, "E" is a full URL), the host flags, the quality
 * label, and the audio and closed-caption language tags. A reserved link is offered only when the
 * Setting allows reserved links. Serializable, since lists of it travel in Intent extras.
 */
package com.jalviren.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Content implements Serializable {

    public String link = "";
    public String linkType = "";
    public String quality = "";
    public List<String> audio = new ArrayList<>();
    public List<String> closedCaption = new ArrayList<>();
    public boolean youtube;
    public boolean googleStorage;
    public boolean cdnLink;
    public boolean reserved;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getQuality() {
        return quality;
    }

    public List<String> getAudio() {
        return audio;
    }

    public List<String> getClosedCaption() {
        return closedCaption;
    }

    public boolean isYoutube() {
        return youtube;
    }

    public boolean isGoogleStorage() {
        return googleStorage;
    }

    public boolean isCdnLink() {
        return cdnLink;
    }
}
