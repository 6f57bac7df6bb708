/*
 * The panel settings that come with the user (and from api/settings/short): the fallback video,
 * the base URL and provider code ("G", "Y", "C", "B") of internal content links, whether reserved
 * links are offered, the newest app version code, the settings tutorial video and its provider code,
 * the alert messages and the dashboard slides.
 */
package com.jalviren.entity;

import java.util.ArrayList;
import java.util.List;

public class Setting {

    public String videoDefault = "";
    public String contentUrlBase = "";
    public String contentProvider = "";
    public Boolean linkReserved = false;
    public int appVersionCode;
    public String videoTutorialTv = "";
    public String videoTutorialTvProvider = "";
    public List<String> alertMessages = new ArrayList<>();
    public List<SlideInfo> slideInfos = new ArrayList<>();

    public String getVideoDefault() {
        return videoDefault;
    }

    public String getContentUrlBase() {
        return contentUrlBase;
    }

    public String getContentProvider() {
        return contentProvider;
    }

    public Boolean getLinkReserved() {
        return linkReserved;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getVideoTutorialTv() {
        return videoTutorialTv;
    }

    public String getVideoTutorialTvProvider() {
        return videoTutorialTvProvider;
    }

    public List<String> getAlertMessages() {
        return alertMessages;
    }

    public List<SlideInfo> getSlideInfos() {
        return slideInfos;
    }
}
